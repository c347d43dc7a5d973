/*
 * Presenter for the social detection screen's final save and draft save. Each save call builds a
 * new SocialDetectionModel and passes this presenter as the callback, whose success methods cast
 * the payload to String for the view. A back-stop dialog leaves the screen through backToTab,
 * which reads the entry activity's static flag to choose between posting a tab event and finishing
 * the activity. Date and time picker listeners write into one shared calendar and show the
 * formatted result in a text view.
 */
package com.velvimex.socialdetection.checks.presenter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonSocialCallBack;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.socialdetection.checks.contract.SocialDetectionContract;
import com.velvimex.socialdetection.checks.event.CloudCheckBackTabEvent;
import com.velvimex.socialdetection.checks.event.CloudCheckBackTabEventData;
import com.velvimex.socialdetection.checks.model.SocialDetectionModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ypy.eventbus.EventBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class SocialDetectionPresenter extends CYPBasePresenter<SocialDetectionContract.View> implements SocialDetectionContract.Presenter,
        ICommonDataCallBack, ICommonSocialCallBack {
    /**
     * Used for the back-stop dialog and cast to Activity when leaving, so the confirm button needs
     * an Activity context.
     */
    private Context context;
    private TextView dateTimeView;
    /**
     * Replaced by a fresh model for each save request.
     */
    private SocialDetectionContract.Model model;

    DateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd");
    DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Shared by both picker listeners, so a date pick and a later time pick combine into one
     * instant.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);

    public SocialDetectionPresenter(Context context) {
        super(context);
        //处理返回信息
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == 1) {
                    int progress = msg.what;
                }
            }
        };
        this.context = context;
    }

    @Override
    public void saveCloudInfoPresenter(Context context, JSONObject requestBodyStr) {
        model = new SocialDetectionModel();
        // Final save; its result returns through onSuccess or onFailure.
        model.saveCloudInfoMode(context, requestBodyStr, this);
    }

    @Override
    public void saveCloudDraftInfoPresenter(Context context, JSONObject requestBodyStr) {
        model = new SocialDetectionModel();
        // Draft save; its result returns through onDraftSuccess or onDraftFailure instead of the
        // generic pair.
        model.saveCloudDraftInfoMode(context, requestBodyStr, this);
    }

    @Override
    public void onSuccess(Object data) {
        // The payload must be a String, because the cast throws ClassCastException for any other
        // type.
        view.saveCloudInfoSuccess((String) data);
    }

    @Override
    public void onDraftSuccess(Object data) {
        // Same String requirement as onSuccess, for the draft reply.
        view.saveCloudDraftInfoSuccess((String) data);
    }

    @Override
    public void onFailure(String errorInfo, Exception e) {
        view.saveCloudInfoFailuer(errorInfo);
    }

    @Override
    public void onDraftFailure(String errorInfo, Exception e) {
        view.saveCloudDraftInfoFailuer(errorInfo);
    }

    private void setTime(final TextView dateTimeView) {
        dateTimeView.setText(timeFormat.format(calendar.getTime()));
    }

    private void setDate(final TextView dateTimeView) {
        dateTimeView.setText(dateFormat.format(calendar.getTime()));
    }

    //日期
    private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Both DatePicker and Calendar count months from 0, so the value is stored as given.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            setDate(dateTimeView);
        }
    };

    //时间
    private TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Hour of day from 0 to 23, as the picker reports it.
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            setTime(dateTimeView);
        }
    };


    /**
     * Confirming runs backToTab with a tab count of 0, then the slide-out animation and finish;
     * the first listener only records the click.
     */
    public void showBackStopDialog(){
        DialogUtils.showNoTitleDialog(context, context.getString(R.string.cloud_detection_back_stop), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                backToTab(0);
                ((Activity) context).overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
                ((Activity) context).finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 根据入口标识返回上一级
     */
    private void backToTab(int tabCount) {
        // 101 posts a CloudCheckBackTabEvent with tab index 0 and the given count, 100 finishes
        // the context when it is an Activity, and any other value leaves things unchanged.
        int flagBack = CloudDetectionEntryActivity.sFlagBack;
        if (flagBack == 101) {
            CloudCheckBackTabEventData tabEventData = new CloudCheckBackTabEventData();
            tabEventData.setTabIndex(0);
            tabEventData.setTabCount(tabCount);
            EventBus.getDefault().post(new CloudCheckBackTabEvent(tabEventData));
            LogComUtil.logInfoChunked("AAA", "new CloudCheckBackTabEvent(tabEventData)");
        } else if (flagBack == 100) {
            if (context != null && context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }
}
