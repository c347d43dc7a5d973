/*
 * Shows a list of images one page at a time in a single PhotoEditFragment and returns the selected
 * ones as CameraBean results. init reads the list from the launching intent, fills selectedItems
 * and adds the fragment at page 0. The MultiEditObserver callbacks then repoint that same fragment
 * to another index, record an item or close the activity. Moving forward from the last index
 * collects every image flagged isSelected, posts their file paths over RxBus2 and finishes. The
 * lifecycle overrides wrap the superclass calls in tracing instrumentation.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiEditActivity extends BaseActivity implements MultiEditObserver {
    public NBSTraceUnit _nbs_trace;
    /**
     * One fragment instance serves every page; navigation changes its position and currentItem
     * fields and calls loadImage instead of replacing it.
     */
    PhotoEditFragment photoEditFragment;
    @BindView(R.id.fill_rl)
    RelativeLayout fill_rl;
    /**
     * Filled only when the last page is passed, then posted as the result.
     */
    List<CameraBean> cameraBeans=new ArrayList<>();
    public ArrayList<ImageItem> imageList;
    /**
     * Maps page index to item; seeded with every image in init, and a repeated key overwrites the
     * earlier entry.
     */
    HashMap<Integer, ImageItem> selectedItems = new HashMap<>();

    @Override
    protected int bindLayoutID() {
        return R.layout.multiphotoedit;
    }

    @Override
    protected void init() {
        setToolBarVisible(false);
        // Expects a serializable ArrayList under "list"; the loop below copies it so key j holds
        // imageList.get(j).
        imageList= (ArrayList<ImageItem>) getIntent().getSerializableExtra("list");
        for(int j=0;j<imageList.size();j++) {
            selectedItems.put(j,imageList.get(j));
        }
        photoEditFragment=new PhotoEditFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position",0);
        bundle.putInt("total",selectedItems.size());
        // With an empty list, get(0) returns null, so the fragment receives a null item and a
        // total of 0.
        bundle.putSerializable("item",selectedItems.get(0));
        photoEditFragment.setArguments(bundle);
        // Uses the platform android.app fragment manager, so the fragment is placed in
        // R.id.fl_fire_defect under an empty tag.
        FragmentManager manager=getFragmentManager();
        FragmentTransaction transaction=manager.beginTransaction();
        transaction.add(R.id.fl_fire_defect,photoEditFragment,"");
        transaction.commit();
    }

    @Override
    protected void statuEdit() {
        // Width fills the parent while the height comes from calculheight.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calculheight());
        fill_rl.setLayoutParams(layoutParams);
    }

    @Override
    public void Onselect(boolean isAdd, int position, ImageItem item) {
        // Stores or replaces the item at this position.
        selectedItems.put(position,item);
    }

    @Override
    public void OnsendNextStep(int position, int isLast,ImageItem item) {
        //判断是否为最后一页
        if(isLast==imageList.size()-1){
            // Walks the whole list rather than selectedItems, so only the isSelected flag decides
            // which images are returned.
            for(int x=0;x<imageList.size();x++) {
                if(imageList.get(x).isSelected){
                    CameraBean cameraBean=new CameraBean();
                    cameraBean.setPhotoLocalPath(imageList.get(x).filePath);
                    cameraBeans.add(cameraBean);
                }
            }
            // Event code 31005 travels with the collected beans and false; the activity finishes
            // right after posting.
            RxBusCameraEvent rxBusCameraEvent = new RxBusCameraEvent(31005, cameraBeans, false);
            RxBus2.get().post(rxBusCameraEvent);
            MultiEditActivity.this.finish();
        }else{
            // Moves the shared fragment to the requested index and reloads; the incoming item is
            // then saved under key isLast.
            photoEditFragment.position=position;
            photoEditFragment.currentItem=imageList.get(position);
            photoEditFragment.loadImage();
            selectedItems.put(isLast,item);
        }
    }

    @Override
    public void OnsendLastStep(int position, int isLast,ImageItem item) {
        // Same repointing as a forward step, but also posts a JsMyBackEvent carrying 114 and the
        // new position through EventBus.
        photoEditFragment.position=position;
        photoEditFragment.currentItem=imageList.get(position);
        photoEditFragment.loadImage();
        EventBus.getDefault().post(new JsMyBackEvent(114, position));

    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the superclass creates the activity and ends after binding,
        // bracketing the whole creation.
        NBSTraceEngine.startTracing(this.getClass().getName()); 
        super.onCreate(savedInstanceState);
        // fill_rl stays null until this bind runs, so statuEdit must not touch it earlier.
        ButterKnife.bind(this);
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        // Switches to landscape only if portrait is currently requested; any other orientation is
        // left as is.
        if(getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i, this.getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

}
