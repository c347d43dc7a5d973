package com.velvimex.socialdetection.checks.activity;

import static com.velvimex.socialdetection.checks.activity.CloudFlowSupport.follow;
import static com.velvimex.socialdetection.checks.activity.CloudFlowSupport.handIn;
import static com.velvimex.socialdetection.checks.activity.CloudFlowSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.view.multiedit.MultiEditActivity;
import com.velvimex.socialdetection.basecomponents.view.multiedit.MultiEditActivityTest;
import com.velvimex.socialdetection.cameras.CameraTestSupport;
import com.velvimex.socialdetection.checks.bean.ValueGarageListItems;
import com.velvimex.socialdetection.checks.fragment.CloudGarageFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import stubserver.StubServerRule;

/** Out-authorization, the cloud garage with its search, the personal centre, avatar and real-name screens. */
@RunWith(RobolectricTestRunner.class)
public class CloudAccountScreensTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private static CloudGarageCarsVauleActivity garage(int tab) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CloudGarageCarsVauleActivity.launch(host, tab);
        return follow(host, CloudGarageCarsVauleActivity.class);
    }

    /** The garage rows a list shows (the list also holds a footer). */
    private static String firstVin(ListView list) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof ValueGarageListItems.DataBean.ListBean) {
                return ((ValueGarageListItems.DataBean.ListBean) list.getItemAtPosition(i)).getVin();
            }
        }
        return null;
    }

    @Test
    public void outAuthorizationIsRefusedAndNothingIsOpened() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("ShopMemberCode", "S2001");
        extras.putString("Appkey", "app-key");
        extras.putString("SecretKey", "secret");
        extras.putString("Mobile", "13800000000");
        extras.putInt("pagetype", 2);
        IntentUtil.aRouterIntent(host, "/cloudcheck/authorization", extras);
        OutAuthorizationActivity auth = follow(host, OutAuthorizationActivity.class);
        while (shadowOf(auth).getNextStartedActivity() != null) {
            // the permission screen of the first resume
        }

        auth.findViewById(R.id.doneBtn).performClick();
        StubServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("授权校验失败：无效的Appkey或SecretKey", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(auth).getNextStartedActivity());
        assertEquals("", SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", ""));
        assertNull(CypGlobalBaseInfo.getLoginUserDataBean());
    }

    @Test
    public void garageTabsListTheHandedInReportAndItsSearchFindsIt() throws Exception {
        login();
        handIn("LFMAP86C0L0123456", "沪B67890");
        CloudGarageCarsVauleActivity garage = garage(1);
        ViewPager pager = garage.findViewById(R.id.vp_garage);
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(2); // the 待处理 tab, as its title tap does
        Fragment pending = null;
        for (Fragment f : garage.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("type") == 3) {
                pending = f;
            }
        }
        ListView pendingList = pending.getView().findViewById(R.id.garage_list_lv);
        StubServerRule.await(() -> "LFMAP86C0L0123456".equals(firstVin(pendingList)));

        garage.findViewById(R.id.serch).performClick();
        CloudGarageSercherActivity search = follow(garage, CloudGarageSercherActivity.class);
        EditText box = search.findViewById(R.id.et_title_seacher);
        box.setText("B6789");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("请输入超过六位字符", ShadowToast.getTextOfLatestToast());
        box.setText("沪B67890");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        CloudGarageFragment results = (CloudGarageFragment) search.getSupportFragmentManager()
                .findFragmentById(R.id.fl_seacher_garage_content);
        StubServerRule.await(() -> "LFMAP86C0L0123456".equals(firstVin(results.getView().findViewById(R.id.garage_list_lv))));
    }

    @Test
    public void personalCentreShowsTheUserAndANewAvatarIsUploaded() throws Exception {
        login();
        handIn("LFMAP86C0L0123456", "沪B67890");
        CloudGarageCarsVauleActivity garage = garage(1);
        garage.findViewById(R.id.person).performClick();
        PersonalCenterActivity centre = follow(garage, PersonalCenterActivity.class);
        StubServerRule.await(() -> centre.personal_center_detection_amount_tv.getText().length() > 0);
        assertEquals("1", centre.personal_center_detection_amount_tv.getText().toString());
        assertEquals("未认证", centre.personal_center_is_or_no_authen_tv.getText().toString());
        String oldHead = centre.headImgUrl;

        centre.personal_center_header_iv.performClick();
        PersonalCenterBigPhotoActivity big = follow(centre, PersonalCenterBigPhotoActivity.class);
        // 更换 → 从相册选择, and the gallery hands back a photo that the media store holds
        Robolectric.setupContentProvider(MultiEditActivityTest.MediaStoreStandIn.class, MediaStore.AUTHORITY);
        ContentValues inGallery = new ContentValues();
        inGallery.put(MediaStore.MediaColumns.DATA, CameraTestSupport.jpegFile(big.getCacheDir(), "head.jpg").getAbsolutePath());
        Uri picked = big.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inGallery);
        big.findViewById(R.id.ll_right_pop).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_pick_photo).performClick();
        Intent pick = shadowOf(big).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(big).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        MultiEditActivity editor = follow(big, MultiEditActivity.class);
        TextView done = editor.findViewById(R.id.doneBtn);
        assertEquals("1/1", ((TextView) editor.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(done.isEnabled());
        done.performClick();
        StubServerRule.await(() -> big.isFinishing() && !centre.headImgUrl.equals(oldHead));
        assertTrue(centre.headImgUrl, centre.headImgUrl.startsWith("https://img.example/head/"));
    }

    @Test
    public void realNameAuthenticationChecksTheIdAndMarksTheUser() throws Exception {
        login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalCenterActivity.start(host);
        PersonalCenterActivity centre = follow(host, PersonalCenterActivity.class);
        StubServerRule.await(() -> "未认证".equals(centre.personal_center_is_or_no_authen_tv.getText().toString()));
        centre.personal_center_name_authen_view.performClick();
        RealNameAuthenticActivity auth = follow(centre, RealNameAuthenticActivity.class);
        ((EditText) auth.findViewById(R.id.real_name_et)).setText("王小明");
        ((EditText) auth.findViewById(R.id.id_card_et)).setText("110105194912310021");
        auth.findViewById(R.id.authentic_btn).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertFalse(auth.isFinishing());

        ((EditText) auth.findViewById(R.id.id_card_et)).setText("11010519491231002X");
        auth.findViewById(R.id.authentic_btn).performClick();
        StubServerRule.await(() -> auth.isFinishing() && "已认证".equals(centre.personal_center_is_or_no_authen_tv.getText().toString()));
        assertEquals(100, shadowOf(auth).getResultCode());
        assertEquals("王小明", ((TextView) centre.findViewById(R.id.personal_center_name_tv)).getText().toString());
    }
}
