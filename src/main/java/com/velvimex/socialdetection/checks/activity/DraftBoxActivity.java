/*
 * Lists saved detection drafts from the tb_drivingLicense table, newest first and at most 10,
 * reloading them on each resume. The toolbar's right text clears every draft after a confirm
 * dialog and refreshes the list, and the bottom bar starts a new detection entry. Leaving through
 * the toolbar or the back key posts a CloudCheckBackTabEvent on EventBus with tab index 0 and tab
 * count 0.
 */
package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.checks.adapter.DraftListAdapter;
import com.velvimex.socialdetection.checks.event.CloudCheckBackTabEvent;
import com.velvimex.socialdetection.checks.event.CloudCheckBackTabEventData;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 云检测草稿箱
 */
@Route(path = "/cloudcheck/draftbox")
public class DraftBoxActivity extends BaseActivity {
    /**
     * Set in onCreate, so it refers to the most recently created instance; cleared when that instance is destroyed.
     */
    public static DraftBoxActivity instance;
    /**
     * Bound by ButterKnife.bind in onCreate through DraftBoxActivity_ViewBinding.
     */
    ListView lvCloudDraftbox;
    LinearLayout draftboxBottom;
    DraftListAdapter adapter;

    /**
     * Created on first loadDrafts; refreshList depends on it, which holds because onResume runs
     * before the user can tap the toolbar.
     */
    private CYPDBHelper dbHelper;
    String uu_id;


    @Override
    protected void init() {
        setToolBarTitle("云检测录入");
        setToobarRightText("清空草稿");
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_draftbox;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound after super.onCreate, which is expected to have set the layout from bindLayoutID.
        ButterKnife.bind(this);
        instance = DraftBoxActivity.this;
    }

    @Override
    protected void onDestroy() {
        // If an older instance is destroyed after a newer one was created, the newer reference is
        // kept.
        if (instance == DraftBoxActivity.this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume shows drafts saved while this screen was in the background.
        loadDrafts();

    }

    private void loadDrafts(){
        if(dbHelper==null){
            dbHelper = CYPDBHelper.getHelper(this);
        }

        // Ordering by _id descending with LIMIT 10 gives the 10 newest rows.
        String sqlstr = "SELECT  * FROM 'tb_drivingLicense'ORDER BY _id DESC LIMIT 10";
        ArrayList<HashMap<String,Object>> arrayList = dbHelper.queryList(sqlstr);

        // A new adapter is made on each load, and the query result replaces its list.
        adapter = new DraftListAdapter(this);
        adapter.draftList.clear();
        adapter.draftList = arrayList;

        lvCloudDraftbox.setAdapter(adapter);

        // The listener is set again on each load; the arguments go to
        // CloudDetectionEntryActivity.startDetection unchanged.
        draftboxBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloudDetectionEntryActivity.startDetection(DraftBoxActivity.this,
                        "", "", "1", 102);
            }
        });
    }

    @Override
    protected void onClickToolbarRightText() {
        // Only the confirm button clears the drafts; cancel just logs.
        DialogUtils.showMessageDialog(this,"提示","是否清空全部草稿？",
                "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        LogComUtil.logInfoChunked("GARAGE", "onClick: ddd" );
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogComUtil.logInfoChunked("GARAGE", "onClick: ddd" );
                        refreshList();
                    }
                });
    }

    private void refreshList(){
        try {
            // The table is queried again after the delete so the list matches what is stored; a
            // failed delete or query shows the "删除失败" toast, and the list is left as it was.
            clearDraftTable();
            String sqlstr = "SELECT * FROM 'tb_drivingLicense'";
            ArrayList<HashMap<String,Object>> arrayList = dbHelper.queryList(sqlstr);
            adapter.draftList = arrayList;
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            Toast.makeText(this,"删除失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onClickToolbarLeft() {
        // Same event as the hardware back key, posted before the screen closes.
        sendBackTabEvent(0);
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                //返回键
                sendBackTabEvent(0);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The tab index is always 0, and temptabCount becomes the tab count; both callers pass 0.
     */
    private void sendBackTabEvent(int temptabCount){
        CloudCheckBackTabEventData eventData = new CloudCheckBackTabEventData();
        eventData.setTabIndex(0);
        eventData.setTabCount(temptabCount);
        EventBus.getDefault().post(new CloudCheckBackTabEvent(eventData));
    }


    private void clearDraftTable() throws Exception {
        String sp_MbCode = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null) {
            sp_MbCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }



        try {

            // Deletes every row of the table; an exception is rethrown so refreshList can show its
            // toast.
            dbHelper.deleteAll("tb_drivingLicense");

            return;
        } catch (Exception e) {
            throw e;
        }

    }
}
