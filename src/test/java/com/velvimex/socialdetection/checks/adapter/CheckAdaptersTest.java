package com.velvimex.socialdetection.checks.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.socialdetection.checks.bean.BodyColourBean;
import com.velvimex.socialdetection.checks.bean.CheckGetPhotoDefectFullInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The adapters of checks/adapter, run through the real adapters and their layouts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CheckAdaptersTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        CheckTestRoutes.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static ArrayList<HashMap<String, String>> options(String... values) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("id", "" + i);
            map.put("value", values[i]);
            list.add(map);
        }
        return list;
    }

    private static RecyclerView laidOut(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView, new FrameLayout.LayoutParams(1080, 1920));
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView;
    }

    /** A single-choice option grid shows the values, marks the chosen one and reports taps. */
    @Test
    public void optionGridShowsValuesAndReportsTheTappedPosition() {
        UseNatureBaseAdapter adapter = new UseNatureBaseAdapter(activity, options("营运", "非营运"));
        adapter.setSelectedPosition(1);
        final int[] tapped = {-1};
        adapter.setOnGridItemClickListener(new UseNatureBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                tapped[0] = position;
            }
        });
        View first = adapter.getView(0, null, new ListView(activity));
        View second = adapter.getView(1, null, new ListView(activity));
        TextView firstText = first.findViewById(R.id.use_nature_grid_item_text);
        TextView secondText = second.findViewById(R.id.use_nature_grid_item_text);
        assertEquals("营运", firstText.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.TextColorWhite), secondText.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.color_555555), firstText.getCurrentTextColor());
        second.findViewById(R.id.use_nature_grid_item_layout).performClick();
        assertEquals(1, tapped[0]);
    }

    /** The defect value list keeps at most three ticks, dropping the oldest. */
    @Test
    public void searchDefectValuesKeepAtMostThreeTicks() {
        List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> values = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean value = new CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean();
            value.setConfValue("v" + i);
            value.setDValueCode("c" + i);
            values.add(value);
        }
        CheckSearchDefectValueAdapter adapter = new CheckSearchDefectValueAdapter(activity, values);
        RecyclerView recyclerView = laidOut(activity, adapter);
        for (int i = 0; i < 4; i++) {
            recyclerView.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> selected = adapter.getSelectedValues();
        assertEquals(3, selected.size());
        assertEquals("c1", selected.get(0).getDValueCode());
        assertEquals("c3", selected.get(2).getDValueCode());
        adapter.clearSelection();
        assertTrue(adapter.getSelectedValues().isEmpty());
    }

    /** Tapping a colour returns it with result 200 and closes the picker. */
    @Test
    public void colourPickReturnsTheColour() {
        List<BodyColourBean.DataBean> colours = new Gson().fromJson(
                "{\"data\":[{\"dictValue\":\"1\",\"valueDesc\":\"白色\"},{\"dictValue\":\"2\",\"valueDesc\":\"黑色\"}]}",
                BodyColourBean.class).getData();
        BodyColourAdapter adapter = new BodyColourAdapter(activity, colours);
        RecyclerView recyclerView = laidOut(activity, adapter);
        View row = recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("黑色", ((TextView) row.findViewById(R.id.body_colour_tv)).getText().toString());
        row.performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(200, shadow.getResultCode());
        BodyColourBean.DataBean picked = (BodyColourBean.DataBean) shadow.getResultIntent().getSerializableExtra("dataBean");
        assertEquals("2", picked.getDictValue());
        assertTrue(activity.isFinishing());
    }

    private static void insertDraft(CYPDBHelper helper, String uuId, String vin) {
        ContentValues values = new ContentValues();
        values.put("uu_id", uuId);
        values.put("vin", vin);
        values.put("license", "京A12345");
        values.put("licenseModel", "大众 朗逸");
        values.put("createDate", "0");
        values.put("reportCode", "R-" + uuId);
        helper.insert(values, "tb_drivingLicense");
    }

    /** Draft rows show the stored car, open the draft on tap and delete it when logged in. */
    @Test
    public void draftListOpensAndDeletesDrafts() throws Exception {
        CYPDBHelper helper = CYPDBHelper.getHelper(activity);
        helper.deleteAll("tb_drivingLicense");
        insertDraft(helper, "u1", "VIN0001");
        insertDraft(helper, "u2", "VIN0002");
        DraftListAdapter adapter = new DraftListAdapter(activity);
        adapter.draftList = helper.queryList("SELECT * FROM 'tb_drivingLicense' ORDER BY _id DESC LIMIT 10");
        ListView parent = new ListView(activity);
        View row = adapter.getView(0, null, parent);
        assertEquals("VIN: VIN0002", ((TextView) row.findViewById(R.id.tv_draftbox_item_content_vin)).getText().toString());
        assertEquals("车牌号: 京A12345", ((TextView) row.findViewById(R.id.tv_draftbox_item_content_brandname)).getText().toString());
        assertEquals("大众 朗逸", ((TextView) row.findViewById(R.id.tv_draftbox_item_content_title)).getText().toString());

        row.findViewById(R.id.rl_draftbox_item_content).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CloudDetectionEntryActivity.class.getName(), started.getComponent().getClassName());

        // Not logged in: nothing is deleted, and the toast says so.
        row.findViewById(R.id.slide_id).performClick();
        assertEquals(2, adapter.getCount());
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());

        LoginUserBean.DataBean user = new LoginUserBean.DataBean();
        user.setSpMbCode("m1");
        CypGlobalBaseInfo.saveLoginInfo(activity, user);
        adapter.getView(0, null, parent).findViewById(R.id.slide_id).performClick();
        assertEquals(1, adapter.getCount());
        assertEquals("u1", adapter.getItem(0).get("uu_id"));
    }

    /** The holder bindings no screen test reaches find their views (ids and classes) in the layouts they bind. */
    @Test
    public void holderBindingsMatchTheirLayouts() {
        ListView parent = new ListView(activity);
        android.view.LayoutInflater inflater = android.view.LayoutInflater.from(activity);
        assertNotNull(new AccentRecyclerViewAdapter.DefectItemViewHolder(inflater.inflate(R.layout.defect_detection_question_item, parent, false)).defectDetectionQuestionItemAnswerPicBg);
        assertNotNull(new AppearanceRecyclerViewAdapter.DefectItemViewHolder(inflater.inflate(R.layout.defect_detection_question_item, parent, false)).defectDetectionQuestionItemAnswerBg);
        assertNotNull(new ValuationRecyclerViewAdapter.AuctionViewHolder(inflater.inflate(R.layout.car_configuration_item, parent, false)).valuationShortSelectedTv);
        assertNotNull(new ValuationRecyclerViewAdapter.AuctionTileViewHolder(inflater.inflate(R.layout.car_configuration_title_item, parent, false)).arrow);
    }
}
