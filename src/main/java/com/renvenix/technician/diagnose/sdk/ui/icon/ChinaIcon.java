/*
 * Builds, on each call, a new list of string maps that each describe one entry, nearly all tagged
 * with the CHINA area: a package id, display names, an icon name and two short-name fields. The
 * public method fills the list block by block in a fixed order. It resolves most display text
 * through the given Context's string resources at that moment, and calls the private helper once
 * near the end so that one id is not added twice. No field or static state is kept, so each call
 * hands the caller a list and maps of its own. Every map carries the same seven keys, whichever
 * block built it.
 */
package com.renvenix.technician.diagnose.sdk.ui.icon;

import android.content.Context;

import com.renvenix.technician.diagnose.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no fields and keeps nothing between calls, so two calls, even with different Contexts, never
 * share a list or a map; the static factory below is the only entry point and the private helper
 * serves it alone.
 */
public class ChinaIcon {

	/**
	 * Returns a newly built list of 209 maps, in the order the blocks below add them. The context
	 * must be non-null: the first getString call dereferences it, so a null context ends the call
	 * with a NullPointerException before any list is returned. Each getString call also throws
	 * Resources.NotFoundException if its id is not present at run time, which aborts the whole
	 * build rather than skipping one entry. Text in name and sname reflects the Context's
	 * configuration at the moment of the call, so a list built earlier keeps the older text after
	 * a locale change.
	 */
	public static List<HashMap<String, String>> getLists(Context context) {
		// Starts at the default ArrayList capacity and grows as entries are appended; list
		// position is the only ordering the method gives, and a caller indexing into the result
		// sees exactly the add order used here.
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();

		// Every block follows one template: create a map, put the keys softPackageId, name,
		// name_zh, icon, areaId, sname and sname_zh, then append it. A new HashMap per entry is
		// needed because the list stores references; reusing one map would make every slot point
		// at the same object, and all entries would show only the last values written into it.
		HashMap<String, String> demoHashMap = new HashMap<String, String>();
		// softPackageId is the key the private helper compares on. The comparison is exact and
		// case-sensitive, so an id that differs only in letter case counts as a different id.
		demoHashMap.put("softPackageId", "DEMO");
		// name is resolved through the Context right here, giving the text for its current locale
		// and configuration; what lands in the map is a plain String, so no later configuration
		// change alters it.
		demoHashMap.put("name", context.getString(R.string.DEMO));
		// Concatenating an int resource id with an empty string stores the id's decimal digits,
		// not the resource text. Anyone reading name_zh from an entry built this way gets a number
		// in text form, which must be parsed back to an int before the text can be fetched; this
		// method never fetches that string itself.
		demoHashMap.put("name_zh", R.string.DEMO_zh + "");
		// icon is stored as a bare name string; nothing in this method resolves it or checks that
		// anything with that name exists, so a misspelt icon name is not detected here.
		demoHashMap.put("icon", "icon_demo");
		// areaId is "CHINA" for every entry in this method except a single one further down, whose
		// value is "ASIA".
		demoHashMap.put("areaId", "CHINA");
		// sname here is a fixed code rather than resource text, and sname_zh on the next line
		// holds only its digits. The block just below uses the same letter-plus-two-digits form,
		// and those two are the only entries built that way.
		demoHashMap.put("sname", "A09");
		demoHashMap.put("sname_zh", "09");
		// Appending at this point puts this entry at index 0; every later call is a plain add at
		// the end, so nothing is ever inserted before it and it stays first in the returned list.
		list.add(demoHashMap);

		// Second entry, at index 1. Like the one above it takes name from resources but stores a
		// literal code in sname, so for these two entries name and sname differ, while most later
		// blocks store the same resource text in both keys.
		HashMap<String, String> eobd2HashMap = new HashMap<String, String>();
		eobd2HashMap.put("softPackageId", "EOBD2");
		eobd2HashMap.put("name", context.getString(R.string.EOBD2));
		eobd2HashMap.put("name_zh", R.string.EOBD2_zh + "");
		eobd2HashMap.put("icon", "icon_eobd2");
		eobd2HashMap.put("areaId", "CHINA");
		eobd2HashMap.put("sname", "A10");
		eobd2HashMap.put("sname_zh", "10");
		list.add(eobd2HashMap);

		// Starting here, most blocks fetch sname with the same R.string id as name, so those two
		// keys hold identical text. The id is looked up twice per entry, once for each key, with
		// no caching between the calls; the two lookups run against the same Context within one
		// method call, so they return the same text.
		HashMap<String, String> altoHashMap = new HashMap<String, String>();
		altoHashMap.put("softPackageId", "ALTO");
		altoHashMap.put("name", context.getString(R.string.ALTO));
		altoHashMap.put("name_zh", R.string.ALTO_zh + "");
		altoHashMap.put("icon", "icon_alto");
		altoHashMap.put("areaId", "CHINA");
		altoHashMap.put("sname", context.getString(R.string.ALTO));
		// sname_zh is fixed upper-case ASCII text, unaffected by the Context, and it is not unique
		// across the list: several pairs further down store exactly the same value, so it cannot
		// serve as a key for telling entries apart.
		altoHashMap.put("sname_zh", "JIANGNANAOTUO");
		list.add(altoHashMap);

		// Here sname_zh repeats the id's spelling, but in many other entries the two differ, so
		// sname_zh cannot be derived from softPackageId and must be set per block.
		HashMap<String, String> aokesiHashMap = new HashMap<String, String>();
		aokesiHashMap.put("softPackageId", "AOKESI");
		aokesiHashMap.put("name", context.getString(R.string.AOKESI));
		aokesiHashMap.put("name_zh", R.string.AOKESI_zh + "");
		aokesiHashMap.put("icon", "icon_aokesi");
		aokesiHashMap.put("areaId", "CHINA");
		aokesiHashMap.put("sname", context.getString(R.string.AOKESI));
		aokesiHashMap.put("sname_zh", "AOKESI");
		list.add(aokesiHashMap);

		// Each R.string reference in these blocks is a constant field of the generated resource
		// class, so a key removed from the string resources makes this class fail to compile
		// rather than fail when the method runs.
		HashMap<String, String> baicHashMap = new HashMap<String, String>();
		baicHashMap.put("softPackageId", "BAIC");
		baicHashMap.put("name", context.getString(R.string.BAIC));
		baicHashMap.put("name_zh", R.string.BAIC_zh + "");
		baicHashMap.put("icon", "icon_baic");
		baicHashMap.put("areaId", "CHINA");
		baicHashMap.put("sname", context.getString(R.string.BAIC));
		baicHashMap.put("sname_zh", "BEIJINGQICHE");
		list.add(baicHashMap);

		HashMap<String, String> baolongHashMap = new HashMap<String, String>();
		baolongHashMap.put("softPackageId", "BAOLONG");
		baolongHashMap.put("name", context.getString(R.string.BAOLONG));
		baolongHashMap.put("name_zh", R.string.BAOLONG_zh + "");
		baolongHashMap.put("icon", "icon_baolong");
		baolongHashMap.put("areaId", "CHINA");
		baolongHashMap.put("sname", context.getString(R.string.BAOLONG));
		baolongHashMap.put("sname_zh", "BAOLONG");
		list.add(baolongHashMap);

		HashMap<String, String> beilvHashMap = new HashMap<String, String>();
		beilvHashMap.put("softPackageId", "BEILV");
		beilvHashMap.put("name", context.getString(R.string.BEILV));
		beilvHashMap.put("name_zh", R.string.BEILV_zh + "");
		beilvHashMap.put("icon", "icon_beilv");
		beilvHashMap.put("areaId", "CHINA");
		beilvHashMap.put("sname", context.getString(R.string.BEILV));
		beilvHashMap.put("sname_zh", "BEILVYUHU");
		list.add(beilvHashMap);

		// This entry and the next one store the same icon string, so an icon value does not
		// identify a single entry; softPackageId and the resource-based names are what differ
		// between the two.
		HashMap<String, String> beiqiTyHashMap = new HashMap<String, String>();
		beiqiTyHashMap.put("softPackageId", "BEIQI_TY");
		beiqiTyHashMap.put("name", context.getString(R.string.BEIQI_TY));
		beiqiTyHashMap.put("name_zh", R.string.BEIQI_TY_zh + "");
		beiqiTyHashMap.put("icon", "icon_beiqizy");
		beiqiTyHashMap.put("areaId", "CHINA");
		beiqiTyHashMap.put("sname", context.getString(R.string.BEIQI_TY));
		beiqiTyHashMap.put("sname_zh", "BEIQIYOUXIAN");
		list.add(beiqiTyHashMap);

		HashMap<String, String> beiqiHashMap = new HashMap<String, String>();
		beiqiHashMap.put("softPackageId", "BEIQIZY");
		beiqiHashMap.put("name", context.getString(R.string.BEIQIZY));
		beiqiHashMap.put("name_zh", R.string.BEIQIZY_zh + "");
		beiqiHashMap.put("icon", "icon_beiqizy");
		beiqiHashMap.put("areaId", "CHINA");
		beiqiHashMap.put("sname", context.getString(R.string.BEIQIZY));
		beiqiHashMap.put("sname_zh", "BEIQIYOUXIANZHUANYONG");
		list.add(beiqiHashMap);

		HashMap<String, String> bjcazyHashMap = new HashMap<String, String>();
		bjcazyHashMap.put("softPackageId", "BJCAZY");
		bjcazyHashMap.put("name", context.getString(R.string.BJCAZY));
		bjcazyHashMap.put("name_zh", R.string.BJCAZY_zh + "");
		bjcazyHashMap.put("icon", "icon_bjcazy");
		bjcazyHashMap.put("areaId", "CHINA");
		bjcazyHashMap.put("sname", context.getString(R.string.BJCAZY));
		bjcazyHashMap.put("sname_zh", "BEIJINGZHANGANZHUANYONG");
		list.add(bjcazyHashMap);

		HashMap<String, String> bjjeepHashMap = new HashMap<String, String>();
		bjjeepHashMap.put("softPackageId", "BJJEEP");
		bjjeepHashMap.put("name", context.getString(R.string.BJJEEP));
		bjjeepHashMap.put("name_zh", R.string.BJJEEP_zh + "");
		bjjeepHashMap.put("icon", "icon_bjjeep");
		bjjeepHashMap.put("areaId", "CHINA");
		bjjeepHashMap.put("sname", context.getString(R.string.BJJEEP));
		bjjeepHashMap.put("sname_zh", "BEIJINGJIPU");
		list.add(bjjeepHashMap);

		HashMap<String, String> bjjpzyHashMap = new HashMap<String, String>();
		bjjpzyHashMap.put("softPackageId", "BJJPZY");
		bjjpzyHashMap.put("name", context.getString(R.string.BJJPZY));
		bjjpzyHashMap.put("name_zh", R.string.BJJPZY_zh + "");
		bjjpzyHashMap.put("icon", "icon_bjjpzy");
		bjjpzyHashMap.put("areaId", "CHINA");
		bjjpzyHashMap.put("sname", context.getString(R.string.BJJPZY));
		bjjpzyHashMap.put("sname_zh", "BEIJINGJIPUZHUANYONG");
		list.add(bjjpzyHashMap);

		HashMap<String, String> bjxdHashMap = new HashMap<String, String>();
		bjxdHashMap.put("softPackageId", "BJXD");
		bjxdHashMap.put("name", context.getString(R.string.BJXD));
		bjxdHashMap.put("name_zh", R.string.BJXD_zh + "");
		bjxdHashMap.put("icon", "icon_bjxd");
		bjxdHashMap.put("areaId", "CHINA");
		bjxdHashMap.put("sname", context.getString(R.string.BJXD));
		bjxdHashMap.put("sname_zh", "BEIJINGXIANDAI");
		list.add(bjxdHashMap);

		// Reuses the icon string of an entry further down with a different id. Each map holds its
		// own reference to the literal, so editing the icon value in one block leaves the other
		// block's entry unchanged.
		HashMap<String, String> bqftzyHashMap = new HashMap<String, String>();
		bqftzyHashMap.put("softPackageId", "BQFTZY");
		bqftzyHashMap.put("name", context.getString(R.string.BQFTZY));
		bqftzyHashMap.put("name_zh", R.string.BQFTZY_zh + "");
		bqftzyHashMap.put("icon", "icon_futian");
		bqftzyHashMap.put("areaId", "CHINA");
		bqftzyHashMap.put("sname", context.getString(R.string.BQFTZY));
		bqftzyHashMap.put("sname_zh", "BEIQIFUTIANZHUANYONG");
		list.add(bqftzyHashMap);

		HashMap<String, String> bqzzHashMap = new HashMap<String, String>();
		bqzzHashMap.put("softPackageId", "BQZZ");
		bqzzHashMap.put("name", context.getString(R.string.BQZZ));
		bqzzHashMap.put("name_zh", R.string.BQZZ_zh + "");
		bqzzHashMap.put("icon", "icon_bqzz");
		bqzzHashMap.put("areaId", "CHINA");
		bqzzHashMap.put("sname", context.getString(R.string.BQZZ));
		bqzzHashMap.put("sname_zh", "BEIQIZHIZAO");
		list.add(bqzzHashMap);

		// Shares its icon string with the next entry; the two are told apart by softPackageId,
		// their resource keys and sname_zh.
		HashMap<String, String> calmHashMap = new HashMap<String, String>();
		calmHashMap.put("softPackageId", "CALM");
		calmHashMap.put("name", context.getString(R.string.CALM));
		calmHashMap.put("name_zh", R.string.CALM_zh + "");
		calmHashMap.put("icon", "icon_calm");
		calmHashMap.put("areaId", "CHINA");
		calmHashMap.put("sname", context.getString(R.string.CALM));
		calmHashMap.put("sname_zh", "ZHANGANLINGMU");
		list.add(calmHashMap);

		HashMap<String, String> calmzyHashMap = new HashMap<String, String>();
		calmzyHashMap.put("softPackageId", "CALMZY");
		calmzyHashMap.put("name", context.getString(R.string.CALMZY));
		calmzyHashMap.put("name_zh", R.string.CALMZY_zh + "");
		calmzyHashMap.put("icon", "icon_calm");
		calmzyHashMap.put("areaId", "CHINA");
		calmzyHashMap.put("sname", context.getString(R.string.CALMZY));
		calmzyHashMap.put("sname_zh", "ZHANGANLINGMUZHUANYONG");
		list.add(calmzyHashMap);

		HashMap<String, String> changanHashMap = new HashMap<String, String>();
		changanHashMap.put("softPackageId", "CHANGAN");
		changanHashMap.put("name", context.getString(R.string.CHANGAN));
		changanHashMap.put("name_zh", R.string.CHANGAN_zh + "");
		changanHashMap.put("icon", "icon_changan");
		changanHashMap.put("areaId", "CHINA");
		changanHashMap.put("sname", context.getString(R.string.CHANGAN));
		changanHashMap.put("sname_zh", "ZHANGANQICHE");
		list.add(changanHashMap);

		HashMap<String, String> changanfordHashMap = new HashMap<String, String>();
		changanfordHashMap.put("softPackageId", "CHANGANFORD");
		changanfordHashMap.put("name", context.getString(R.string.CHANGANFORD));
		changanfordHashMap.put("name_zh", R.string.CHANGANFORD_zh + "");
		changanfordHashMap.put("icon", "icon_changanford");
		changanfordHashMap.put("areaId", "CHINA");
		changanfordHashMap.put("sname", context.getString(R.string.CHANGANFORD));
		changanfordHashMap.put("sname_zh", "ZHONGGUOFUTE");
		list.add(changanfordHashMap);

		// Another entry whose sname_zh is spelled exactly like its id; the field is still
		// independent of softPackageId and is typed separately in each block.
		HashMap<String, String> changchaizyHashMap = new HashMap<String, String>();
		changchaizyHashMap.put("softPackageId", "CHANGCHAIZY");
		changchaizyHashMap.put("name", context.getString(R.string.CHANGCHAIZY));
		changchaizyHashMap.put("name_zh", R.string.CHANGCHAIZY_zh + "");
		changchaizyHashMap.put("icon", "icon_changchaizy");
		changchaizyHashMap.put("areaId", "CHINA");
		changchaizyHashMap.put("sname", context.getString(R.string.CHANGCHAIZY));
		changchaizyHashMap.put("sname_zh", "CHANGCHAIZY");
		list.add(changchaizyHashMap);

		// Starts a run of four consecutive entries that all store the icon string
		// "icon_changcheng"; only softPackageId, the resource-derived names and sname_zh
		// distinguish them.
		HashMap<String, String> changchengHashMap = new HashMap<String, String>();
		changchengHashMap.put("softPackageId", "CHANGCHENG");
		changchengHashMap.put("name", context.getString(R.string.CHANGCHENG));
		changchengHashMap.put("name_zh", R.string.CHANGCHENG_zh + "");
		changchengHashMap.put("icon", "icon_changcheng");
		changchengHashMap.put("areaId", "CHINA");
		changchengHashMap.put("sname", context.getString(R.string.CHANGCHENG));
		changchengHashMap.put("sname_zh", "ZHANGCHENGQICHE");
		list.add(changchengHashMap);

		HashMap<String, String> changchengkeyzyHashMap = new HashMap<String, String>();
		changchengkeyzyHashMap.put("softPackageId", "CHANGCHENGKEYZY");
		changchengkeyzyHashMap.put("name",
				context.getString(R.string.CHANGCHENGKEYZY));
		changchengkeyzyHashMap.put("name_zh", R.string.CHANGCHENGKEYZY_zh + "");
		changchengkeyzyHashMap.put("icon", "icon_changcheng");
		changchengkeyzyHashMap.put("areaId", "CHINA");
		changchengkeyzyHashMap.put("sname",
				context.getString(R.string.CHANGCHENGKEYZY));
		// The sname_zh value is stored exactly as typed; nothing in this method trims or bounds
		// its length, and its wrapping across two lines here changes nothing in the stored string.
		changchengkeyzyHashMap.put("sname_zh",
				"ZHANGCHENGFANGDAOYAOCHIPIPEIZHUANYONG");
		list.add(changchengkeyzyHashMap);

		HashMap<String, String> changchengnrjzyHashMap = new HashMap<String, String>();
		changchengnrjzyHashMap.put("softPackageId", "CHANGCHENGNRJZY");
		changchengnrjzyHashMap.put("name",
				context.getString(R.string.CHANGCHENGNRJZY));
		changchengnrjzyHashMap.put("name_zh", R.string.CHANGCHENGNRJZY_zh + "");
		changchengnrjzyHashMap.put("icon", "icon_changcheng");
		changchengnrjzyHashMap.put("areaId", "CHINA");
		changchengnrjzyHashMap.put("sname",
				context.getString(R.string.CHANGCHENGNRJZY));
		changchengnrjzyHashMap.put("sname_zh",
				"ZHANGCHENGNEIRANJISHUAXIEZHUANYONG");
		list.add(changchengnrjzyHashMap);

		HashMap<String, String> changchengzyHashMap = new HashMap<String, String>();
		changchengzyHashMap.put("softPackageId", "CHANGCHENGZY");
		changchengzyHashMap.put("name", context.getString(R.string.CHANGCHENGZY));
		changchengzyHashMap.put("name_zh", R.string.CHANGCHENGZY_zh + "");
		changchengzyHashMap.put("icon", "icon_changcheng");
		changchengzyHashMap.put("areaId", "CHINA");
		changchengzyHashMap.put("sname", context.getString(R.string.CHANGCHENGZY));
		changchengzyHashMap.put("sname_zh", "ZHANGCHENGQICHEZHUANYONG");
		list.add(changchengzyHashMap);

		HashMap<String, String> changfengHashMap = new HashMap<String, String>();
		changfengHashMap.put("softPackageId", "CHANGFENG");
		changfengHashMap.put("name", context.getString(R.string.CHANGFENG));
		changfengHashMap.put("name_zh", R.string.CHANGFENG_zh + "");
		changfengHashMap.put("icon", "icon_changfeng");
		changfengHashMap.put("areaId", "CHINA");
		changfengHashMap.put("sname", context.getString(R.string.CHANGFENG));
		changfengHashMap.put("sname_zh", "ZHANGFENGLIEBAO");
		list.add(changfengHashMap);

		// Shares "icon_changhe" with an entry several blocks below; their ids differ, so a lookup
		// by softPackageId still separates them.
		HashMap<String, String> changheHashMap = new HashMap<String, String>();
		changheHashMap.put("softPackageId", "CHANGHE");
		changheHashMap.put("name", context.getString(R.string.CHANGHE));
		changheHashMap.put("name_zh", R.string.CHANGHE_zh + "");
		changheHashMap.put("icon", "icon_changhe");
		changheHashMap.put("areaId", "CHINA");
		changheHashMap.put("sname", context.getString(R.string.CHANGHE));
		changheHashMap.put("sname_zh", "CHANGHEQICHE");
		list.add(changheHashMap);

		// Uses "icon_jiqingzy", which this entry, the next one and two later entries all share, so
		// the icon name here does not follow from this entry's own id.
		HashMap<String, String> chdaihatsuHashMap = new HashMap<String, String>();
		chdaihatsuHashMap.put("softPackageId", "CHDAIHATSU");
		chdaihatsuHashMap.put("name", context.getString(R.string.CHDAIHATSU));
		chdaihatsuHashMap.put("name_zh", R.string.CHDAIHATSU_zh + "");
		chdaihatsuHashMap.put("icon", "icon_jiqingzy");
		chdaihatsuHashMap.put("areaId", "CHINA");
		chdaihatsuHashMap.put("sname", context.getString(R.string.CHDAIHATSU));
		chdaihatsuHashMap.put("sname_zh", "YIQISENYAZHUANYONG");
		list.add(chdaihatsuHashMap);

		HashMap<String, String> chdaihatsutyHashMap = new HashMap<String, String>();
		chdaihatsutyHashMap.put("softPackageId", "CHDAIHATSUTY");
		chdaihatsutyHashMap.put("name", context.getString(R.string.CHDAIHATSUTY));
		chdaihatsutyHashMap.put("name_zh", R.string.CHDAIHATSUTY_zh + "");
		chdaihatsutyHashMap.put("icon", "icon_jiqingzy");
		chdaihatsutyHashMap.put("areaId", "CHINA");
		chdaihatsutyHashMap.put("sname", context.getString(R.string.CHDAIHATSUTY));
		chdaihatsutyHashMap.put("sname_zh", "YIQIDAFATONGYONG");
		list.add(chdaihatsutyHashMap);

		// Shares its icon string with the next entry. Letter-by-letter order of the ids places
		// this block first, which is why the icon string matches the following id rather than this
		// one.
		HashMap<String, String> chlmzyHashMap = new HashMap<String, String>();
		chlmzyHashMap.put("softPackageId", "CHLMZY");
		chlmzyHashMap.put("name", context.getString(R.string.CHLMZY));
		chlmzyHashMap.put("name_zh", R.string.CHLMZY_zh + "");
		chlmzyHashMap.put("icon", "icon_chsuzuki");
		chlmzyHashMap.put("areaId", "CHINA");
		chlmzyHashMap.put("sname", context.getString(R.string.CHLMZY));
		chlmzyHashMap.put("sname_zh", "CHANGHELINGMUZHUANYONG");
		list.add(chlmzyHashMap);

		HashMap<String, String> chsuzukiHashMap = new HashMap<String, String>();
		chsuzukiHashMap.put("softPackageId", "CHSUZUKI");
		chsuzukiHashMap.put("name", context.getString(R.string.CHSUZUKI));
		chsuzukiHashMap.put("name_zh", R.string.CHSUZUKI_zh + "");
		chsuzukiHashMap.put("icon", "icon_chsuzuki");
		chsuzukiHashMap.put("areaId", "CHINA");
		chsuzukiHashMap.put("sname", context.getString(R.string.CHSUZUKI));
		chsuzukiHashMap.put("sname_zh", "CHANGHELINGMU");
		list.add(chsuzukiHashMap);

		HashMap<String, String> chuanqiHashMap = new HashMap<String, String>();
		chuanqiHashMap.put("softPackageId", "CHUANQI");
		chuanqiHashMap.put("name", context.getString(R.string.CHUANQI));
		chuanqiHashMap.put("name_zh", R.string.CHUANQI_zh + "");
		chuanqiHashMap.put("icon", "icon_chuanqi");
		chuanqiHashMap.put("areaId", "CHINA");
		chuanqiHashMap.put("sname", context.getString(R.string.CHUANQI));
		chuanqiHashMap.put("sname_zh", "CHUANQI");
		list.add(chuanqiHashMap);

		HashMap<String, String> chuanqizyHashMap = new HashMap<String, String>();
		chuanqizyHashMap.put("softPackageId", "CHUANQIZY");
		chuanqizyHashMap.put("name", context.getString(R.string.CHUANQIZY));
		chuanqizyHashMap.put("name_zh", R.string.CHUANQIZY_zh + "");
		chuanqizyHashMap.put("icon", "icon_chuanqizy");
		chuanqizyHashMap.put("areaId", "CHINA");
		chuanqizyHashMap.put("sname", context.getString(R.string.CHUANQIZY));
		chuanqizyHashMap.put("sname_zh", "CHUANQIZHUANYONG");
		list.add(chuanqizyHashMap);

		HashMap<String, String> chzyHashMap = new HashMap<String, String>();
		chzyHashMap.put("softPackageId", "CHZY");
		chzyHashMap.put("name", context.getString(R.string.CHZY));
		chzyHashMap.put("name_zh", R.string.CHZY_zh + "");
		chzyHashMap.put("icon", "icon_changhe");
		chzyHashMap.put("areaId", "CHINA");
		chzyHashMap.put("sname", context.getString(R.string.CHZY));
		chzyHashMap.put("sname_zh", "CHANGHEQICHEZHUANYONG");
		list.add(chzyHashMap);

		// Its icon string is reused by an entry appended near the end of the method, after the
		// alphabetical run, so entries that share an icon are not always adjacent in the list.
		HashMap<String, String> cowinzyHashMap = new HashMap<String, String>();
		cowinzyHashMap.put("softPackageId", "COWINZY");
		cowinzyHashMap.put("name", context.getString(R.string.COWINZY));
		cowinzyHashMap.put("name_zh", R.string.COWINZY_zh + "");
		cowinzyHashMap.put("icon", "icon_cowinzy");
		cowinzyHashMap.put("areaId", "CHINA");
		cowinzyHashMap.put("sname", context.getString(R.string.COWINZY));
		cowinzyHashMap.put("sname_zh", "COWINZY");
		list.add(cowinzyHashMap);

		HashMap<String, String> cqisuzuHashMap = new HashMap<String, String>();
		cqisuzuHashMap.put("softPackageId", "CQISUZU");
		cqisuzuHashMap.put("name", context.getString(R.string.CQISUZU));
		cqisuzuHashMap.put("name_zh", R.string.CQISUZU_zh + "");
		cqisuzuHashMap.put("icon", "icon_cqisuzu");
		cqisuzuHashMap.put("areaId", "CHINA");
		cqisuzuHashMap.put("sname", context.getString(R.string.CQISUZU));
		cqisuzuHashMap.put("sname_zh", "QINGLING");
		list.add(cqisuzuHashMap);

		HashMap<String, String> dadiHashMap = new HashMap<String, String>();
		dadiHashMap.put("softPackageId", "DADI");
		dadiHashMap.put("name", context.getString(R.string.DADI));
		dadiHashMap.put("name_zh", R.string.DADI_zh + "");
		dadiHashMap.put("icon", "icon_cadi");
		dadiHashMap.put("areaId", "CHINA");
		dadiHashMap.put("sname", context.getString(R.string.DADI));
		dadiHashMap.put("sname_zh", "DADIQICHE");
		list.add(dadiHashMap);

		HashMap<String, String> dfbfHashMap = new HashMap<String, String>();
		dfbfHashMap.put("softPackageId", "DFBF");
		dfbfHashMap.put("name", context.getString(R.string.DFBF));
		dfbfHashMap.put("name_zh", R.string.DFBF_zh + "");
		dfbfHashMap.put("icon", "icon_dfbf");
		dfbfHashMap.put("areaId", "CHINA");
		dfbfHashMap.put("sname", context.getString(R.string.DFBF));
		dfbfHashMap.put("sname_zh", "DONGFENGFENGSHENZHUANYONG");
		list.add(dfbfHashMap);

		HashMap<String, String> dfcngHashMap = new HashMap<String, String>();
		dfcngHashMap.put("softPackageId", "DFCNG");
		dfcngHashMap.put("name", context.getString(R.string.DFCNG));
		dfcngHashMap.put("name_zh", R.string.DFCNG_zh + "");
		dfcngHashMap.put("icon", "icon_dfcng");
		dfcngHashMap.put("areaId", "CHINA");
		dfcngHashMap.put("sname", context.getString(R.string.DFCNG));
		dfcngHashMap.put("sname_zh", "DONGFENGCNGZHUANYONG");
		list.add(dfcngHashMap);

		// Here the id, its R.string keys and the variable all share the same underscore spelling,
		// so the resource names match softPackageId exactly; that correspondence does not hold for
		// every entry in the list.
		HashMap<String, String> dfcngTyHashMap = new HashMap<String, String>();
		dfcngTyHashMap.put("softPackageId", "DFCNG_TY");
		dfcngTyHashMap.put("name", context.getString(R.string.DFCNG_TY));
		dfcngTyHashMap.put("name_zh", R.string.DFCNG_TY_zh + "");
		dfcngTyHashMap.put("icon", "icon_dfcng_ty");
		dfcngTyHashMap.put("areaId", "CHINA");
		dfcngTyHashMap.put("sname", context.getString(R.string.DFCNG_TY));
		dfcngTyHashMap.put("sname_zh", "DONGFENGCNG");
		list.add(dfcngTyHashMap);

		HashMap<String, String> dffxHashMap = new HashMap<String, String>();
		dffxHashMap.put("softPackageId", "DFFX");
		dffxHashMap.put("name", context.getString(R.string.DFFX));
		dffxHashMap.put("name_zh", R.string.DFFX_zh + "");
		dffxHashMap.put("icon", "icon_dongfengfs");
		dffxHashMap.put("areaId", "CHINA");
		dffxHashMap.put("sname", context.getString(R.string.DFFX));
		dffxHashMap.put("sname_zh", "DONGFENGFENGXING");
		list.add(dffxHashMap);

		HashMap<String, String> dffxzyHashMap = new HashMap<String, String>();
		dffxzyHashMap.put("softPackageId", "DFFXZY");
		dffxzyHashMap.put("name", context.getString(R.string.DFFXZY));
		dffxzyHashMap.put("name_zh", R.string.DFFXZY_zh + "");
		dffxzyHashMap.put("icon", "icon_dffxzy");
		dffxzyHashMap.put("areaId", "CHINA");
		dffxzyHashMap.put("sname", context.getString(R.string.DFFXZY));
		dffxzyHashMap.put("sname_zh", "DONGFENGFENGXINGZHUANYONG");
		list.add(dffxzyHashMap);

		HashMap<String, String> dfhondaHashMap = new HashMap<String, String>();
		dfhondaHashMap.put("softPackageId", "DFHONDA");
		dfhondaHashMap.put("name", context.getString(R.string.DFHONDA));
		dfhondaHashMap.put("name_zh", R.string.DFHONDA_zh + "");
		dfhondaHashMap.put("icon", "icon_dfhonda");
		dfhondaHashMap.put("areaId", "CHINA");
		dfhondaHashMap.put("sname", context.getString(R.string.DFHONDA));
		dfhondaHashMap.put("sname_zh", "DONGFENGBENTIAN");
		list.add(dfhondaHashMap);

		HashMap<String, String> dfnissanHashMap = new HashMap<String, String>();
		dfnissanHashMap.put("softPackageId", "DFNISSAN");
		dfnissanHashMap.put("name", context.getString(R.string.DFNISSAN));
		dfnissanHashMap.put("name_zh", R.string.DFNISSAN_zh + "");
		dfnissanHashMap.put("icon", "icon_dfnissan");
		dfnissanHashMap.put("areaId", "CHINA");
		dfnissanHashMap.put("sname", context.getString(R.string.DFNISSAN));
		dfnissanHashMap.put("sname_zh", "DONGFENGRICHAN");
		list.add(dfnissanHashMap);

		HashMap<String, String> dfpeugeotHashMap = new HashMap<String, String>();
		dfpeugeotHashMap.put("softPackageId", "DFPEUGEOT");
		dfpeugeotHashMap.put("name", context.getString(R.string.DFPEUGEOT));
		dfpeugeotHashMap.put("name_zh", R.string.DFPEUGEOT_zh + "");
		dfpeugeotHashMap.put("icon", "icon_dfpeugeot");
		dfpeugeotHashMap.put("areaId", "CHINA");
		dfpeugeotHashMap.put("sname", context.getString(R.string.DFPEUGEOT));
		dfpeugeotHashMap.put("sname_zh", "DONGFENGBIAOZHI");
		list.add(dfpeugeotHashMap);

		// Shares "icon_dfwkzy" with the next entry, so the id without the ZY suffix uses the
		// ZY-named icon.
		HashMap<String, String> dfwkHashMap = new HashMap<String, String>();
		dfwkHashMap.put("softPackageId", "DFWK");
		dfwkHashMap.put("name", context.getString(R.string.DFWK));
		dfwkHashMap.put("name_zh", R.string.DFWK_zh + "");
		dfwkHashMap.put("icon", "icon_dfwkzy");
		dfwkHashMap.put("areaId", "CHINA");
		dfwkHashMap.put("sname", context.getString(R.string.DFWK));
		dfwkHashMap.put("sname_zh", "DONGFENGWEIKA");
		list.add(dfwkHashMap);

		HashMap<String, String> dfwkzyHashMap = new HashMap<String, String>();
		dfwkzyHashMap.put("softPackageId", "DFWKZY");
		dfwkzyHashMap.put("name", context.getString(R.string.DFWKZY));
		dfwkzyHashMap.put("name_zh", R.string.DFWKZY_zh + "");
		dfwkzyHashMap.put("icon", "icon_dfwkzy");
		dfwkzyHashMap.put("areaId", "CHINA");
		dfwkzyHashMap.put("sname", context.getString(R.string.DFWKZY));
		dfwkzyHashMap.put("sname_zh", "DONGFENGWEIKAZHUANYONG");
		list.add(dfwkzyHashMap);

		// This entry and the next store the same sname_zh even though their icons differ. Grouping
		// or looking up by sname_zh would treat them as one, so softPackageId is the field that
		// stays distinct.
		HashMap<String, String> dfxkHashMap = new HashMap<String, String>();
		dfxkHashMap.put("softPackageId", "DFXK");
		dfxkHashMap.put("name", context.getString(R.string.DFXK));
		dfxkHashMap.put("name_zh", R.string.DFXK_zh + "");
		dfxkHashMap.put("icon", "icon_dfxk");
		dfxkHashMap.put("areaId", "CHINA");
		dfxkHashMap.put("sname", context.getString(R.string.DFXK));
		dfxkHashMap.put("sname_zh", "DONGFENGXIAOKANG");
		list.add(dfxkHashMap);

		HashMap<String, String> dfxkzyHashMap = new HashMap<String, String>();
		dfxkzyHashMap.put("softPackageId", "DFXKZY");
		dfxkzyHashMap.put("name", context.getString(R.string.DFXKZY));
		dfxkzyHashMap.put("name_zh", R.string.DFXKZY_zh + "");
		dfxkzyHashMap.put("icon", "icon_dfxkzy");
		dfxkzyHashMap.put("areaId", "CHINA");
		dfxkzyHashMap.put("sname", context.getString(R.string.DFXKZY));
		dfxkzyHashMap.put("sname_zh", "DONGFENGXIAOKANG");
		list.add(dfxkzyHashMap);

		HashMap<String, String> diasHashMap = new HashMap<String, String>();
		diasHashMap.put("softPackageId", "DIAS");
		diasHashMap.put("name", context.getString(R.string.DIAS));
		diasHashMap.put("name_zh", R.string.DIAS_zh + "");
		diasHashMap.put("icon", "icon_dias");
		diasHashMap.put("areaId", "CHINA");
		diasHashMap.put("sname", context.getString(R.string.DIAS));
		diasHashMap.put("sname_zh", "LIANCHUANGZHUANYONG");
		list.add(diasHashMap);

		HashMap<String, String> dongfengfsHashMap = new HashMap<String, String>();
		dongfengfsHashMap.put("softPackageId", "DONGFENGFS");
		dongfengfsHashMap.put("name", context.getString(R.string.DONGFENGFS));
		dongfengfsHashMap.put("name_zh", R.string.DONGFENGFS_zh + "");
		dongfengfsHashMap.put("icon", "icon_qnlhzy");
		dongfengfsHashMap.put("areaId", "CHINA");
		dongfengfsHashMap.put("sname", context.getString(R.string.DONGFENGFS));
		dongfengfsHashMap.put("sname_zh", "DONGFENGFENGSHENTONGYONG");
		list.add(dongfengfsHashMap);

		HashMap<String, String> dongnanHashMap = new HashMap<String, String>();
		dongnanHashMap.put("softPackageId", "DONGNAN");
		dongnanHashMap.put("name", context.getString(R.string.DONGNAN));
		dongnanHashMap.put("name_zh", R.string.DONGNAN_zh + "");
		dongnanHashMap.put("icon", "icon_dongnan");
		dongnanHashMap.put("areaId", "CHINA");
		dongnanHashMap.put("sname", context.getString(R.string.DONGNAN));
		dongnanHashMap.put("sname_zh", "DONGNANQICHE");
		list.add(dongnanHashMap);

		HashMap<String, String> flyerHashMap = new HashMap<String, String>();
		flyerHashMap.put("softPackageId", "FLYER");
		flyerHashMap.put("name", context.getString(R.string.FLYER));
		flyerHashMap.put("name_zh", R.string.FLYER_zh + "");
		flyerHashMap.put("icon", "icon_flyer");
		flyerHashMap.put("areaId", "CHINA");
		flyerHashMap.put("sname", context.getString(R.string.FLYER));
		flyerHashMap.put("sname_zh", "BIYADIQICHE");
		list.add(flyerHashMap);

		// Shares "icon_fudizy" with the next entry; as with several other pairs, the id without
		// the suffix takes the suffixed icon name.
		HashMap<String, String> fudiHashMap = new HashMap<String, String>();
		fudiHashMap.put("softPackageId", "FUDI");
		fudiHashMap.put("name", context.getString(R.string.FUDI));
		fudiHashMap.put("name_zh", R.string.FUDI_zh + "");
		fudiHashMap.put("icon", "icon_fudizy");
		fudiHashMap.put("areaId", "CHINA");
		fudiHashMap.put("sname", context.getString(R.string.FUDI));
		fudiHashMap.put("sname_zh", "NANHAIFUDI");
		list.add(fudiHashMap);

		HashMap<String, String> fudizyHashMap = new HashMap<String, String>();
		fudizyHashMap.put("softPackageId", "FUDIZY");
		fudizyHashMap.put("name", context.getString(R.string.FUDIZY));
		fudizyHashMap.put("name_zh", R.string.FUDIZY_zh + "");
		fudizyHashMap.put("icon", "icon_fudizy");
		fudizyHashMap.put("areaId", "CHINA");
		fudizyHashMap.put("sname", context.getString(R.string.FUDIZY));
		fudizyHashMap.put("sname_zh", "FUDIZHUANYONG");
		list.add(fudizyHashMap);

		HashMap<String, String> fukangHashMap = new HashMap<String, String>();
		fukangHashMap.put("softPackageId", "FUKANG");
		fukangHashMap.put("name", context.getString(R.string.FUKANG));
		fukangHashMap.put("name_zh", R.string.FUKANG_zh + "");
		fukangHashMap.put("icon", "icon_fukang");
		fukangHashMap.put("areaId", "CHINA");
		fukangHashMap.put("sname", context.getString(R.string.FUKANG));
		fukangHashMap.put("sname_zh", "DONGFENGXUETIELONG");
		list.add(fukangHashMap);

		HashMap<String, String> fuqiHashMap = new HashMap<String, String>();
		fuqiHashMap.put("softPackageId", "FUQI");
		fuqiHashMap.put("name", context.getString(R.string.FUQI));
		fuqiHashMap.put("name_zh", R.string.FUQI_zh + "");
		fuqiHashMap.put("icon", "icon_fuqi");
		fuqiHashMap.put("areaId", "CHINA");
		fuqiHashMap.put("sname", context.getString(R.string.FUQI));
		fuqiHashMap.put("sname_zh", "FUQIQICHE");
		list.add(fuqiHashMap);

		HashMap<String, String> fuqizyHashMap = new HashMap<String, String>();
		fuqizyHashMap.put("softPackageId", "FUQIZY");
		fuqizyHashMap.put("name", context.getString(R.string.FUQIZY));
		fuqizyHashMap.put("name_zh", R.string.FUQIZY_zh + "");
		fuqizyHashMap.put("icon", "icon_fuqizy");
		fuqizyHashMap.put("areaId", "CHINA");
		fuqizyHashMap.put("sname", context.getString(R.string.FUQIZY));
		fuqizyHashMap.put("sname_zh", "FUQIQICHEZHUANYONG");
		list.add(fuqizyHashMap);

		// Its icon string matches the one stored by an earlier entry with a different id, so the
		// same icon appears at two separate positions in the list.
		HashMap<String, String> futianHashMap = new HashMap<String, String>();
		futianHashMap.put("softPackageId", "FUTIAN");
		futianHashMap.put("name", context.getString(R.string.FUTIAN));
		futianHashMap.put("name_zh", R.string.FUTIAN_zh + "");
		futianHashMap.put("icon", "icon_futian");
		futianHashMap.put("areaId", "CHINA");
		futianHashMap.put("sname", context.getString(R.string.FUTIAN));
		futianHashMap.put("sname_zh", "BEIQIFUTIAN");
		list.add(futianHashMap);

		HashMap<String, String> fzmazdaHashMap = new HashMap<String, String>();
		fzmazdaHashMap.put("softPackageId", "FZMAZDA");
		fzmazdaHashMap.put("name", context.getString(R.string.FZMAZDA));
		fzmazdaHashMap.put("name_zh", R.string.FZMAZDA_zh + "");
		fzmazdaHashMap.put("icon", "icon_fzmazda");
		fzmazdaHashMap.put("areaId", "CHINA");
		fzmazdaHashMap.put("sname", context.getString(R.string.FZMAZDA));
		fzmazdaHashMap.put("sname_zh", "FUZHOUMAZIDA");
		list.add(fzmazdaHashMap);

		HashMap<String, String> fzqicheHashMap = new HashMap<String, String>();
		fzqicheHashMap.put("softPackageId", "FZQICHE");
		fzqicheHashMap.put("name", context.getString(R.string.FZQICHE));
		fzqicheHashMap.put("name_zh", R.string.FZQICHE_zh + "");
		fzqicheHashMap.put("icon", "icon_fzqiche");
		fzqicheHashMap.put("areaId", "CHINA");
		fzqicheHashMap.put("sname", context.getString(R.string.FZQICHE));
		fzqicheHashMap.put("sname_zh", "FUZHOUQICHE");
		list.add(fzqicheHashMap);

		HashMap<String, String> gzhondaHashMap = new HashMap<String, String>();
		gzhondaHashMap.put("softPackageId", "GZHONDA");
		gzhondaHashMap.put("name", context.getString(R.string.GZHONDA));
		gzhondaHashMap.put("name_zh", R.string.GZHONDA_zh + "");
		gzhondaHashMap.put("icon", "icon_gzhonda");
		gzhondaHashMap.put("areaId", "CHINA");
		gzhondaHashMap.put("sname", context.getString(R.string.GZHONDA));
		gzhondaHashMap.put("sname_zh", "GUANGZHOUBENTIAN");
		list.add(gzhondaHashMap);

		// Its icon string is reused by the entry two blocks down; the block between them carries
		// its own icon.
		HashMap<String, String> hafeiHashMap = new HashMap<String, String>();
		hafeiHashMap.put("softPackageId", "HAFEI");
		hafeiHashMap.put("name", context.getString(R.string.HAFEI));
		hafeiHashMap.put("name_zh", R.string.HAFEI_zh + "");
		hafeiHashMap.put("icon", "icon_hafei");
		hafeiHashMap.put("areaId", "CHINA");
		hafeiHashMap.put("sname", context.getString(R.string.HAFEI));
		hafeiHashMap.put("sname_zh", "HAFEI");
		list.add(hafeiHashMap);

		HashMap<String, String> hafeiminizyHashMap = new HashMap<String, String>();
		hafeiminizyHashMap.put("softPackageId", "HAFEIMINIZY");
		hafeiminizyHashMap.put("name", context.getString(R.string.HAFEIMINIZY));
		hafeiminizyHashMap.put("name_zh", R.string.HAFEIMINIZY_zh + "");
		hafeiminizyHashMap.put("icon", "icon_hafeiminizy");
		hafeiminizyHashMap.put("areaId", "CHINA");
		hafeiminizyHashMap.put("sname", context.getString(R.string.HAFEIMINIZY));
		hafeiminizyHashMap.put("sname_zh", "HAFEIWEIXINGCHEZHUANYONG");
		list.add(hafeiminizyHashMap);

		HashMap<String, String> hafeizyHashMap = new HashMap<String, String>();
		hafeizyHashMap.put("softPackageId", "HAFEIZY");
		hafeizyHashMap.put("name", context.getString(R.string.HAFEIZY));
		hafeizyHashMap.put("name_zh", R.string.HAFEIZY_zh + "");
		hafeizyHashMap.put("icon", "icon_hafei");
		hafeizyHashMap.put("areaId", "CHINA");
		hafeizyHashMap.put("sname", context.getString(R.string.HAFEIZY));
		hafeizyHashMap.put("sname_zh", "HAFEIZHUANYONG");
		list.add(hafeizyHashMap);

		HashMap<String, String> hangtianmitTyHashMap = new HashMap<String, String>();
		hangtianmitTyHashMap.put("softPackageId", "HANGTIANMIT_TY");
		hangtianmitTyHashMap.put("name",
				context.getString(R.string.HANGTIANMIT_TY));
		hangtianmitTyHashMap.put("name_zh", R.string.HANGTIANMIT_TY_zh + "");
		hangtianmitTyHashMap.put("icon", "icon_hangtianmit_ty");
		hangtianmitTyHashMap.put("areaId", "CHINA");
		hangtianmitTyHashMap
				.put("sname", context.getString(R.string.HANGTIANMIT_TY));
		hangtianmitTyHashMap.put("sname_zh", "HANGTIANSANLING");
		list.add(hangtianmitTyHashMap);

		HashMap<String, String> hanjiangHashMap = new HashMap<String, String>();
		hanjiangHashMap.put("softPackageId", "HANJIANG");
		hanjiangHashMap.put("name", context.getString(R.string.HANJIANG));
		hanjiangHashMap.put("name_zh", R.string.HANJIANG_zh + "");
		hanjiangHashMap.put("icon", "icon_hanjiang");
		hanjiangHashMap.put("areaId", "CHINA");
		hanjiangHashMap.put("sname", context.getString(R.string.HANJIANG));
		hanjiangHashMap.put("sname_zh", "HANJIANGQICHE");
		list.add(hanjiangHashMap);

		HashMap<String, String> haoqingHashMap = new HashMap<String, String>();
		haoqingHashMap.put("softPackageId", "HAOQING");
		haoqingHashMap.put("name", context.getString(R.string.HAOQING));
		haoqingHashMap.put("name_zh", R.string.HAOQING_zh + "");
		haoqingHashMap.put("icon", "icon_geely");
		haoqingHashMap.put("areaId", "CHINA");
		haoqingHashMap.put("sname", context.getString(R.string.HAOQING));
		haoqingHashMap.put("sname_zh", "ZHEJIANGHAOQING");
		list.add(haoqingHashMap);

		HashMap<String, String> hbqcHashMap = new HashMap<String, String>();
		hbqcHashMap.put("softPackageId", "HBQC");
		hbqcHashMap.put("name", context.getString(R.string.HBQC));
		hbqcHashMap.put("name_zh", R.string.HBQC_zh + "");
		hbqcHashMap.put("icon", "icon_hbqc");
		hbqcHashMap.put("areaId", "CHINA");
		hbqcHashMap.put("sname", context.getString(R.string.HBQC));
		hbqcHashMap.put("sname_zh", "HUABEIQICHE");
		list.add(hbqcHashMap);

		HashMap<String, String> hcbmwHashMap = new HashMap<String, String>();
		hcbmwHashMap.put("softPackageId", "HCBMW");
		hcbmwHashMap.put("name", context.getString(R.string.HCBMW));
		hcbmwHashMap.put("name_zh", R.string.HCBMW_zh + "");
		hcbmwHashMap.put("icon", "icon_hcbmw");
		hcbmwHashMap.put("areaId", "CHINA");
		hcbmwHashMap.put("sname", context.getString(R.string.HCBMW));
		hcbmwHashMap.put("sname_zh", "HUACHENBAOMA");
		list.add(hcbmwHashMap);

		HashMap<String, String> hcxyHashMap = new HashMap<String, String>();
		hcxyHashMap.put("softPackageId", "HCXY");
		hcxyHashMap.put("name", context.getString(R.string.HCXY));
		hcxyHashMap.put("name_zh", R.string.HCXY_zh + "");
		hcxyHashMap.put("icon", "icon_hcxy");
		hcxyHashMap.put("areaId", "CHINA");
		hcxyHashMap.put("sname", context.getString(R.string.HCXY));
		hcxyHashMap.put("sname_zh", "HCXY");
		list.add(hcxyHashMap);

		HashMap<String, String> heibaoHashMap = new HashMap<String, String>();
		heibaoHashMap.put("softPackageId", "HEIBAO");
		heibaoHashMap.put("name", context.getString(R.string.HEIBAO));
		heibaoHashMap.put("name_zh", R.string.HEIBAO_zh + "");
		heibaoHashMap.put("icon", "icon_heibao");
		heibaoHashMap.put("areaId", "CHINA");
		heibaoHashMap.put("sname", context.getString(R.string.HEIBAO));
		heibaoHashMap.put("sname_zh", "SHANDONGHEIBAO");
		list.add(heibaoHashMap);

		HashMap<String, String> higerHashMap = new HashMap<String, String>();
		higerHashMap.put("softPackageId", "HIGER");
		higerHashMap.put("name", context.getString(R.string.HIGER));
		higerHashMap.put("name_zh", R.string.HIGER_zh + "");
		higerHashMap.put("icon", "icon_higerzy");
		higerHashMap.put("areaId", "CHINA");
		higerHashMap.put("sname", context.getString(R.string.HIGER));
		higerHashMap.put("sname_zh", "SUZHOUJINLONGZHUANYONG");
		list.add(higerHashMap);

		// The softPackageId has an underscore before the suffix, but the R.string keys used for
		// name, name_zh and sname do not, so the id cannot be turned into its resource key by
		// simple string rules. This entry also shares its icon string with the one above.
		HashMap<String, String> higerTyHashMap = new HashMap<String, String>();
		higerTyHashMap.put("softPackageId", "HIGER_TY");
		higerTyHashMap.put("name", context.getString(R.string.HIGERTY));
		higerTyHashMap.put("name_zh", R.string.HIGERTY_zh + "");
		higerTyHashMap.put("icon", "icon_higerzy");
		higerTyHashMap.put("areaId", "CHINA");
		higerTyHashMap.put("sname", context.getString(R.string.HIGERTY));
		higerTyHashMap.put("sname_zh", "SUZHOUJINLONG");
		list.add(higerTyHashMap);

		// Its icon string is shared with an entry near the end of the alphabetical run, and the
		// icon name contains neither entry's id.
		HashMap<String, String> hmazdaHashMap = new HashMap<String, String>();
		hmazdaHashMap.put("softPackageId", "HMAZDA");
		hmazdaHashMap.put("name", context.getString(R.string.HMAZDA));
		hmazdaHashMap.put("name_zh", R.string.HMAZDA_zh + "");
		hmazdaHashMap.put("icon", "icon_haima");
		hmazdaHashMap.put("areaId", "CHINA");
		hmazdaHashMap.put("sname", context.getString(R.string.HMAZDA));
		hmazdaHashMap.put("sname_zh", "HAIMATONGYONG");
		list.add(hmazdaHashMap);

		// Variable, id and resource keys all use the underscore form here, and its icon string
		// belongs to this entry alone.
		HashMap<String, String> hmazdaZYHashMap = new HashMap<String, String>();
		hmazdaZYHashMap.put("softPackageId", "HMAZDA_ZY");
		hmazdaZYHashMap.put("name", context.getString(R.string.HMAZDA_ZY));
		hmazdaZYHashMap.put("name_zh", R.string.HMAZDA_ZY_zh + "");
		hmazdaZYHashMap.put("icon", "icon_hmazdazy");
		hmazdaZYHashMap.put("areaId", "CHINA");
		hmazdaZYHashMap.put("sname", context.getString(R.string.HMAZDA_ZY));
		hmazdaZYHashMap.put("sname_zh", "HAIMAZHUANYONG");
		list.add(hmazdaZYHashMap);

		HashMap<String, String> htjtHashMap = new HashMap<String, String>();
		htjtHashMap.put("softPackageId", "HTJT");
		htjtHashMap.put("name", context.getString(R.string.HTJT));
		htjtHashMap.put("name_zh", R.string.HTJT_zh + "");
		htjtHashMap.put("icon", "icon_htjt");
		htjtHashMap.put("areaId", "CHINA");
		htjtHashMap.put("sname", context.getString(R.string.HTJT));
		htjtHashMap.put("sname_zh", "HUATAIQICHE");
		list.add(htjtHashMap);

		HashMap<String, String> huachenHashMap = new HashMap<String, String>();
		huachenHashMap.put("softPackageId", "HUACHEN");
		huachenHashMap.put("name", context.getString(R.string.HUACHEN));
		huachenHashMap.put("name_zh", R.string.HUACHEN_zh + "");
		huachenHashMap.put("icon", "icon_huachen");
		huachenHashMap.put("areaId", "CHINA");
		huachenHashMap.put("sname", context.getString(R.string.HUACHEN));
		huachenHashMap.put("sname_zh", "HUACHENQICHE");
		list.add(huachenHashMap);

		HashMap<String, String> huachenzyHashMap = new HashMap<String, String>();
		huachenzyHashMap.put("softPackageId", "HUACHENZY");
		huachenzyHashMap.put("name", context.getString(R.string.HUACHENZY));
		huachenzyHashMap.put("name_zh", R.string.HUACHENZY_zh + "");
		huachenzyHashMap.put("icon", "icon_huachenzy");
		huachenzyHashMap.put("areaId", "CHINA");
		huachenzyHashMap.put("sname", context.getString(R.string.HUACHENZY));
		huachenzyHashMap.put("sname_zh", "HUACHENZHUANYONG");
		list.add(huachenzyHashMap);

		HashMap<String, String> huapuHashMap = new HashMap<String, String>();
		huapuHashMap.put("softPackageId", "HUAPU");
		huapuHashMap.put("name", context.getString(R.string.HUAPU));
		huapuHashMap.put("name_zh", R.string.HUAPU_zh + "");
		huapuHashMap.put("icon", "icon_huapu");
		huapuHashMap.put("areaId", "CHINA");
		huapuHashMap.put("sname", context.getString(R.string.HUAPU));
		huapuHashMap.put("sname_zh", "SHANGHAIHUAPU");
		list.add(huapuHashMap);

		HashMap<String, String> huapuzyHashMap = new HashMap<String, String>();
		huapuzyHashMap.put("softPackageId", "HUAPUZY");
		huapuzyHashMap.put("name", context.getString(R.string.HUAPUZY));
		huapuzyHashMap.put("name_zh", R.string.HUAPUZY_zh + "");
		huapuzyHashMap.put("icon", "icon_huapu");
		huapuzyHashMap.put("areaId", "CHINA");
		huapuzyHashMap.put("sname", context.getString(R.string.HUAPUZY));
		huapuzyHashMap.put("sname_zh", "HUAPUZHUANYONG");
		list.add(huapuzyHashMap);

		HashMap<String, String> huayangHashMap = new HashMap<String, String>();
		huayangHashMap.put("softPackageId", "HUAYANG");
		huayangHashMap.put("name", context.getString(R.string.HUAYANG));
		huayangHashMap.put("name_zh", R.string.HUAYANG_zh + "");
		huayangHashMap.put("icon", "icon_huayang");
		huayangHashMap.put("areaId", "CHINA");
		huayangHashMap.put("sname", context.getString(R.string.HUAYANG));
		huayangHashMap.put("sname_zh", "HUAYANGQICHE");
		list.add(huayangHashMap);

		// Uses "icon_shuguangzy", the same string two later consecutive entries store, so once
		// more the icon name does not come from this entry's id.
		HashMap<String, String> huanghaiHashMap = new HashMap<String, String>();
		huanghaiHashMap.put("softPackageId", "HUANGHAI");
		huanghaiHashMap.put("name", context.getString(R.string.HUANGHAI));
		huanghaiHashMap.put("name_zh", R.string.HUANGHAI_zh + "");
		huanghaiHashMap.put("icon", "icon_shuguangzy");
		huanghaiHashMap.put("areaId", "CHINA");
		huanghaiHashMap.put("sname", context.getString(R.string.HUANGHAI));
		huanghaiHashMap.put("sname_zh", "HUANGHAI");
		list.add(huanghaiHashMap);

		HashMap<String, String> isuzuHashMap = new HashMap<String, String>();
		isuzuHashMap.put("softPackageId", "ISUZU");
		isuzuHashMap.put("name", context.getString(R.string.ISUZU));
		isuzuHashMap.put("name_zh", R.string.ISUZU_zh + "");
		isuzuHashMap.put("icon", "icon_isuzu");
		isuzuHashMap.put("areaId", "CHINA");
		isuzuHashMap.put("sname", context.getString(R.string.ISUZU));
		isuzuHashMap.put("sname_zh", "JIANGLINGQICHE");
		list.add(isuzuHashMap);

		// First of four entries in this stretch that store "icon_jac"; the block between the third
		// and fourth of them uses a different icon string of its own.
		HashMap<String, String> jacHashMap = new HashMap<String, String>();
		jacHashMap.put("softPackageId", "JAC");
		jacHashMap.put("name", context.getString(R.string.JAC));
		jacHashMap.put("name_zh", R.string.JAC_zh + "");
		jacHashMap.put("icon", "icon_jac");
		jacHashMap.put("areaId", "CHINA");
		jacHashMap.put("sname", context.getString(R.string.JAC));
		jacHashMap.put("sname_zh", "JIANGHUAIJIAOCHEZHUANYONG");
		list.add(jacHashMap);

		HashMap<String, String> jaccarzyHashMap = new HashMap<String, String>();
		jaccarzyHashMap.put("softPackageId", "JACCARZY");
		jaccarzyHashMap.put("name", context.getString(R.string.JACCARZY));
		jaccarzyHashMap.put("name_zh", R.string.JACCARZY_zh + "");
		jaccarzyHashMap.put("icon", "icon_jac");
		jaccarzyHashMap.put("areaId", "CHINA");
		jaccarzyHashMap.put("sname", context.getString(R.string.JACCARZY));
		jaccarzyHashMap.put("sname_zh", "JIANGHUAICHENGYONGCHEZHUANYONG");
		list.add(jaccarzyHashMap);

		HashMap<String, String> jacdgnczyHashMap = new HashMap<String, String>();
		jacdgnczyHashMap.put("softPackageId", "JACDGNCZY");
		jacdgnczyHashMap.put("name", context.getString(R.string.JACDGNCZY));
		jacdgnczyHashMap.put("name_zh", R.string.JACDGNCZY_zh + "");
		jacdgnczyHashMap.put("icon", "icon_jac");
		jacdgnczyHashMap.put("areaId", "CHINA");
		jacdgnczyHashMap.put("sname", context.getString(R.string.JACDGNCZY));
		jacdgnczyHashMap.put("sname_zh", "JIANGHUAIDUOGONGNENGSHANGYONGCHEZHUANYONG");
		list.add(jacdgnczyHashMap);

		HashMap<String, String> jacshuailingzyHashMap = new HashMap<String, String>();
		jacshuailingzyHashMap.put("softPackageId", "JACSHUAILINGZY");
		jacshuailingzyHashMap.put("name", context.getString(R.string.JACSHUAILINGZY));
		jacshuailingzyHashMap.put("name_zh", R.string.JACSHUAILINGZY_zh + "");
		jacshuailingzyHashMap.put("icon", "icon_jacshuailingzy");
		jacshuailingzyHashMap.put("areaId", "CHINA");
		jacshuailingzyHashMap.put("sname", context.getString(R.string.JACSHUAILINGZY));
		jacshuailingzyHashMap.put("sname_zh", "JIANGHUAISHUAILINGZHUANYONG");
		list.add(jacshuailingzyHashMap);

		HashMap<String, String> jactyHashMap = new HashMap<String, String>();
		jactyHashMap.put("softPackageId", "JACTY");
		jactyHashMap.put("name", context.getString(R.string.JACTY));
		jactyHashMap.put("name_zh", R.string.JACTY_zh + "");
		jactyHashMap.put("icon", "icon_jac");
		jactyHashMap.put("areaId", "CHINA");
		jactyHashMap.put("sname", context.getString(R.string.JACTY));
		jactyHashMap.put("sname_zh", "JIANGHUAIJIAOCHETONGYONG");
		list.add(jactyHashMap);

		HashMap<String, String> jbcjzyHashMap = new HashMap<String, String>();
		jbcjzyHashMap.put("softPackageId", "JBCJZY");
		jbcjzyHashMap.put("name", context.getString(R.string.JBCJZY));
		jbcjzyHashMap.put("name_zh", R.string.JBCJZY_zh + "");
		jbcjzyHashMap.put("icon", "icon_jbcjzy");
		jbcjzyHashMap.put("areaId", "CHINA");
		jbcjzyHashMap.put("sname", context.getString(R.string.JBCJZY));
		jbcjzyHashMap.put("sname_zh", "JINBEIQINANGJIESUOZHUANYONG");
		list.add(jbcjzyHashMap);

		HashMap<String, String> jiachuanzyHashMap = new HashMap<String, String>();
		jiachuanzyHashMap.put("softPackageId", "JIACHUANZY");
		jiachuanzyHashMap.put("name", context.getString(R.string.JIACHUANZY));
		jiachuanzyHashMap.put("name_zh", R.string.JIACHUANZY_zh + "");
		jiachuanzyHashMap.put("icon", "icon_jiachuanzy");
		jiachuanzyHashMap.put("areaId", "CHINA");
		jiachuanzyHashMap.put("sname", context.getString(R.string.JIACHUANZY));
		jiachuanzyHashMap.put("sname_zh", "ZHONGQINGJIACHUANZHUANYONG");
		list.add(jiachuanzyHashMap);

		HashMap<String, String> jianghuaiHashMap = new HashMap<String, String>();
		jianghuaiHashMap.put("softPackageId", "JIANGHUAI");
		jianghuaiHashMap.put("name", context.getString(R.string.JIANGHUAI));
		jianghuaiHashMap.put("name_zh", R.string.JIANGHUAI_zh + "");
		jianghuaiHashMap.put("icon", "icon_jianghuai");
		jianghuaiHashMap.put("areaId", "CHINA");
		jianghuaiHashMap.put("sname", context.getString(R.string.JIANGHUAI));
		jianghuaiHashMap.put("sname_zh", "JIANGHUAIRUIFENG");
		list.add(jianghuaiHashMap);

		HashMap<String, String> jianglingzyHashMap = new HashMap<String, String>();
		jianglingzyHashMap.put("softPackageId", "JIANGLINGZY");
		jianglingzyHashMap.put("name", context.getString(R.string.JIANGLINGZY));
		jianglingzyHashMap.put("name_zh", R.string.JIANGLINGZY_zh + "");
		jianglingzyHashMap.put("icon", "icon_jianglingzy");
		jianglingzyHashMap.put("areaId", "CHINA");
		jianglingzyHashMap.put("sname", context.getString(R.string.JIANGLINGZY));
		jianglingzyHashMap.put("sname_zh", "BAXIJCHEXINGZHUANYONG");
		list.add(jianglingzyHashMap);

		HashMap<String, String> jiaoHashMap = new HashMap<String, String>();
		jiaoHashMap.put("softPackageId", "JIAO");
		jiaoHashMap.put("name", context.getString(R.string.JIAO));
		jiaoHashMap.put("name_zh", R.string.JIAO_zh + "");
		jiaoHashMap.put("icon", "icon_jiao");
		jiaoHashMap.put("areaId", "CHINA");
		jiaoHashMap.put("sname", context.getString(R.string.JIAO));
		jiaoHashMap.put("sname_zh", "JIAOQICHE");
		list.add(jiaoHashMap);

		HashMap<String, String> jiaozyHashMap = new HashMap<String, String>();
		jiaozyHashMap.put("softPackageId", "JIAOZY");
		jiaozyHashMap.put("name", context.getString(R.string.JIAOZY));
		jiaozyHashMap.put("name_zh", R.string.JIAOZY_zh + "");
		jiaozyHashMap.put("icon", "icon_jiaozy");
		jiaozyHashMap.put("areaId", "CHINA");
		jiaozyHashMap.put("sname", context.getString(R.string.JIAOZY));
		jiaozyHashMap.put("sname_zh", "JIAOZHUANYONG");
		list.add(jiaozyHashMap);

		HashMap<String, String> jilizyHashMap = new HashMap<String, String>();
		jilizyHashMap.put("softPackageId", "JILIZY");
		jilizyHashMap.put("name", context.getString(R.string.JILIZY));
		jilizyHashMap.put("name_zh", R.string.JILIZY_zh + "");
		jilizyHashMap.put("icon", "icon_jilizy");
		jilizyHashMap.put("areaId", "CHINA");
		jilizyHashMap.put("sname", context.getString(R.string.JILIZY));
		jilizyHashMap.put("sname_zh", "JILIQICHEZHUANYONG");
		list.add(jilizyHashMap);

		HashMap<String, String> jinanyunbaoHashMap = new HashMap<String, String>();
		jinanyunbaoHashMap.put("softPackageId", "JINANYUNBAO");
		jinanyunbaoHashMap.put("name", context.getString(R.string.JINANYUNBAO));
		jinanyunbaoHashMap.put("name_zh", R.string.JINANYUNBAO_zh + "");
		jinanyunbaoHashMap.put("icon", "icon_jinanyunbao");
		jinanyunbaoHashMap.put("areaId", "CHINA");
		jinanyunbaoHashMap.put("sname", context.getString(R.string.JINANYUNBAO));
		jinanyunbaoHashMap.put("sname_zh", "GUANGZHOUJINGANYUNBAO");
		list.add(jinanyunbaoHashMap);

		HashMap<String, String> jinchengHashMap = new HashMap<String, String>();
		jinchengHashMap.put("softPackageId", "JINCHENG");
		jinchengHashMap.put("name", context.getString(R.string.JINCHENG));
		jinchengHashMap.put("name_zh", R.string.JINCHENG_zh + "");
		jinchengHashMap.put("icon", "icon_jincheng");
		jinchengHashMap.put("areaId", "CHINA");
		jinchengHashMap.put("sname", context.getString(R.string.JINCHENG));
		jinchengHashMap.put("sname_zh", "QINHUANGDAOJINCHENG");
		list.add(jinchengHashMap);

		HashMap<String, String> jinlongHashMap = new HashMap<String, String>();
		jinlongHashMap.put("softPackageId", "JINLONG");
		jinlongHashMap.put("name", context.getString(R.string.JINLONG));
		jinlongHashMap.put("name_zh", R.string.JINLONG_zh + "");
		jinlongHashMap.put("icon", "icon_jinlong");
		jinlongHashMap.put("areaId", "CHINA");
		jinlongHashMap.put("sname", context.getString(R.string.JINLONG));
		jinlongHashMap.put("sname_zh", "SHAMENJINLONG");
		list.add(jinlongHashMap);

		HashMap<String, String> jinlongzyHashMap = new HashMap<String, String>();
		jinlongzyHashMap.put("softPackageId", "JINLONGZY");
		jinlongzyHashMap.put("name", context.getString(R.string.JINLONGZY));
		jinlongzyHashMap.put("name_zh", R.string.JINLONGZY_zh + "");
		jinlongzyHashMap.put("icon", "icon_jinlongzy");
		jinlongzyHashMap.put("areaId", "CHINA");
		jinlongzyHashMap.put("sname", context.getString(R.string.JINLONGZY));
		jinlongzyHashMap.put("sname_zh", "SHAMENJINLONGZHUANYONG");
		list.add(jinlongzyHashMap);

		// Shares "icon_jiqingzy" with the next entry and with two earlier ones, making four
		// entries in all that store that icon string.
		HashMap<String, String> jiqingHashMap = new HashMap<String, String>();
		jiqingHashMap.put("softPackageId", "JIQING");
		jiqingHashMap.put("name", context.getString(R.string.JIQING));
		jiqingHashMap.put("name_zh", R.string.JIQING_zh + "");
		jiqingHashMap.put("icon", "icon_jiqingzy");
		jiqingHashMap.put("areaId", "CHINA");
		jiqingHashMap.put("sname", context.getString(R.string.JIQING));
		jiqingHashMap.put("sname_zh", "YIQIJIQING");
		list.add(jiqingHashMap);

		HashMap<String, String> jiqingzyHashMap = new HashMap<String, String>();
		jiqingzyHashMap.put("softPackageId", "JIQINGZY");
		jiqingzyHashMap.put("name", context.getString(R.string.JIQINGZY));
		jiqingzyHashMap.put("name_zh", R.string.JIQINGZY_zh + "");
		jiqingzyHashMap.put("icon", "icon_jiqingzy");
		jiqingzyHashMap.put("areaId", "CHINA");
		jiqingzyHashMap.put("sname", context.getString(R.string.JIQINGZY));
		// sname_zh here is the id itself, unlike the entry above, whose sname_zh is a different
		// word; the field follows no single rule across entries.
		jiqingzyHashMap.put("sname_zh", "JIQINGZY");
		list.add(jiqingzyHashMap);

		HashMap<String, String> jmmotorHashMap = new HashMap<String, String>();
		jmmotorHashMap.put("softPackageId", "JMMOTOR");
		jmmotorHashMap.put("name", context.getString(R.string.JMMOTOR));
		jmmotorHashMap.put("name_zh", R.string.JMMOTOR_zh + "");
		jmmotorHashMap.put("icon", "icon_jmmotor");
		jmmotorHashMap.put("areaId", "CHINA");
		jmmotorHashMap.put("sname", context.getString(R.string.JMMOTOR));
		jmmotorHashMap.put("sname_zh", "DAJINMAMOTUO");
		list.add(jmmotorHashMap);

		// Shares "icon_joylongzy" with the next entry, so the plain id again takes the suffixed
		// icon name.
		HashMap<String, String> joylongHashMap = new HashMap<String, String>();
		joylongHashMap.put("softPackageId", "JOYLONG");
		joylongHashMap.put("name", context.getString(R.string.JOYLONG));
		joylongHashMap.put("name_zh", R.string.JOYLONG_zh + "");
		joylongHashMap.put("icon", "icon_joylongzy");
		joylongHashMap.put("areaId", "CHINA");
		joylongHashMap.put("sname", context.getString(R.string.JOYLONG));
		joylongHashMap.put("sname_zh", "JIULONGQICHE");
		list.add(joylongHashMap);

		HashMap<String, String> joylongzyHashMap = new HashMap<String, String>();
		joylongzyHashMap.put("softPackageId", "JOYLONGZY");
		joylongzyHashMap.put("name", context.getString(R.string.JOYLONGZY));
		joylongzyHashMap.put("name_zh", R.string.JOYLONGZY_zh + "");
		joylongzyHashMap.put("icon", "icon_joylongzy");
		joylongzyHashMap.put("areaId", "CHINA");
		joylongzyHashMap.put("sname", context.getString(R.string.JOYLONGZY));
		joylongzyHashMap.put("sname_zh", "JIULONGQICHEZHUANYONG");
		list.add(joylongzyHashMap);

		HashMap<String, String> kangjiazyHashMap = new HashMap<String, String>();
		kangjiazyHashMap.put("softPackageId", "KANGJIAZY");
		kangjiazyHashMap.put("name", context.getString(R.string.KANGJIAZY));
		kangjiazyHashMap.put("name_zh", R.string.KANGJIAZY_zh + "");
		kangjiazyHashMap.put("icon", "icon_kangjiazy");
		kangjiazyHashMap.put("areaId", "CHINA");
		kangjiazyHashMap.put("sname", context.getString(R.string.KANGJIAZY));
		kangjiazyHashMap.put("sname_zh", "KANGJIAZHUANYONG");
		list.add(kangjiazyHashMap);

		// Shares both its icon string and its sname_zh with the next entry, leaving softPackageId
		// and the resource-based names as the only fields that separate the two.
		HashMap<String, String> karryHashMap = new HashMap<String, String>();
		karryHashMap.put("softPackageId", "KARRY");
		karryHashMap.put("name", context.getString(R.string.KARRY));
		karryHashMap.put("name_zh", R.string.KARRY_zh + "");
		karryHashMap.put("icon", "icon_karryzy");
		karryHashMap.put("areaId", "CHINA");
		karryHashMap.put("sname", context.getString(R.string.KARRY));
		karryHashMap.put("sname_zh", "QIRUIWEICHEZHUANYONG");
		list.add(karryHashMap);

		// This is the first KARRY_TY entry. A second map with the same softPackageId is built near
		// the end of the method, but only this one is added to the list.
		HashMap<String, String> karryTyHashMap = new HashMap<String, String>();
		karryTyHashMap.put("softPackageId", "KARRY_TY");
		// Because this block is appended before the later one with the same id, name and name_zh
		// for this id come from resources, so name follows the locale and name_zh is a resource id
		// in text form; the fixed text in that later block never reaches the list.
		karryTyHashMap.put("name", context.getString(R.string.KARRY_TY));
		karryTyHashMap.put("name_zh", R.string.KARRY_TY_zh + "");
		karryTyHashMap.put("icon", "icon_karryzy");
		karryTyHashMap.put("areaId", "CHINA");
		karryTyHashMap.put("sname", context.getString(R.string.KARRY_TY));
		karryTyHashMap.put("sname_zh", "QIRUIWEICHEZHUANYONG");
		list.add(karryTyHashMap);

		HashMap<String, String> kaweizyHashMap = new HashMap<String, String>();
		kaweizyHashMap.put("softPackageId", "KAWEIZY");
		kaweizyHashMap.put("name", context.getString(R.string.KAWEIZY));
		kaweizyHashMap.put("name_zh", R.string.KAWEIZY_zh + "");
		kaweizyHashMap.put("icon", "icon_kaweizy");
		kaweizyHashMap.put("areaId", "CHINA");
		kaweizyHashMap.put("sname", context.getString(R.string.KAWEIZY));
		kaweizyHashMap.put("sname_zh", "KAWEIZHUANYONG");
		list.add(kaweizyHashMap);

		// Shares "icon_kinglongzy" with the next entry, whose id adds a TY suffix without an
		// underscore.
		HashMap<String, String> kinglongHashMap = new HashMap<String, String>();
		kinglongHashMap.put("softPackageId", "KINGLONG");
		kinglongHashMap.put("name", context.getString(R.string.KINGLONG));
		kinglongHashMap.put("name_zh", R.string.KINGLONG_zh + "");
		kinglongHashMap.put("icon", "icon_kinglongzy");
		kinglongHashMap.put("areaId", "CHINA");
		kinglongHashMap.put("sname", context.getString(R.string.KINGLONG));
		kinglongHashMap.put("sname_zh", "SHAMENDAJINLONGZHUANYONG");
		list.add(kinglongHashMap);

		HashMap<String, String> kinglongTyHashMap = new HashMap<String, String>();
		kinglongTyHashMap.put("softPackageId", "KINGLONGTY");
		kinglongTyHashMap.put("name", context.getString(R.string.KINGLONGTY));
		kinglongTyHashMap.put("name_zh", R.string.KINGLONGTY_zh + "");
		kinglongTyHashMap.put("icon", "icon_kinglongzy");
		kinglongTyHashMap.put("areaId", "CHINA");
		kinglongTyHashMap.put("sname", context.getString(R.string.KINGLONGTY));
		kinglongTyHashMap.put("sname_zh", "SHAMENDAJINLONG");
		list.add(kinglongTyHashMap);

		HashMap<String, String> liebaozyHashMap = new HashMap<String, String>();
		liebaozyHashMap.put("softPackageId", "LIEBAOZY");
		liebaozyHashMap.put("name", context.getString(R.string.LIEBAOZY));
		liebaozyHashMap.put("name_zh", R.string.LIEBAOZY_zh + "");
		liebaozyHashMap.put("icon", "icon_liebaozy");
		liebaozyHashMap.put("areaId", "CHINA");
		liebaozyHashMap.put("sname", context.getString(R.string.LIEBAOZY));
		liebaozyHashMap.put("sname_zh", "LIEBAOZHUANYONG");
		list.add(liebaozyHashMap);

		// Shares "icon_lifan" with the next, ZY-suffixed entry, this time using the unsuffixed
		// icon name.
		HashMap<String, String> lifanHashMap = new HashMap<String, String>();
		lifanHashMap.put("softPackageId", "LIFAN");
		lifanHashMap.put("name", context.getString(R.string.LIFAN));
		lifanHashMap.put("name_zh", R.string.LIFAN_zh + "");
		lifanHashMap.put("icon", "icon_lifan");
		lifanHashMap.put("areaId", "CHINA");
		lifanHashMap.put("sname", context.getString(R.string.LIFAN));
		lifanHashMap.put("sname_zh", "LIFANQICHE");
		list.add(lifanHashMap);

		HashMap<String, String> lifanzyHashMap = new HashMap<String, String>();
		lifanzyHashMap.put("softPackageId", "LIFANZY");
		lifanzyHashMap.put("name", context.getString(R.string.LIFANZY));
		lifanzyHashMap.put("name_zh", R.string.LIFANZY_zh + "");
		lifanzyHashMap.put("icon", "icon_lifan");
		lifanzyHashMap.put("areaId", "CHINA");
		lifanzyHashMap.put("sname", context.getString(R.string.LIFANZY));
		lifanzyHashMap.put("sname_zh", "LIFANQICHEZHUANYONG");
		list.add(lifanzyHashMap);

		HashMap<String, String> liuweiHashMap = new HashMap<String, String>();
		liuweiHashMap.put("softPackageId", "LIUWEI");
		liuweiHashMap.put("name", context.getString(R.string.LIUWEI));
		liuweiHashMap.put("name_zh", R.string.LIUWEI_zh + "");
		liuweiHashMap.put("icon", "icon_liuwei");
		liuweiHashMap.put("areaId", "CHINA");
		liuweiHashMap.put("sname", context.getString(R.string.LIUWEI));
		liuweiHashMap.put("sname_zh", "LIUZHOUWULINGZHUANYONG");
		list.add(liuweiHashMap);

		// Its icon string is reused by an entry near the end of the method whose id is not built
		// from this one's.
		HashMap<String, String> liuweiTyHashMap = new HashMap<String, String>();
		liuweiTyHashMap.put("softPackageId", "LIUWEI_TY");
		liuweiTyHashMap.put("name", context.getString(R.string.LIUWEI_TY));
		liuweiTyHashMap.put("name_zh", R.string.LIUWEI_TY_zh + "");
		liuweiTyHashMap.put("icon", "icon_liuwei_ty");
		liuweiTyHashMap.put("areaId", "CHINA");
		liuweiTyHashMap.put("sname", context.getString(R.string.LIUWEI_TY));
		liuweiTyHashMap.put("sname_zh", "LIUZHOUWULING");
		list.add(liuweiTyHashMap);

		HashMap<String, String> lufengHashMap = new HashMap<String, String>();
		lufengHashMap.put("softPackageId", "LUFENG");
		lufengHashMap.put("name", context.getString(R.string.LUFENG));
		lufengHashMap.put("name_zh", R.string.LUFENG_zh + "");
		lufengHashMap.put("icon", "icon_lufeng");
		lufengHashMap.put("areaId", "CHINA");
		lufengHashMap.put("sname", context.getString(R.string.LUFENG));
		lufengHashMap.put("sname_zh", "JIANGLINGLUFENG");
		list.add(lufengHashMap);

		HashMap<String, String> meiyaHashMap = new HashMap<String, String>();
		meiyaHashMap.put("softPackageId", "MEIYA");
		meiyaHashMap.put("name", context.getString(R.string.MEIYA));
		meiyaHashMap.put("name_zh", R.string.MEIYA_zh + "");
		meiyaHashMap.put("icon", "icon_meiya");
		meiyaHashMap.put("areaId", "CHINA");
		meiyaHashMap.put("sname", context.getString(R.string.MEIYA));
		meiyaHashMap.put("sname_zh", "MEIYAQICHE");
		list.add(meiyaHashMap);

		// Uses the icon string of the next, ZY-suffixed entry rather than one derived from its own
		// id.
		HashMap<String, String> myhrtyHashMap = new HashMap<String, String>();
		myhrtyHashMap.put("softPackageId", "MYHRTY");
		myhrtyHashMap.put("name", context.getString(R.string.MYHRTY));
		myhrtyHashMap.put("name_zh", R.string.MYHRTY_zh + "");
		myhrtyHashMap.put("icon", "icon_myhrzy");
		myhrtyHashMap.put("areaId", "CHINA");
		myhrtyHashMap.put("sname", context.getString(R.string.MYHRTY));
		myhrtyHashMap.put("sname_zh", "MIANYANGHUARUI");
		list.add(myhrtyHashMap);

		HashMap<String, String> myhrzyHashMap = new HashMap<String, String>();
		myhrzyHashMap.put("softPackageId", "MYHRZY");
		myhrzyHashMap.put("name", context.getString(R.string.MYHRZY));
		myhrzyHashMap.put("name_zh", R.string.MYHRZY_zh + "");
		myhrzyHashMap.put("icon", "icon_myhrzy");
		myhrzyHashMap.put("areaId", "CHINA");
		myhrzyHashMap.put("sname", context.getString(R.string.MYHRZY));
		myhrzyHashMap.put("sname_zh", "MIANYANGHUARUIZHUANYONG");
		list.add(myhrzyHashMap);

		HashMap<String, String> myxctyHashMap = new HashMap<String, String>();
		myxctyHashMap.put("softPackageId", "MYXCTY");
		myxctyHashMap.put("name", context.getString(R.string.MYXCTY));
		myxctyHashMap.put("name_zh", R.string.MYXCTY_zh + "");
		myxctyHashMap.put("icon", "icon_myxcty");
		myxctyHashMap.put("areaId", "CHINA");
		myxctyHashMap.put("sname", context.getString(R.string.MYXCTY));
		myxctyHashMap.put("sname_zh", "MIANYANGXINCHENTONGYONG");
		list.add(myxctyHashMap);

		HashMap<String, String> myxinchenHashMap = new HashMap<String, String>();
		myxinchenHashMap.put("softPackageId", "MYXINCHEN");
		myxinchenHashMap.put("name", context.getString(R.string.MYXINCHEN));
		myxinchenHashMap.put("name_zh", R.string.MYXINCHEN_zh + "");
		myxinchenHashMap.put("icon", "icon_myxinchen");
		myxinchenHashMap.put("areaId", "CHINA");
		myxinchenHashMap.put("sname", context.getString(R.string.MYXINCHEN));
		myxinchenHashMap.put("sname_zh", "MIANYANGXINCHENZHUANYONG");
		list.add(myxinchenHashMap);

		HashMap<String, String> njcazyHashMap = new HashMap<String, String>();
		njcazyHashMap.put("softPackageId", "NJCAZY");
		njcazyHashMap.put("name", context.getString(R.string.NJCAZY));
		njcazyHashMap.put("name_zh", R.string.NJCAZY_zh + "");
		njcazyHashMap.put("icon", "icon_njcazy");
		njcazyHashMap.put("areaId", "CHINA");
		njcazyHashMap.put("sname", context.getString(R.string.NJCAZY));
		njcazyHashMap.put("sname_zh", "NANJINGZHANGANZHUANYONG");
		list.add(njcazyHashMap);

		HashMap<String, String> njfiatHashMap = new HashMap<String, String>();
		njfiatHashMap.put("softPackageId", "NJFIAT");
		njfiatHashMap.put("name", context.getString(R.string.NJFIAT));
		njfiatHashMap.put("name_zh", R.string.NJFIAT_zh + "");
		njfiatHashMap.put("icon", "icon_fiat");
		njfiatHashMap.put("areaId", "CHINA");
		njfiatHashMap.put("sname", context.getString(R.string.NJFIAT));
		njfiatHashMap.put("sname_zh", "NANJINGFEIYATE");
		list.add(njfiatHashMap);

		// name and sname here come from the same R.string keys that the next entry uses, so both
		// entries show identical name text; only softPackageId and sname_zh tell them apart, and
		// name_zh holds the same resource id digits in both.
		HashMap<String, String> njxytHashMap = new HashMap<String, String>();
		njxytHashMap.put("softPackageId", "NJXYT");
		njxytHashMap.put("name", context.getString(R.string.NJXYTTY));
		njxytHashMap.put("name_zh", R.string.NJXYTTY_zh + "");
		njxytHashMap.put("icon", "icon_njxyt");
		njxytHashMap.put("areaId", "CHINA");
		njxytHashMap.put("sname", context.getString(R.string.NJXYTTY));
		njxytHashMap.put("sname_zh", "NANQIXINYATUZHUANYONG");
		list.add(njxytHashMap);

		HashMap<String, String> njxyttyHashMap = new HashMap<String, String>();
		njxyttyHashMap.put("softPackageId", "NJXYTTY");
		njxyttyHashMap.put("name", context.getString(R.string.NJXYTTY));
		njxyttyHashMap.put("name_zh", R.string.NJXYTTY_zh + "");
		njxyttyHashMap.put("icon", "icon_njxytty");
		njxyttyHashMap.put("icon", "icon_njxyt");
		njxyttyHashMap.put("areaId", "CHINA");
		njxyttyHashMap.put("sname", context.getString(R.string.NJXYTTY));
		njxyttyHashMap.put("sname_zh", "NANQIXINYATUTONGYONG");
		list.add(njxyttyHashMap);

		HashMap<String, String> njywkHashMap = new HashMap<String, String>();
		njywkHashMap.put("softPackageId", "NJYWK");
		njywkHashMap.put("name", context.getString(R.string.NJYWK));
		njywkHashMap.put("name_zh", R.string.NJYWK_zh + "");
		njywkHashMap.put("icon", "icon_njywk");
		njywkHashMap.put("areaId", "CHINA");
		njywkHashMap.put("sname", context.getString(R.string.NJYWK));
		njywkHashMap.put("sname_zh", "NANJINGYIWEIKEZHUANYONG");
		list.add(njywkHashMap);

		// Shares "icon_njywk" with the entry above, whose id lacks the TY suffix.
		HashMap<String, String> njywktyHashMap = new HashMap<String, String>();
		njywktyHashMap.put("softPackageId", "NJYWKTY");
		njywktyHashMap.put("name", context.getString(R.string.NJYWKTY));
		njywktyHashMap.put("name_zh", R.string.NJYWKTY_zh + "");
		njywktyHashMap.put("icon", "icon_njywk");
		njywktyHashMap.put("areaId", "CHINA");
		njywktyHashMap.put("sname", context.getString(R.string.NJYWKTY));
		njywktyHashMap.put("sname_zh", "NANJINGYIWEIKE");
		list.add(njywktyHashMap);

		// Here the plain id gets the ZY-named icon, while the underscore-suffixed id below gets a
		// shorter icon name, so no fixed suffix rule maps an id to its icon string.
		HashMap<String, String> qiruiHashMap = new HashMap<String, String>();
		qiruiHashMap.put("softPackageId", "QIRUI");
		qiruiHashMap.put("name", context.getString(R.string.QIRUI));
		qiruiHashMap.put("name_zh", R.string.QIRUI_zh + "");
		qiruiHashMap.put("icon", "icon_qiruizy");
		qiruiHashMap.put("areaId", "CHINA");
		qiruiHashMap.put("sname", context.getString(R.string.QIRUI));
		qiruiHashMap.put("sname_zh", "QIRUIZHUANYONG");
		list.add(qiruiHashMap);

		HashMap<String, String> qiruiTyHashMap = new HashMap<String, String>();
		qiruiTyHashMap.put("softPackageId", "QIRUI_TY");
		qiruiTyHashMap.put("name", context.getString(R.string.QIRUI_TY));
		qiruiTyHashMap.put("name_zh", R.string.QIRUI_TY_zh + "");
		qiruiTyHashMap.put("icon", "icon_qirui");
		qiruiTyHashMap.put("areaId", "CHINA");
		qiruiTyHashMap.put("sname", context.getString(R.string.QIRUI_TY));
		qiruiTyHashMap.put("sname_zh", "QIRUIJIAOCHE");
		list.add(qiruiTyHashMap);

		// Shares both its icon string and its sname_zh with the next entry; only softPackageId and
		// the resource-based names differ between them.
		HashMap<String, String> qiruixnyTyHashMap = new HashMap<String, String>();
		qiruixnyTyHashMap.put("softPackageId", "QIRUIXNY_TY");
		qiruixnyTyHashMap.put("name", context.getString(R.string.QIRUIXNY_TY));
		qiruixnyTyHashMap.put("name_zh", R.string.QIRUIXNY_TY_zh + "");
		qiruixnyTyHashMap.put("icon", "icon_qiruixnyzy");
		qiruixnyTyHashMap.put("areaId", "CHINA");
		qiruixnyTyHashMap.put("sname", context.getString(R.string.QIRUIXNY_TY));
		qiruixnyTyHashMap.put("sname_zh", "QIRUIXINNENGYUANZHUANYONG");
		list.add(qiruixnyTyHashMap);

		HashMap<String, String> qiruixnyzyHashMap = new HashMap<String, String>();
		qiruixnyzyHashMap.put("softPackageId", "QIRUIXNYZY");
		qiruixnyzyHashMap.put("name", context.getString(R.string.QIRUIXNYZY));
		qiruixnyzyHashMap.put("name_zh", R.string.QIRUIXNYZY_zh + "");
		qiruixnyzyHashMap.put("icon", "icon_qiruixnyzy");
		qiruixnyzyHashMap.put("areaId", "CHINA");
		qiruixnyzyHashMap.put("sname", context.getString(R.string.QIRUIXNYZY));
		qiruixnyzyHashMap.put("sname_zh", "QIRUIXINNENGYUANZHUANYONG");
		list.add(qiruixnyzyHashMap);

		HashMap<String, String> qnlhzyHashMap = new HashMap<String, String>();
		qnlhzyHashMap.put("softPackageId", "QNLHZY");
		qnlhzyHashMap.put("name", context.getString(R.string.QNLHZY));
		qnlhzyHashMap.put("name_zh", R.string.QNLHZY_zh + "");
		qnlhzyHashMap.put("icon", "icon_qnlhzyzy");
		qnlhzyHashMap.put("areaId", "CHINA");
		qnlhzyHashMap.put("sname", context.getString(R.string.QNLHZY));
		qnlhzyHashMap.put("sname_zh", "QINGNIANLIANHUAZHUANYONG");
		list.add(qnlhzyHashMap);

		HashMap<String, String> qrwhzyHashMap = new HashMap<String, String>();
		qrwhzyHashMap.put("softPackageId", "QRWHZY");
		qrwhzyHashMap.put("name", context.getString(R.string.QRWHZY));
		qrwhzyHashMap.put("name_zh", R.string.QRWHZY_zh + "");
		qrwhzyHashMap.put("icon", "icon_qrwhzy");
		qrwhzyHashMap.put("areaId", "CHINA");
		qrwhzyHashMap.put("sname", context.getString(R.string.QRWHZY));
		qrwhzyHashMap.put("sname_zh", "QIRUIWEIHUZHUANYONG");
		list.add(qrwhzyHashMap);

		// name here is fixed text rather than a resource lookup, so unlike sname, which is fetched
		// through the Context a few lines below, it does not change with the locale.
		HashMap<String, String> relyHashMap = new HashMap<String, String>();
		relyHashMap.put("softPackageId", "RELY");
		relyHashMap.put("name", "RELY");
		relyHashMap.put("name_zh", R.string.RELY_zh + "");
		relyHashMap.put("icon", "icon_relyzy");
		relyHashMap.put("areaId", "CHINA");
		relyHashMap.put("sname", context.getString(R.string.RELY));
		relyHashMap.put("sname_zh", "QIRUIWEILINZHUANYONG");
		list.add(relyHashMap);

		// Shares its icon string and its sname_zh with the entry above; the two differ in
		// softPackageId and in how name is filled.
		HashMap<String, String> relyTyHashMap = new HashMap<String, String>();
		relyTyHashMap.put("softPackageId", "RELY_TY");
		relyTyHashMap.put("name", context.getString(R.string.RELY_TY));
		relyTyHashMap.put("name_zh", R.string.RELY_TY_zh + "");
		relyTyHashMap.put("icon", "icon_relyzy");
		relyTyHashMap.put("areaId", "CHINA");
		relyTyHashMap.put("sname", context.getString(R.string.RELY_TY));
		relyTyHashMap.put("sname_zh", "QIRUIWEILINZHUANYONG");
		list.add(relyTyHashMap);

		// Shares its icon string and its sname_zh with the next entry, repeating the pattern of
		// the pair just above.
		HashMap<String, String> riichHashMap = new HashMap<String, String>();
		riichHashMap.put("softPackageId", "RIICH");
		riichHashMap.put("name", context.getString(R.string.RIICH));
		riichHashMap.put("name_zh", R.string.RIICH_zh + "");
		riichHashMap.put("icon", "icon_riichzy");
		riichHashMap.put("areaId", "CHINA");
		riichHashMap.put("sname", context.getString(R.string.RIICH));
		riichHashMap.put("sname_zh", "RUIQIZHUANYONG");
		list.add(riichHashMap);

		HashMap<String, String> riichTyHashMap = new HashMap<String, String>();
		riichTyHashMap.put("softPackageId", "RIICH_TY");
		riichTyHashMap.put("name", context.getString(R.string.RIICH_TY));
		riichTyHashMap.put("name_zh", R.string.RIICH_TY_zh + "");
		riichTyHashMap.put("icon", "icon_riichzy");
		riichTyHashMap.put("areaId", "CHINA");
		riichTyHashMap.put("sname", context.getString(R.string.RIICH_TY));
		riichTyHashMap.put("sname_zh", "RUIQIZHUANYONG");
		list.add(riichTyHashMap);

		HashMap<String, String> saibaoHashMap = new HashMap<String, String>();
		saibaoHashMap.put("softPackageId", "SAIBAO");
		saibaoHashMap.put("name", context.getString(R.string.SAIBAO));
		saibaoHashMap.put("name_zh", R.string.SAIBAO_zh + "");
		saibaoHashMap.put("icon", "icon_saibao");
		saibaoHashMap.put("areaId", "CHINA");
		saibaoHashMap.put("sname", context.getString(R.string.SAIBAO));
		saibaoHashMap.put("sname_zh", "SHANGHAISAIBAO");
		list.add(saibaoHashMap);

		HashMap<String, String> saicmgHashMap = new HashMap<String, String>();
		saicmgHashMap.put("softPackageId", "SAICMG");
		saicmgHashMap.put("name", context.getString(R.string.SAICMG));
		saicmgHashMap.put("name_zh", R.string.SAICMG_zh + "");
		saicmgHashMap.put("icon", "icon_saicmg");
		saicmgHashMap.put("areaId", "CHINA");
		saicmgHashMap.put("sname", context.getString(R.string.SAICMG));
		saicmgHashMap.put("sname_zh", "MINGJUE");
		list.add(saicmgHashMap);

		HashMap<String, String> saicroeweHashMap = new HashMap<String, String>();
		saicroeweHashMap.put("softPackageId", "SAICROEWE");
		saicroeweHashMap.put("name", context.getString(R.string.SAICROEWE));
		saicroeweHashMap.put("name_zh", R.string.SAICROEWE_zh + "");
		saicroeweHashMap.put("icon", "icon_saicroewe");
		saicroeweHashMap.put("areaId", "CHINA");
		saicroeweHashMap.put("sname", context.getString(R.string.SAICROEWE));
		saicroeweHashMap.put("sname_zh", "SHANGHAILONGWEI");
		list.add(saicroeweHashMap);

		HashMap<String, String> sgmHashMap = new HashMap<String, String>();
		sgmHashMap.put("softPackageId", "SGM");
		sgmHashMap.put("name", context.getString(R.string.SGM));
		sgmHashMap.put("name_zh", R.string.SGM_zh + "");
		sgmHashMap.put("icon", "icon_sgm");
		sgmHashMap.put("areaId", "CHINA");
		sgmHashMap.put("sname", context.getString(R.string.SGM));
		sgmHashMap.put("sname_zh", "ZHONGGUOTONGYONG");
		list.add(sgmHashMap);

		HashMap<String, String> shuanghuanHashMap = new HashMap<String, String>();
		shuanghuanHashMap.put("softPackageId", "SHUANGHUAN");
		shuanghuanHashMap.put("name", context.getString(R.string.SHUANGHUAN));
		shuanghuanHashMap.put("name_zh", R.string.SHUANGHUAN_zh + "");
		shuanghuanHashMap.put("icon", "icon_shuanghuan");
		shuanghuanHashMap.put("areaId", "CHINA");
		shuanghuanHashMap.put("sname", context.getString(R.string.SHUANGHUAN));
		shuanghuanHashMap.put("sname_zh", "SHUANGHUANQICHE");
		list.add(shuanghuanHashMap);

		HashMap<String, String> shuguangHashMap = new HashMap<String, String>();
		shuguangHashMap.put("softPackageId", "SHUGUANG");
		shuguangHashMap.put("name", context.getString(R.string.SHUGUANG));
		shuguangHashMap.put("name_zh", R.string.SHUGUANG_zh + "");
		shuguangHashMap.put("icon", "icon_shuguangzy");
		shuguangHashMap.put("areaId", "CHINA");
		shuguangHashMap.put("sname", context.getString(R.string.SHUGUANG));
		shuguangHashMap.put("sname_zh", "DANDONGSHUGUANG");
		list.add(shuguangHashMap);

		HashMap<String, String> shuguangzyHashMap = new HashMap<String, String>();
		shuguangzyHashMap.put("softPackageId", "SHUGUANGZY");
		shuguangzyHashMap.put("name", context.getString(R.string.SHUGUANGZY));
		shuguangzyHashMap.put("name_zh", R.string.SHUGUANGZY_zh + "");
		shuguangzyHashMap.put("icon", "icon_shuguangzy");
		shuguangzyHashMap.put("areaId", "CHINA");
		shuguangzyHashMap.put("sname", context.getString(R.string.SHUGUANGZY));
		shuguangzyHashMap.put("sname_zh", "DANDONGSHUGUANGZHUANYONG");
		list.add(shuguangzyHashMap);

		HashMap<String, String> shvwHashMap = new HashMap<String, String>();
		shvwHashMap.put("softPackageId", "SHVW");
		shvwHashMap.put("name", context.getString(R.string.SHVW));
		shvwHashMap.put("name_zh", R.string.SHVW_zh + "");
		shvwHashMap.put("icon", "icon_shvw");
		shvwHashMap.put("areaId", "CHINA");
		shvwHashMap.put("sname", context.getString(R.string.SHVW));
		shvwHashMap.put("sname_zh", "SHANGHAIDAZHONG");
		list.add(shvwHashMap);

		HashMap<String, String> sparkHashMap = new HashMap<String, String>();
		sparkHashMap.put("softPackageId", "SPARK");
		sparkHashMap.put("name", context.getString(R.string.SPARK));
		sparkHashMap.put("name_zh", R.string.SPARK_zh + "");
		sparkHashMap.put("icon", "icon_spark");
		sparkHashMap.put("areaId", "CHINA");
		sparkHashMap.put("sname", context.getString(R.string.SPARK));
		sparkHashMap.put("sname_zh", "XUEFOLAISPARKZHUANYONG");
		list.add(sparkHashMap);

		// Shares "icon_spark" with the entry above; the ids differ only by the underscore suffix.
		HashMap<String, String> sparkTyHashMap = new HashMap<String, String>();
		sparkTyHashMap.put("softPackageId", "SPARK_TY");
		sparkTyHashMap.put("name", context.getString(R.string.SPARK_TY));
		sparkTyHashMap.put("name_zh", R.string.SPARK_TY_zh + "");
		sparkTyHashMap.put("icon", "icon_spark");
		sparkTyHashMap.put("areaId", "CHINA");
		sparkTyHashMap.put("sname", context.getString(R.string.SPARK_TY));
		sparkTyHashMap.put("sname_zh", "XUEFOLAISPARKTONGYONG");
		list.add(sparkTyHashMap);

		HashMap<String, String> tianmaHashMap = new HashMap<String, String>();
		tianmaHashMap.put("softPackageId", "TIANMA");
		tianmaHashMap.put("name", context.getString(R.string.TIANMA));
		tianmaHashMap.put("name_zh", R.string.TIANMA_zh + "");
		tianmaHashMap.put("icon", "icon_tianma");
		tianmaHashMap.put("areaId", "CHINA");
		tianmaHashMap.put("sname", context.getString(R.string.TIANMA));
		tianmaHashMap.put("sname_zh", "TIANMAQICHE");
		list.add(tianmaHashMap);

		HashMap<String, String> tianyeHashMap = new HashMap<String, String>();
		tianyeHashMap.put("softPackageId", "TIANYE");
		tianyeHashMap.put("name", context.getString(R.string.TIANYE));
		tianyeHashMap.put("name_zh", R.string.TIANYE_zh + "");
		tianyeHashMap.put("icon", "icon_tianye");
		tianyeHashMap.put("areaId", "CHINA");
		tianyeHashMap.put("sname", context.getString(R.string.TIANYE));
		tianyeHashMap.put("sname_zh", "TIANYEQICHE");
		list.add(tianyeHashMap);

		HashMap<String, String> tjtoyotaHashMap = new HashMap<String, String>();
		tjtoyotaHashMap.put("softPackageId", "TJTOYOTA");
		tjtoyotaHashMap.put("name", context.getString(R.string.TJTOYOTA));
		tjtoyotaHashMap.put("name_zh", R.string.TJTOYOTA_zh + "");
		tjtoyotaHashMap.put("icon", "icon_tjtoyota");
		tjtoyotaHashMap.put("areaId", "CHINA");
		tjtoyotaHashMap.put("sname", context.getString(R.string.TJTOYOTA));
		tjtoyotaHashMap.put("sname_zh", "ZHONGGUOFENGTIAN");
		list.add(tjtoyotaHashMap);

		// An entry near the end of the method has an id that differs from this one by a single
		// letter. Id comparison uses whole strings, so the two never match each other and both are
		// kept.
		HashMap<String, String> tjyqzyHashMap = new HashMap<String, String>();
		tjyqzyHashMap.put("softPackageId", "TJYQZY");
		tjyqzyHashMap.put("name", context.getString(R.string.TJYQZY));
		tjyqzyHashMap.put("name_zh", R.string.TJYQZY_zh + "");
		tjyqzyHashMap.put("icon", "icon_tjyqzy");
		tjyqzyHashMap.put("areaId", "CHINA");
		tjyqzyHashMap.put("sname", context.getString(R.string.TJYQZY));
		tjyqzyHashMap.put("sname_zh", "TJYQZY");
		list.add(tjyqzyHashMap);

		HashMap<String, String> tobezyHashMap = new HashMap<String, String>();
		tobezyHashMap.put("softPackageId", "TOBEZY");
		tobezyHashMap.put("name", context.getString(R.string.TOBEZY));
		tobezyHashMap.put("name_zh", R.string.TOBEZY_zh + "");
		tobezyHashMap.put("icon", "icon_tobezy");
		tobezyHashMap.put("areaId", "CHINA");
		tobezyHashMap.put("sname", context.getString(R.string.TOBEZY));
		tobezyHashMap.put("sname_zh", "KUBIQICHEZHUANYONG");
		list.add(tobezyHashMap);

		HashMap<String, String> tongbaoHashMap = new HashMap<String, String>();
		tongbaoHashMap.put("softPackageId", "TONGBAO");
		tongbaoHashMap.put("name", context.getString(R.string.TONGBAO));
		tongbaoHashMap.put("name_zh", R.string.TONGBAO_zh + "");
		tongbaoHashMap.put("icon", "icon_tongbao");
		tongbaoHashMap.put("areaId", "CHINA");
		tongbaoHashMap.put("sname", context.getString(R.string.TONGBAO));
		tongbaoHashMap.put("sname_zh", "TONGBAOQICHE");
		list.add(tongbaoHashMap);

		HashMap<String, String> trumpchiHashMap = new HashMap<String, String>();
		trumpchiHashMap.put("softPackageId", "TRUMPCHI");
		trumpchiHashMap.put("name", context.getString(R.string.TRUMPCHI));
		trumpchiHashMap.put("name_zh", R.string.TRUMPCHI_zh + "");
		trumpchiHashMap.put("icon", "icon_trumpchi");
		trumpchiHashMap.put("areaId", "CHINA");
		trumpchiHashMap.put("sname", context.getString(R.string.TRUMPCHI));
		trumpchiHashMap.put("sname_zh", "TRUMPCHI");
		list.add(trumpchiHashMap);

		HashMap<String, String> ufoHashMap = new HashMap<String, String>();
		ufoHashMap.put("softPackageId", "UFO");
		ufoHashMap.put("name", context.getString(R.string.UFO));
		ufoHashMap.put("name_zh", R.string.UFO_zh + "");
		ufoHashMap.put("icon", "icon_ufo");
		ufoHashMap.put("areaId", "CHINA");
		ufoHashMap.put("sname", context.getString(R.string.UFO));
		ufoHashMap.put("sname_zh", "YONGYUANQICHEZHUANYONG");
		list.add(ufoHashMap);

		HashMap<String, String> wanfengHashMap = new HashMap<String, String>();
		wanfengHashMap.put("softPackageId", "WANFENG");
		wanfengHashMap.put("name", context.getString(R.string.WANFENG));
		wanfengHashMap.put("name_zh", R.string.WANFENG_zh + "");
		wanfengHashMap.put("icon", "icon_wanfeng");
		wanfengHashMap.put("areaId", "CHINA");
		wanfengHashMap.put("sname", context.getString(R.string.WANFENG));
		wanfengHashMap.put("sname_zh", "WANFENGAOTE");
		list.add(wanfengHashMap);

		HashMap<String, String> wanfengzyHashMap = new HashMap<String, String>();
		wanfengzyHashMap.put("softPackageId", "WANFENGZY");
		wanfengzyHashMap.put("name", context.getString(R.string.WANFENGZY));
		wanfengzyHashMap.put("name_zh", R.string.WANFENGZY_zh + "");
		wanfengzyHashMap.put("icon", "icon_wanfengzy");
		wanfengzyHashMap.put("areaId", "CHINA");
		wanfengzyHashMap.put("sname", context.getString(R.string.WANFENGZY));
		wanfengzyHashMap.put("sname_zh", "ZHEJIANGWANFENGZHUANYONG");
		list.add(wanfengzyHashMap);

		HashMap<String, String> wantongHashMap = new HashMap<String, String>();
		wantongHashMap.put("softPackageId", "WANTONG");
		wantongHashMap.put("name", context.getString(R.string.WANTONG));
		wantongHashMap.put("name_zh", R.string.WANTONG_zh + "");
		wantongHashMap.put("icon", "icon_wantong");
		wantongHashMap.put("areaId", "CHINA");
		wantongHashMap.put("sname", context.getString(R.string.WANTONG));
		wantongHashMap.put("sname_zh", "WUHANWANTONG");
		list.add(wantongHashMap);

		// The only entry whose areaId is "ASIA"; any filter on areaId equal to "CHINA" leaves this
		// entry out while keeping all the others.
		HashMap<String, String> weiliHashMap = new HashMap<String, String>();
		weiliHashMap.put("softPackageId", "WEILI");
		weiliHashMap.put("name", context.getString(R.string.WEILI));
		weiliHashMap.put("name_zh", R.string.WEILI_zh + "");
		weiliHashMap.put("icon", "icon_weili");
		weiliHashMap.put("areaId", "ASIA");
		weiliHashMap.put("sname", context.getString(R.string.WEILI));
		weiliHashMap.put("sname_zh", "WEILI");
		list.add(weiliHashMap);

		HashMap<String, String> wlgyHashMap = new HashMap<String, String>();
		wlgyHashMap.put("softPackageId", "WLGY");
		wlgyHashMap.put("name", context.getString(R.string.WLGY));
		wlgyHashMap.put("name_zh", R.string.WLGY_zh + "");
		wlgyHashMap.put("icon", "icon_wlgy");
		wlgyHashMap.put("areaId", "CHINA");
		wlgyHashMap.put("sname", context.getString(R.string.WLGY));
		wlgyHashMap.put("sname_zh", "LIUZHOUWULINGGONGYEZHUANYONG");
		list.add(wlgyHashMap);

		HashMap<String, String> xghcHashMap = new HashMap<String, String>();
		xghcHashMap.put("softPackageId", "XGHC");
		xghcHashMap.put("name", context.getString(R.string.XGHC));
		xghcHashMap.put("name_zh", R.string.XGHC_zh + "");
		xghcHashMap.put("icon", "icon_xghc");
		xghcHashMap.put("areaId", "CHINA");
		xghcHashMap.put("sname", context.getString(R.string.XGHC));
		xghcHashMap.put("sname_zh", "XINGUANGHUACHEN");
		list.add(xghcHashMap);

		HashMap<String, String> xghczyHashMap = new HashMap<String, String>();
		xghczyHashMap.put("softPackageId", "XGHCZY");
		xghczyHashMap.put("name", context.getString(R.string.XGHCZY));
		xghczyHashMap.put("name_zh", R.string.XGHCZY_zh + "");
		xghczyHashMap.put("icon", "icon_xghczy");
		xghczyHashMap.put("areaId", "CHINA");
		xghczyHashMap.put("sname", context.getString(R.string.XGHCZY));
		xghczyHashMap.put("sname_zh", "XINGUANGHUACHENZHUANYONG");
		list.add(xghczyHashMap);

		HashMap<String, String> xghxzyHashMap = new HashMap<String, String>();
		xghxzyHashMap.put("softPackageId", "XGHXZY");
		xghxzyHashMap.put("name", context.getString(R.string.XGHXZY));
		xghxzyHashMap.put("name_zh", R.string.XGHXZY_zh + "");
		xghxzyHashMap.put("icon", "icon_xghxzy");
		xghxzyHashMap.put("areaId", "CHINA");
		xghxzyHashMap.put("sname", context.getString(R.string.XGHXZY));
		xghxzyHashMap.put("sname_zh", "XINGUANGHUAXIANGZHUANYONG");
		list.add(xghxzyHashMap);

		HashMap<String, String> xialiHashMap = new HashMap<String, String>();
		xialiHashMap.put("softPackageId", "XIALI");
		xialiHashMap.put("name", context.getString(R.string.XIALI));
		xialiHashMap.put("name_zh", R.string.XIALI_zh + "");
		xialiHashMap.put("icon", "icon_xiali");
		xialiHashMap.put("areaId", "CHINA");
		xialiHashMap.put("sname", context.getString(R.string.XIALI));
		xialiHashMap.put("sname_zh", "TIANJINYIQI");
		list.add(xialiHashMap);

		HashMap<String, String> xindadiHashMap = new HashMap<String, String>();
		xindadiHashMap.put("softPackageId", "XINDADI");
		xindadiHashMap.put("name", context.getString(R.string.XINDADI));
		xindadiHashMap.put("name_zh", R.string.XINDADI_zh + "");
		xindadiHashMap.put("icon", "icon_xindadi");
		xindadiHashMap.put("areaId", "CHINA");
		xindadiHashMap.put("sname", context.getString(R.string.XINDADI));
		xindadiHashMap.put("sname_zh", "CHENGDOUXINDADI");
		list.add(xindadiHashMap);

		HashMap<String, String> xinkaiHashMap = new HashMap<String, String>();
		xinkaiHashMap.put("softPackageId", "XINKAI");
		xinkaiHashMap.put("name", context.getString(R.string.XINKAI));
		xinkaiHashMap.put("name_zh", R.string.XINKAI_zh + "");
		xinkaiHashMap.put("icon", "icon_xinkai");
		xinkaiHashMap.put("areaId", "CHINA");
		xinkaiHashMap.put("sname", context.getString(R.string.XINKAI));
		xinkaiHashMap.put("sname_zh", "XINKAIQICHE");
		list.add(xinkaiHashMap);

		HashMap<String, String> xintiandiHashMap = new HashMap<String, String>();
		xintiandiHashMap.put("softPackageId", "XINTIANDI");
		xintiandiHashMap.put("name", context.getString(R.string.XINTIANDI));
		xintiandiHashMap.put("name_zh", R.string.XINTIANDI_zh + "");
		xintiandiHashMap.put("icon", "icon_xintiandi");
		xintiandiHashMap.put("areaId", "CHINA");
		xintiandiHashMap.put("sname", context.getString(R.string.XINTIANDI));
		xintiandiHashMap.put("sname_zh", "BEIJINGXINTIANDI");
		list.add(xintiandiHashMap);

		HashMap<String, String> yangchengHashMap = new HashMap<String, String>();
		yangchengHashMap.put("softPackageId", "YANGCHENG");
		yangchengHashMap.put("name", context.getString(R.string.YANGCHENG));
		yangchengHashMap.put("name_zh", R.string.YANGCHENG_zh + "");
		yangchengHashMap.put("icon", "icon_yangcheng");
		yangchengHashMap.put("areaId", "CHINA");
		yangchengHashMap.put("sname", context.getString(R.string.YANGCHENG));
		yangchengHashMap.put("sname_zh", "GUANGZHOUYANGCHENGQICHE");
		list.add(yangchengHashMap);

		HashMap<String, String> yangziHashMap = new HashMap<String, String>();
		yangziHashMap.put("softPackageId", "YANGZI");
		yangziHashMap.put("name", context.getString(R.string.YANGZI));
		yangziHashMap.put("name_zh", R.string.YANGZI_zh + "");
		yangziHashMap.put("icon", "icon_yangzi");
		yangziHashMap.put("areaId", "CHINA");
		yangziHashMap.put("sname", context.getString(R.string.YANGZI));
		yangziHashMap.put("sname_zh", "YANGZIJITUAN");
		list.add(yangziHashMap);

		HashMap<String, String> yinxiangHashMap = new HashMap<String, String>();
		yinxiangHashMap.put("softPackageId", "YINXIANG");
		yinxiangHashMap.put("name", context.getString(R.string.YINXIANG));
		yinxiangHashMap.put("name_zh", R.string.YINXIANG_zh + "");
		yinxiangHashMap.put("icon", "icon_yinxiang");
		yinxiangHashMap.put("areaId", "CHINA");
		yinxiangHashMap.put("sname", context.getString(R.string.YINXIANG));
		yinxiangHashMap.put("sname_zh", "BEIQIYINXIANG");
		list.add(yinxiangHashMap);

		HashMap<String, String> yizhongHashMap = new HashMap<String, String>();
		yizhongHashMap.put("softPackageId", "YIZHONG");
		yizhongHashMap.put("name", context.getString(R.string.YIZHONG));
		yizhongHashMap.put("name_zh", R.string.YIZHONG_zh + "");
		yizhongHashMap.put("icon", "icon_yizhong");
		yizhongHashMap.put("areaId", "CHINA");
		yizhongHashMap.put("sname", context.getString(R.string.YIZHONG));
		yizhongHashMap.put("sname_zh", "QINGDAOYIZHONG");
		list.add(yizhongHashMap);

		HashMap<String, String> yongyuanHashMap = new HashMap<String, String>();
		yongyuanHashMap.put("softPackageId", "YONGYUAN");
		yongyuanHashMap.put("name", context.getString(R.string.YONGYUAN));
		yongyuanHashMap.put("name_zh", R.string.YONGYUAN_zh + "");
		yongyuanHashMap.put("icon", "icon_yongyuan");
		yongyuanHashMap.put("areaId", "CHINA");
		yongyuanHashMap.put("sname", context.getString(R.string.YONGYUAN));
		yongyuanHashMap.put("sname_zh", "YONGYUANQICHE");
		list.add(yongyuanHashMap);

		HashMap<String, String> youngLotusHashMap = new HashMap<String, String>();
		youngLotusHashMap.put("softPackageId", "YOUNGLOTUS");
		youngLotusHashMap.put("name", context.getString(R.string.YOUNGLOTUS));
		youngLotusHashMap.put("name_zh", R.string.YOUNGLOTUS_zh + "");
		youngLotusHashMap.put("icon", "icon_qingnianlianhua");
		youngLotusHashMap.put("areaId", "CHINA");
		youngLotusHashMap.put("sname", context.getString(R.string.YOUNGLOTUS));
		youngLotusHashMap.put("sname_zh", "QINGNIANLIANHUA");
		list.add(youngLotusHashMap);

		HashMap<String, String> yqefHashMap = new HashMap<String, String>();
		yqefHashMap.put("softPackageId", "YQEF");
		yqefHashMap.put("name", context.getString(R.string.YQEF));
		yqefHashMap.put("name_zh", R.string.YQEF_zh + "");
		yqefHashMap.put("icon", "icon_yqef");
		yqefHashMap.put("areaId", "CHINA");
		yqefHashMap.put("sname", context.getString(R.string.YQEF));
		yqefHashMap.put("sname_zh", "YIQIERFA");
		list.add(yqefHashMap);

		HashMap<String, String> yqhtHashMap = new HashMap<String, String>();
		yqhtHashMap.put("softPackageId", "YQHT");
		yqhtHashMap.put("name", context.getString(R.string.YQHT));
		yqhtHashMap.put("name_zh", R.string.YQHT_zh + "");
		yqhtHashMap.put("icon", "icon_yqht");
		yqhtHashMap.put("areaId", "CHINA");
		yqhtHashMap.put("sname", context.getString(R.string.YQHT));
		yqhtHashMap.put("sname_zh", "YIQIHONGTAZHUANYONG");
		list.add(yqhtHashMap);

		HashMap<String, String> yqhttyHashMap = new HashMap<String, String>();
		yqhttyHashMap.put("softPackageId", "YQHTTY");
		yqhttyHashMap.put("name", context.getString(R.string.YQHTTY));
		yqhttyHashMap.put("name_zh", R.string.YQHTTY_zh + "");
		yqhttyHashMap.put("icon", "icon_yqhtty");
		yqhttyHashMap.put("areaId", "CHINA");
		yqhttyHashMap.put("sname", context.getString(R.string.YQHTTY));
		yqhttyHashMap.put("sname_zh", "YIQIHONGTATONGYONG");
		list.add(yqhttyHashMap);

		HashMap<String, String> yqjcHashMap = new HashMap<String, String>();
		yqjcHashMap.put("softPackageId", "YQJC");
		yqjcHashMap.put("name", context.getString(R.string.YQJC));
		yqjcHashMap.put("name_zh", R.string.YQJC_zh + "");
		yqjcHashMap.put("icon", "icon_yqjc");
		yqjcHashMap.put("areaId", "CHINA");
		yqjcHashMap.put("sname", context.getString(R.string.YQJC));
		yqjcHashMap.put("sname_zh", "YIQIJIAOCHE");
		list.add(yqjcHashMap);

		HashMap<String, String> yqmazdaHashMap = new HashMap<String, String>();
		yqmazdaHashMap.put("softPackageId", "YQMAZDA");
		yqmazdaHashMap.put("name", context.getString(R.string.YQMAZDA));
		yqmazdaHashMap.put("name_zh", R.string.YQMAZDA_zh + "");
		yqmazdaHashMap.put("icon", "icon_yqmazda");
		yqmazdaHashMap.put("areaId", "CHINA");
		yqmazdaHashMap.put("sname", context.getString(R.string.YQMAZDA));
		yqmazdaHashMap.put("sname_zh", "ZHONGGUOMAZIDA");
		list.add(yqmazdaHashMap);

		HashMap<String, String> yqvwHashMap = new HashMap<String, String>();
		yqvwHashMap.put("softPackageId", "YQVW");
		yqvwHashMap.put("name", context.getString(R.string.YQVW));
		yqvwHashMap.put("name_zh", R.string.YQVW_zh + "");
		yqvwHashMap.put("icon", "icon_yqvw");
		yqvwHashMap.put("areaId", "CHINA");
		yqvwHashMap.put("sname", context.getString(R.string.YQVW));
		yqvwHashMap.put("sname_zh", "YIQIDAZHONG");
		list.add(yqvwHashMap);

		HashMap<String, String> yuedaHashMap = new HashMap<String, String>();
		yuedaHashMap.put("softPackageId", "YUEDA");
		yuedaHashMap.put("name", context.getString(R.string.YUEDA));
		yuedaHashMap.put("name_zh", R.string.YUEDA_zh + "");
		yuedaHashMap.put("icon", "icon_yueda");
		yuedaHashMap.put("areaId", "CHINA");
		yuedaHashMap.put("sname", context.getString(R.string.YUEDA));
		yuedaHashMap.put("sname_zh", "DONGFENGYUEDAQIYA");
		list.add(yuedaHashMap);

		HashMap<String, String> yuejinHashMap = new HashMap<String, String>();
		yuejinHashMap.put("softPackageId", "YUEJIN");
		yuejinHashMap.put("name", context.getString(R.string.YUEJIN));
		yuejinHashMap.put("name_zh", R.string.YUEJIN_zh + "");
		yuejinHashMap.put("icon", "icon_yuejin");
		yuejinHashMap.put("areaId", "CHINA");
		yuejinHashMap.put("sname", context.getString(R.string.YUEJIN));
		yuejinHashMap.put("sname_zh", "YUEJINQICHE");
		list.add(yuejinHashMap);

		// Shares "icon_haima" with an earlier entry, and its sname_zh is a single short word
		// instead of the longer forms most neighbouring entries use.
		HashMap<String, String> zhenghaimazidaToyngHashMap = new HashMap<String, String>();
		zhenghaimazidaToyngHashMap.put("softPackageId", "ZHENGZHOUHMAZDA");
		zhenghaimazidaToyngHashMap.put("name",
				context.getString(R.string.ZHENGZHOUHMAZDA));
		zhenghaimazidaToyngHashMap.put("name_zh",
				R.string.ZHENGZHOUHMAZDA_zh + "");
		zhenghaimazidaToyngHashMap.put("icon", "icon_haima");
		zhenghaimazidaToyngHashMap.put("areaId", "CHINA");
		zhenghaimazidaToyngHashMap.put("sname",
				context.getString(R.string.ZHENGZHOUHMAZDA));
		zhenghaimazidaToyngHashMap.put("sname_zh", "HAIMA");
		list.add(zhenghaimazidaToyngHashMap);

		HashMap<String, String> zhongshunHashMap = new HashMap<String, String>();
		zhongshunHashMap.put("softPackageId", "ZHONGSHUN");
		zhongshunHashMap.put("name", context.getString(R.string.ZHONGSHUN));
		zhongshunHashMap.put("name_zh", R.string.ZHONGSHUN_zh + "");
		zhongshunHashMap.put("icon", "icon_zhongshun");
		zhongshunHashMap.put("areaId", "CHINA");
		zhongshunHashMap.put("sname", context.getString(R.string.ZHONGSHUN));
		zhongshunHashMap.put("sname_zh", "ZHONGSHUNQICHE");
		list.add(zhongshunHashMap);

		// Like the two ZY-style entries that follow their plain counterparts below, this one
		// reuses the icon string of the entry just above it.
		HashMap<String, String> zhongshunzyHashMap = new HashMap<String, String>();
		zhongshunzyHashMap.put("softPackageId", "ZHONGSHUNZY");
		zhongshunzyHashMap.put("name", context.getString(R.string.ZHONGSHUNZY));
		zhongshunzyHashMap.put("name_zh", R.string.ZHONGSHUNZY_zh + "");
		zhongshunzyHashMap.put("icon", "icon_zhongshun");
		zhongshunzyHashMap.put("areaId", "CHINA");
		zhongshunzyHashMap.put("sname", context.getString(R.string.ZHONGSHUNZY));
		zhongshunzyHashMap.put("sname_zh", "ZHONGSHUNQICHEZHUANYONG");
		list.add(zhongshunzyHashMap);

		HashMap<String, String> zhongtaiHashMap = new HashMap<String, String>();
		zhongtaiHashMap.put("softPackageId", "ZHONGTAI");
		zhongtaiHashMap.put("name", context.getString(R.string.ZHONGTAI));
		zhongtaiHashMap.put("name_zh", R.string.ZHONGTAI_zh + "");
		zhongtaiHashMap.put("icon", "icon_zhongtai");
		zhongtaiHashMap.put("areaId", "CHINA");
		zhongtaiHashMap.put("sname", context.getString(R.string.ZHONGTAI));
		zhongtaiHashMap.put("sname_zh", "ZHONGTAIQICHE");
		list.add(zhongtaiHashMap);

		HashMap<String, String> zhongtaizyHashMap = new HashMap<String, String>();
		zhongtaizyHashMap.put("softPackageId", "ZHONGTAIZY");
		zhongtaizyHashMap.put("name", context.getString(R.string.ZHONGTAIZY));
		zhongtaizyHashMap.put("name_zh", R.string.ZHONGTAIZY_zh + "");
		zhongtaizyHashMap.put("icon", "icon_zhongtai");
		zhongtaizyHashMap.put("areaId", "CHINA");
		zhongtaizyHashMap.put("sname", context.getString(R.string.ZHONGTAIZY));
		zhongtaizyHashMap.put("sname_zh", "ZHONGTAIQICHEZHUANYONG");
		list.add(zhongtaizyHashMap);

		HashMap<String, String> zhongxingHashMap = new HashMap<String, String>();
		zhongxingHashMap.put("softPackageId", "ZHONGXING");
		zhongxingHashMap.put("name", context.getString(R.string.ZHONGXING));
		zhongxingHashMap.put("name_zh", R.string.ZHONGXING_zh + "");
		zhongxingHashMap.put("icon", "icon_zhongxing");
		zhongxingHashMap.put("areaId", "CHINA");
		zhongxingHashMap.put("sname", context.getString(R.string.ZHONGXING));
		zhongxingHashMap.put("sname_zh", "ZHONGXINGQICHE");
		list.add(zhongxingHashMap);

		HashMap<String, String> zhongxingzhyHashMap = new HashMap<String, String>();
		zhongxingzhyHashMap.put("softPackageId", "ZHONGXINGZHY");
		zhongxingzhyHashMap.put("name", context.getString(R.string.ZHONGXINGZHY));
		zhongxingzhyHashMap.put("name_zh", R.string.ZHONGXINGZHY_zh + "");
		zhongxingzhyHashMap.put("icon", "icon_zhongxing");
		zhongxingzhyHashMap.put("areaId", "CHINA");
		zhongxingzhyHashMap
				.put("sname", context.getString(R.string.ZHONGXINGZHY));
		zhongxingzhyHashMap.put("sname_zh", "ZHONGXINGQICHEZHUANYONG");
		list.add(zhongxingzhyHashMap);

		// The icon string ends in zy while the softPackageId has no suffix, so the id has to be
		// matched exactly as written here rather than derived from the icon.
		HashMap<String, String> zzmazdazyHashMap = new HashMap<String, String>();
		zzmazdazyHashMap.put("softPackageId", "ZZMAZDA");
		zzmazdazyHashMap.put("name", context.getString(R.string.ZZMAZDA));
		zzmazdazyHashMap.put("name_zh", R.string.ZZMAZDA_zh + "");
		zzmazdazyHashMap.put("icon", "icon_zzmazdazy");
		zzmazdazyHashMap.put("areaId", "CHINA");
		zzmazdazyHashMap.put("sname", context.getString(R.string.ZZMAZDA));
		zzmazdazyHashMap.put("sname_zh", "ZHENGZHOUHAIMAZHUANYONG");
		list.add(zzmazdazyHashMap);

		// Shares "icon_zznissan" with the next, ZY-suffixed entry.
		HashMap<String, String> zznissanHashMap = new HashMap<String, String>();
		zznissanHashMap.put("softPackageId", "ZZNISSAN");
		zznissanHashMap.put("name", context.getString(R.string.ZZNISSAN));
		zznissanHashMap.put("name_zh", R.string.ZZNISSAN_zh + "");
		zznissanHashMap.put("icon", "icon_zznissan");
		zznissanHashMap.put("areaId", "CHINA");
		zznissanHashMap.put("sname", context.getString(R.string.ZZNISSAN));
		zznissanHashMap.put("sname_zh", "ZHENGZHOURICHANTONGYONG");
		list.add(zznissanHashMap);

		HashMap<String, String> zznissanzyHashMap = new HashMap<String, String>();
		zznissanzyHashMap.put("softPackageId", "ZZNISSANZY");
		zznissanzyHashMap.put("name", context.getString(R.string.ZZNISSANZY));
		zznissanzyHashMap.put("name_zh", R.string.ZZNISSANZY_zh + "");
		zznissanzyHashMap.put("icon", "icon_zznissan");
		zznissanzyHashMap.put("areaId", "CHINA");
		zznissanzyHashMap.put("sname", context.getString(R.string.ZZNISSANZY));
		zznissanzyHashMap.put("sname_zh", "ZHENGZHOURICHANZHUANYONG");
		list.add(zznissanzyHashMap);

		// Ends the broadly alphabetical run; from here blocks are appended in an order that does
		// not follow the ids, so a caller needing sorted order has to sort the list itself.
		HashMap<String, String> brillianceHashMap = new HashMap<String, String>();
		brillianceHashMap.put("softPackageId", "BRILLIANCE");
		brillianceHashMap.put("name", context.getString(R.string.BRILLIANCE));
		brillianceHashMap.put("name_zh", R.string.BRILLIANCE_zh + "");
		brillianceHashMap.put("icon", "icon_brilliance");
		brillianceHashMap.put("areaId", "CHINA");
		brillianceHashMap.put("sname", context.getString(R.string.BRILLIANCE));
		brillianceHashMap.put("sname_zh", "OUZHOUHUACHEN");
		list.add(brillianceHashMap);

		HashMap<String, String> sfzyHashMap = new HashMap<String, String>();
		sfzyHashMap.put("softPackageId", "SFZY");
		sfzyHashMap.put("name", context.getString(R.string.SFZY));
		sfzyHashMap.put("name_zh", R.string.SFZY_zh + "");
		sfzyHashMap.put("icon", "icon_sfzy");
		sfzyHashMap.put("areaId", "CHINA");
		sfzyHashMap.put("sname", context.getString(R.string.SFZY));
		sfzyHashMap.put("sname_zh", "SHUANGFUFADONGJIZHUANYONG");
		list.add(sfzyHashMap);

		HashMap<String, String> jianhuaizyHashMap = new HashMap<String, String>();
		jianhuaizyHashMap.put("softPackageId", "JIANHUAIZY");
		jianhuaizyHashMap.put("name", context.getString(R.string.JIANHUAIZY));
		jianhuaizyHashMap.put("name_zh", R.string.JIANHUAIZY_zh + "");
		jianhuaizyHashMap.put("icon", "icon_jianhuaizy");
		jianhuaizyHashMap.put("areaId", "CHINA");
		jianhuaizyHashMap.put("sname", context.getString(R.string.JIANHUAIZY));
		jianhuaizyHashMap.put("sname_zh", "JIANGHUAIRUIFENGZHUANYONG");
		list.add(jianhuaizyHashMap);

		HashMap<String, String> sudazyHashMap = new HashMap<String, String>();
		sudazyHashMap.put("softPackageId", "SUDAZY");
		sudazyHashMap.put("name", context.getString(R.string.SUDAZY));
		sudazyHashMap.put("name_zh", R.string.SUDAZY_zh + "");
		sudazyHashMap.put("icon", "icon_sudazy");
		sudazyHashMap.put("areaId", "CHINA");
		sudazyHashMap.put("sname", context.getString(R.string.SUDAZY));
		sudazyHashMap.put("sname_zh", "SUDAZY");
		list.add(sudazyHashMap);

		// Differs by one letter from an earlier id; no duplicate check is made for it, and an
		// exact-match check would not flag it in any case.
		HashMap<String, String> tjyqzhyHashMap = new HashMap<String, String>();
		tjyqzhyHashMap.put("softPackageId", "TJYQZHY");
		tjyqzhyHashMap.put("name", context.getString(R.string.TJYQZHY));
		tjyqzhyHashMap.put("name_zh", R.string.TJYQZHY_zh + "");
		tjyqzhyHashMap.put("icon", "icon_tjyqzhy");
		tjyqzhyHashMap.put("areaId", "CHINA");
		tjyqzhyHashMap.put("sname", context.getString(R.string.TJYQZHY));
		tjyqzhyHashMap.put("sname_zh", "TIANJINYIQIZHUANYONG");
		list.add(tjyqzhyHashMap);

		HashMap<String, String> soundHashMap = new HashMap<String, String>();
		soundHashMap.put("softPackageId", "SOUND");
		soundHashMap.put("name", context.getString(R.string.SOUND));
		soundHashMap.put("name_zh", R.string.SOUND_zh + "");
		soundHashMap.put("icon", "icon_sound");
		soundHashMap.put("areaId", "CHINA");
		soundHashMap.put("sname", context.getString(R.string.SOUND));
		soundHashMap.put("sname_zh", "YINXIANGJIEMA");
		list.add(soundHashMap);

		HashMap<String, String> yqzyHashMap = new HashMap<String, String>();
		yqzyHashMap.put("softPackageId", "YQZY");
		yqzyHashMap.put("name", context.getString(R.string.YQZY));
		yqzyHashMap.put("name_zh", R.string.YQZY_zh + "");
		yqzyHashMap.put("icon", "icon_yqzy");
		yqzyHashMap.put("areaId", "CHINA");
		yqzyHashMap.put("sname", context.getString(R.string.YQZY));
		yqzyHashMap.put("sname_zh", "YIQIERFAZHUANYONG");
		list.add(yqzyHashMap);

		// Reuses the icon string of an earlier entry whose id is not built from this one's, and
		// its sname_zh repeats its own id.
		HashMap<String, String> liujiHashMap = new HashMap<String, String>();
		liujiHashMap.put("softPackageId", "LIUJIZY");
		liujiHashMap.put("name", context.getString(R.string.LIUJIZY));
		liujiHashMap.put("name_zh", R.string.LIUJIZY_zh + "");
		liujiHashMap.put("icon", "icon_liuwei_ty");
		liujiHashMap.put("areaId", "CHINA");
		liujiHashMap.put("sname", context.getString(R.string.LIUJIZY));
		liujiHashMap.put("sname_zh", "LIUJIZY");
		list.add(liujiHashMap);

		// Makes no Context call and uses no R.string reference, so unlike earlier entries nothing
		// in this map depends on the locale or on the resource table.
		HashMap<String, String> leaHeadHashMap = new HashMap<String, String>();
		leaHeadHashMap.put("softPackageId", "LEAHEADZY");
		leaHeadHashMap.put("name", "");
		leaHeadHashMap.put("name_zh", "");
		leaHeadHashMap.put("icon", "icon_leaheadzy");
		leaHeadHashMap.put("areaId", "CHINA");
		leaHeadHashMap.put("sname", "LEAHEADZY");
		leaHeadHashMap.put("sname_zh", "GUANGQIFENGTIAN");
		list.add(leaHeadHashMap);
		
		// The map is fully built before the id check, so it is created on every call even though
		// it is discarded whenever the check finds an earlier entry with the same id.
		HashMap<String, String> karryTyHashMap1 = new HashMap<String, String>();
		// This repeats the softPackageId "KARRY_TY" already added above with different name and
		// name_zh values, so it is added only when no entry with that id is in the list yet.
		karryTyHashMap1.put("softPackageId", "KARRY_TY");
		karryTyHashMap1.put("name", "KARRY_TY");
		karryTyHashMap1.put("name_zh", "开瑞");
		karryTyHashMap1.put("icon", "icon_karryzy");
		karryTyHashMap1.put("areaId", "CHINA");
		karryTyHashMap1.put("sname", "KARRY_TY");
		karryTyHashMap1.put("sname_zh", "KARRY_TY");
		// Worked trace: 200 entries are in the list at this point, and the first KARRY_TY sits at
		// index 106, so containsId returns true on its 107th comparison, the add is skipped and
		// the size stays at 200.
		if (!containsId(list, "KARRY_TY")) {
			list.add(karryTyHashMap1);
		}
		
		// From here each block fills name and sname with the id and name_zh with fixed text, so
		// across the whole list name_zh holds resource id digits in earlier entries but display
		// text in these; a reader of that key meets both kinds of value. This block also reuses
		// "icon_karryzy".
		HashMap<String, String> qrwhTyHashMap1 = new HashMap<String, String>();
		qrwhTyHashMap1.put("softPackageId", "QRWH_TY");
		qrwhTyHashMap1.put("name", "QRWH_TY");
		qrwhTyHashMap1.put("name_zh", "开瑞皮卡");
		qrwhTyHashMap1.put("icon", "icon_karryzy");
		qrwhTyHashMap1.put("areaId", "CHINA");
		qrwhTyHashMap1.put("sname", "QRWH_TY");
		qrwhTyHashMap1.put("sname_zh", "QRWH_TY");
		// Appended with no id check, unlike the block above; a repeated id in one of these
		// trailing blocks would appear twice in the list.
		list.add(qrwhTyHashMap1);
		
		// Its icon string appears in no other entry, and softPackageId, name, sname and sname_zh
		// all hold the same literal.
		HashMap<String, String> huizhongTyHashMap1 = new HashMap<String, String>();
		huizhongTyHashMap1.put("softPackageId", "HUIZHONG");
		huizhongTyHashMap1.put("name", "HUIZHONG");
		huizhongTyHashMap1.put("name_zh", "上海汇众");
		huizhongTyHashMap1.put("icon", "icon_huizhong");
		huizhongTyHashMap1.put("areaId", "CHINA");
		huizhongTyHashMap1.put("sname", "HUIZHONG");
		huizhongTyHashMap1.put("sname_zh", "HUIZHONG");
		list.add(huizhongTyHashMap1);
		
		// Same pattern as the block above: four of the seven keys hold one identical literal, and
		// only name_zh, icon and areaId carry other values.
		HashMap<String, String> gqmistubishi = new HashMap<String, String>();
		gqmistubishi.put("softPackageId", "GQMITSUBISHI");
		gqmistubishi.put("name", "GQMITSUBISHI");
		gqmistubishi.put("name_zh", "广汽三菱");
		gqmistubishi.put("icon", "icon_mitsubishi");
		gqmistubishi.put("areaId", "CHINA");
		gqmistubishi.put("sname", "GQMITSUBISHI");
		gqmistubishi.put("sname_zh", "GQMITSUBISHI");
		list.add(gqmistubishi);
		
		// Reuses the icon string of a ZY entry far earlier in the list, so entries sharing an icon
		// sit well apart in the result.
		HashMap<String, String> cowintongyong = new HashMap<String, String>();
		cowintongyong.put("softPackageId", "COWIN_TY");
		cowintongyong.put("name", "COWIN_TY");
		cowintongyong.put("name_zh", "凯翼(通用)");
		cowintongyong.put("icon", "icon_cowinzy");
		cowintongyong.put("areaId", "CHINA");
		cowintongyong.put("sname", "COWIN_TY");
		cowintongyong.put("sname_zh", "COWIN_TY");
		list.add(cowintongyong);
		
		// Reuses the icon string of an earlier ZY entry, as the block above does with its own
		// counterpart.
		HashMap<String, String> kaweitongyong = new HashMap<String, String>();
		kaweitongyong.put("softPackageId", "KAWEI_TY");
		kaweitongyong.put("name", "KAWEI_TY");
		kaweitongyong.put("name_zh", "卡威(通用)");
		kaweitongyong.put("icon", "icon_kaweizy");
		kaweitongyong.put("areaId", "CHINA");
		kaweitongyong.put("sname", "KAWEI_TY");
		kaweitongyong.put("sname_zh", "KAWEI_TY");
		list.add(kaweitongyong);
		
		// Its id begins with the same letters as an earlier entry; id checks compare whole
		// strings, so the two stay distinct.
		HashMap<String,String> baichs = new HashMap<String,String>();
		baichs.put("softPackageId", "BAICHS");
		baichs.put("name", "BAICHS");
		baichs.put("name_zh", "北汽幻速");
		baichs.put("icon", "icon_baichs");
		baichs.put("areaId", "CHINA");
		baichs.put("sname", "BAICHS");
		baichs.put("sname_zh", "BAICHS");
		list.add(baichs);
		
		// Reuses the icon string of an earlier ZY entry, so this is the third trailing block whose
		// icon was first stored by a block in the alphabetical run.
		HashMap<String,String> jiachuanty = new HashMap<String,String>();
		jiachuanty.put("softPackageId", "JIACHUAN_TY");
		jiachuanty.put("name", "JIACHUAN_TY");
		jiachuanty.put("name_zh", "重庆嘉川通用");
		jiachuanty.put("icon", "icon_jiachuanzy");
		jiachuanty.put("areaId", "CHINA");
		jiachuanty.put("sname", "JIACHUAN_TY");
		jiachuanty.put("sname_zh", "JIACHUAN_TY");
		list.add(jiachuanty);
		
		HashMap<String,String> qros = new HashMap<String,String>();
		qros.put("softPackageId", "QOROS");
		qros.put("name", "QOROS");
		qros.put("name_zh", "观致汽车");
		qros.put("icon", "icon_qqros");
		qros.put("areaId", "CHINA");
		qros.put("sname", "QOROS");
		qros.put("sname_zh", "QOROS");
		list.add(qros);
		
		// The last block appended, ending up at index 208, which makes the returned list 209
		// entries long.
		HashMap<String,String> maxus = new HashMap<String,String>();
		maxus.put("softPackageId", "MAXUS");
		maxus.put("name", "MAXUS");
		maxus.put("name_zh", "上汽大通汽车");
		maxus.put("icon", "icon_maxus");
		maxus.put("areaId", "CHINA");
		maxus.put("sname", "MAXUS");
		maxus.put("sname_zh", "MAXUS");
		list.add(maxus);
		
		// The returned list is never null or empty. Its size is the number of blocks above, less
		// the repeated KARRY_TY block that is skipped.
		return list;
	}

	/**
	 * Returns true when any map in the list stores exactly the given id under softPackageId. It
	 * scans from the front and stops at the first match, so its cost grows with the position of
	 * the match, or with the whole list size when there is none.
	 */
	private static boolean containsId(List<HashMap<String, String>> list, String id) {
		// Iterates in list order; on an empty list the loop body never runs and the method falls
		// through to return false.
		for (HashMap<String, String> entry : list) {
			// Calling equals on id rather than on the stored value means a map without a
			// softPackageId key, where get returns null, simply compares false instead of
			// throwing. id itself must be non-null whenever the list is non-empty, or this line
			// throws NullPointerException on the first entry.
			if (id.equals(entry.get("softPackageId"))) {
				// Returning on the first hit means later maps with the same id are never examined;
				// the caller only learns that at least one exists, not how many or where.
				return true;
			}
		}
		// Reached only when no map matched, including the empty-list case; with the 200 entries
		// present at the single call, a miss would cost 200 comparisons.
		return false;
	}
}
