/*
 * Supplies fixed option lists (fuel, damage state, invoice, condition rating, return, usage and
 * check step) and a list of photo items, plus two static values kept between calls. Each list
 * method builds a new ArrayList of new HashMaps on every call. The option lists use the string
 * keys pos, id and value, while the photo list pairs a name with a mipmap resource id. The list
 * methods are instance methods reached through the lazily created object from getInstance, but
 * lastValue and currentIndex are static, so they can be read or written without an instance.
 */
package com.velvimex.socialdetection.checks.utils;

import com.velvimex.socialdetection.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds no instance fields, so every DataUtil object behaves the same; the only shared state is
 * the two static fields, which one write changes for every caller in the process.
 */
public class DataUtil {

    //单例对象
    private volatile static DataUtil instance = null;

    //放置上次输入或选择的值
    private static String lastValue;

    //标注当前索引值
    private static int currentIndex;

    /**
     * Private so that getInstance is the only way to obtain an object.
     */
    private DataUtil() {
    }

    //设置上次输入或选择的值
    public static void setLastValue(String lastValue) {
        // Overwrites any earlier value without checks, so null or an empty string are stored as
        // given and kept until the next call.
        DataUtil.lastValue = lastValue;
    }

    //获取上次输入或选择的值
    public static String getLastValue() {
        // Returns null until setLastValue has been called, so callers must handle null.
        return lastValue;
    }

    /**
     * Reads 0, the int default, until setCurrentIndex is called; no range is enforced, so any int
     * may come back.
     */
    public static int getCurrentIndex() {
        return currentIndex;
    }

    //单例模式
    public static DataUtil getInstance() {
        // The unlocked check lets every call after the first skip the lock; the volatile field
        // keeps a half-built object from being seen through this path.
        if (instance == null) {
            synchronized (DataUtil.class) {
                // Checked again under the lock because two threads can both pass the first check;
                // only the first to enter creates the object, and the second returns it.
                if (instance == null) {
                    instance = new DataUtil();
                }
                return instance;
            }
        }
        return instance;
    }

    //燃料类型列表
    public ArrayList<HashMap<String, String>> getFuelTypes() {
        // Returns two entries, pos 0 with id "1" and pos 1 with id "2". Because the list and maps
        // are new on each call, a caller that edits them does not affect later calls.
        ArrayList<HashMap<String, String>> initList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> item = new HashMap<String, String>();

        //燃料类型
        item = new HashMap<String, String>();
        // pos matches the entry's index in the list and, like id, is stored as a String, so
        // numeric use needs parsing.
        item.put("pos", "0");
        item.put("id","1");
        item.put("value", "燃油");
        initList.add(item);

        //燃料类型
        item = new HashMap<String, String>();
        item.put("pos", "1");
        item.put("id","2");
        item.put("value", "纯电");
        initList.add(item);

        return initList;
    }

    //工况选项列表
    public ArrayList<HashMap<String, String>> getDamageStatuses() {
        // Returns four entries whose ids are short letter codes rather than numbers, so matching a
        // saved value must compare id strings, not positions.
        ArrayList<HashMap<String, String>> initList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> item = new HashMap<String, String>();

        //表单属性选项
        item = new HashMap<String, String>();
        item.put("pos", "0");
        item.put("id", "zc");
        item.put("value", "正常");
        initList.add(item);

        //表单属性选项
        item = new HashMap<String, String>();
        item.put("pos", "1");
        item.put("id", "zdsg");
        item.put("value", "重大事故");
        initList.add(item);

        //表单属性选项
        item = new HashMap<String, String>();
        item.put("pos", "2");
        item.put("id", "ps");
        item.put("value", "泡水");
        initList.add(item);

        //表单属性选项
        item = new HashMap<String, String>();
        item.put("pos", "3");
        item.put("id", "hs");
        item.put("value", "火烧");
        initList.add(item);

        return initList;
    }

    //发票类型项
    public ArrayList<HashMap<String, String>> getInvoiceTypes() {
        // Returns three invoice entries at pos 0 to 2 with letter-code ids; the order of adds sets
        // the list order a caller shows.
        ArrayList<HashMap<String, String>> initList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> item = new HashMap<String, String>();

        //发票类型
        item = new HashMap<String, String>();
        item.put("pos", "0");
        item.put("id", "gcfp");
        item.put("value", "购车发票");
        initList.add(item);

        //发票类型
        item = new HashMap<String, String>();
        item.put("pos", "1");
        item.put("id","ghp");
        item.put("value", "过户票");
        initList.add(item);

        //发票类型
        item = new HashMap<String, String>();
        item.put("pos", "2");
        item.put("id","sb");
        item.put("value", "车船税");
        initList.add(item);

        return initList;
    }

    //拍照项（证件照，车况照）,name，image
    public ArrayList<HashMap<String, Object>> getCameraImageItems() {
        // Returns 32 entries keyed name and image, with no pos or id; an item's position is only
        // its list index, so inserting an entry shifts the index of every item after it. The image
        // is an int resource id boxed to Integer, so callers cast name to String and image to
        // Integer.
        ArrayList<HashMap<String, Object>> initList = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> item = new HashMap<String, Object>();

        item = new HashMap<String, Object>();
        item.put("name", "车顶");
        item.put("image", R.mipmap.check_camera_cheding_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "车顶棚(天窗)");
        item.put("image", R.mipmap.check_camera_chedingpeng_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "发动机舱");
        item.put("image", R.mipmap.check_camera_fadongjicang_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "发动机舱右");
        item.put("image", R.mipmap.check_camera_fadongjicangyou_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "发动机舱左");
        item.put("image", R.mipmap.check_camera_fadongjicangzuo_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "发动机上");
        item.put("image", R.mipmap.check_camera_fadongjishang_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "发动机下");
        item.put("image", R.mipmap.check_camera_fadongjixia_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "后备箱");
        item.put("image", R.mipmap.check_camera_houbeixiang_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "后排座椅");
        item.put("image", R.mipmap.check_camera_houpaizuoyi_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "前后风档标签");
        item.put("image", R.mipmap.check_camera_qianhoufengdangbiaoqian_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "前排座椅");
        item.put("image", R.mipmap.check_camera_qianpaizuoyi_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "仪表盘");
        item.put("image", R.mipmap.check_camera_yibiaopan_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "仪表台");
        item.put("image", R.mipmap.check_camera_yibiaotai_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "右A柱");
        item.put("image", R.mipmap.check_camera_you_a_zhu_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "右B柱");
        item.put("image", R.mipmap.check_camera_you_b_zhu_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "右C柱");
        item.put("image", R.mipmap.check_camera_you_c_zhu_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "右侧");
        item.put("image", R.mipmap.check_camera_you_ce_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "右底大边");
        item.put("image", R.mipmap.check_camera_youdidabian_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "右后45度");
        item.put("image", R.mipmap.check_camera_youhousishiwudu_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "右前纵梁");
        item.put("image", R.mipmap.check_camera_youqianzongliang_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "正后");
        item.put("image", R.mipmap.check_camera_zhenghou_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "正前");
        item.put("image", R.mipmap.check_camera_zhengqian_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "证件类");
        item.put("image", R.mipmap.check_camera_zhengjianlei_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "中控台");
        item.put("image", R.mipmap.check_camera_zhongkongtai_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "左A柱");
        item.put("image", R.mipmap.check_camera_zuo_a_zhu_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "左B柱");
        item.put("image", R.mipmap.check_camera_zuo_b_zhu_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "左C柱");
        item.put("image", R.mipmap.check_camera_zuo_c_zhu_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "左侧");
        item.put("image", R.mipmap.check_camera_zuoce_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "左底大边");
        item.put("image", R.mipmap.check_camera_zuodidabian_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "左前45度");
        item.put("image", R.mipmap.check_camera_zuoqiansishiwudu_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        item.put("name", "左前纵梁");
        item.put("image", R.mipmap.check_camera_zuoqianzongliang_bg);
        initList.add(item);

        item = new HashMap<String, Object>();
        // Added last, so this entry sits at index 31.
        item.put("name", "VIN码");
        item.put("image", R.mipmap.check_camera_vin_bg);
        initList.add(item);

        return initList;
    }

    //整体评价，整体评价Grade
    public ArrayList<HashMap<String, String>> getConditionRatings() {
        // Returns five ratings whose ids fall by 15 as pos rises: pos 0 has id "95", pos 1 "80",
        // down to pos 4 with "35". The ids are strings, so a numeric score must be parsed.
        ArrayList<HashMap<String, String>> initList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> item = new HashMap<String, String>();

        //表单属性选项
        item = new HashMap<String, String>();
        item.put("pos", "0");
        item.put("id", "95");
        item.put("value", "很好");
        initList.add(item);

        //表单属性选项
        item = new HashMap<String, String>();
        item.put("pos", "1");
        item.put("id", "80");
        item.put("value", "较好");
        initList.add(item);

        //表单属性选项
        item = new HashMap<String, String>();
        item.put("pos", "2");
        item.put("id", "65");
        item.put("value", "一般");
        initList.add(item);

        //表单属性选项
        item = new HashMap<String, String>();
        item.put("pos", "3");
        item.put("id", "50");
        item.put("value", "较差");
        initList.add(item);

        //表单属性选项
        item = new HashMap<String, String>();
        item.put("pos", "4");
        item.put("id", "35");
        item.put("value", "很差");
        initList.add(item);

        return initList;
    }

    //还车类型列表
    public ArrayList<HashMap<String, String>> getReturnTypes() {
        // Ids here are pos plus one, so pos 2 maps to id "3".
        ArrayList<HashMap<String, String>> initList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> item = new HashMap<String, String>();

        //表单属性选项
        item = new HashMap<String, String>();
        item.put("pos", "0");
        item.put("id", "1");
        item.put("value", "到期退车");
        initList.add(item);

        //表单属性选项
        item = new HashMap<String, String>();
        item.put("pos", "1");
        item.put("id", "2");
        item.put("value", "提前退车");
        initList.add(item);

        //表单属性选项
        item = new HashMap<String, String>();
        item.put("pos", "2");
        item.put("id", "3");
        item.put("value", "拖回");
        initList.add(item);

        return initList;
    }

    //使用性质
    public ArrayList<HashMap<String, String>> getUsageTypes() {
        // Returns 11 entries. Ids mostly follow id = (pos + 1) * 10, e.g. pos 3 gives "40", but
        // pos 8 holds "100", pos 9 holds "90" and pos 10 holds "0". Converting between pos and id
        // must therefore search the list rather than compute.
        ArrayList<HashMap<String, String>> initList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> item = new HashMap<String, String>();

        //使用性质选项
        item = new HashMap<String, String>();
        item.put("pos", "0");
        item.put("id", "10");
        item.put("value", "非营运");
        initList.add(item);

        //使用性质选项
        item = new HashMap<String, String>();
        item.put("pos", "1");
        item.put("id", "20");
        item.put("value", "营运");
        initList.add(item);

        //使用性质选项
        item = new HashMap<String, String>();
        item.put("pos", "2");
        item.put("id", "30");
        item.put("value", "营转非");
        initList.add(item);

        //使用性质选项
        item = new HashMap<String, String>();
        item.put("pos", "3");
        item.put("id", "40");
        item.put("value", "租赁");
        initList.add(item);

        //使用性质选项
        item = new HashMap<String, String>();
        item.put("pos", "4");
        item.put("id", "50");
        item.put("value", "教练");
        initList.add(item);

        //使用性质选项
        item = new HashMap<String, String>();
        item.put("pos", "5");
        item.put("id", "60");
        item.put("value", "家庭用车");
        initList.add(item);

        //使用性质选项
        item = new HashMap<String, String>();
        item.put("pos", "6");
        item.put("id", "70");
        item.put("value", "出租车");
        initList.add(item);

        //使用性质选项
        item = new HashMap<String, String>();
        item.put("pos", "7");
        item.put("id", "80");
        item.put("value", "公务车");
        initList.add(item);

        //使用性质选项
        item = new HashMap<String, String>();
        // Out of the numeric run: pos 8 carries id "100" while the next entry carries "90".
        item.put("pos", "8");
        item.put("id", "100");
        item.put("value", "公路货运");
        initList.add(item);

        //使用性质选项
        item = new HashMap<String, String>();
        item.put("pos", "9");
        item.put("id", "90");
        item.put("value", "其他");
        initList.add(item);

        //使用性质选项
        item = new HashMap<String, String>();
        item.put("pos", "10");
        item.put("id", "0");
        item.put("value", "不详");
        initList.add(item);

        return initList;
    }

    //设置当前索引
    public static void setCurrentIndex(int currentIndex) {
        // Stores the value with no bounds check, and the static field is shared by all callers.
        DataUtil.currentIndex = currentIndex;
    }

    //检测状态选项
    public ArrayList<HashMap<String, String>> getCheckSteps() {
        // Returns four steps whose ids do not equal their positions: pos 0 has id "3", and pos 1
        // to 3 have ids "0" to "2". Matching a step by id must search the list.
        ArrayList<HashMap<String, String>> initList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> item = new HashMap<String, String>();

        //表单属性选项
        item = new HashMap<String, String>();
        item.put("pos", "0");
        item.put("id", "3");
        item.put("value", "开始检测");
        initList.add(item);

        //表单属性选项
        item = new HashMap<String, String>();
        item.put("pos", "1");
        item.put("id", "0");
        item.put("value", "无检测设备");
        initList.add(item);

        //表单属性选项
        item = new HashMap<String, String>();
        item.put("pos", "2");
        item.put("id", "1");
        item.put("value", "车辆无ECU");
        initList.add(item);

        //表单属性选项
        item = new HashMap<String, String>();
        item.put("pos", "3");
        item.put("id", "2");
        item.put("value", "查看结果");
        initList.add(item);

        return initList;
    }

}
