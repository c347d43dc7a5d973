/*
 * Builds and shows the app's modal dialogs and toasts from static methods. Each show method
 * inflates a layout, wires its buttons to the caller's listeners or callbacks, sets whether
 * outside touches close it, and calls show(). Most button handlers run the caller's listener first
 * and then dismiss the dialog. The car source and follow-people pickers keep their list and
 * selected index in static fields. Their adapters, row clicks, async search callbacks and confirm
 * buttons all read and replace those fields, so only one picker's state exists at a time. Loading
 * dialogs are returned so callers can close them later with closeDialog or dismissLoadingDialog.
 */
package com.velvimex.socialdetection.basecomponents.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.socialdetection.basecomponents.basebean.CloudBridgeBean;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.checks.adapter.BuySaleWayBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.FollowPeopleDialogAdapter;
import com.velvimex.socialdetection.checks.adapter.QueryLicensePlateDialogAdapter;
import com.velvimex.socialdetection.checks.bean.CarSourceBean;
import com.velvimex.socialdetection.checks.bean.CarSourceLabelBean;
import com.velvimex.socialdetection.checks.bean.CloudeFollowPeopleBean;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.bean.QueryLisPlateBean;
import com.velvimex.socialdetection.checks.bean.ReportURLBean;
import com.velvimex.socialdetection.checks.bean.WangbaoquanModel;
import com.velvimex.socialdetection.checks.model.CloudDetectionModel;
import com.velvimex.socialdetection.checks.model.CommonModel;
import com.velvimex.socialdetection.checks.utils.Utils;
import com.velvimex.socialdetection.checks.view.DialogWrapper;
import com.velvimex.socialdetection.checks.view.LabelsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members and is used without instances; the static list and index fields
 * further down are shared by every call to the picker methods that use them.
 */
public class DialogUtils {
    private static final String TAG = "DialogUtils";
    /**
     * 构造一个Alertdialog对象
     */
    public static AlertDialog alertDialog(Context context){
        // Builds a loading dialog that back press cannot cancel, shows it, then resizes its
        // window. The caller must keep the returned dialog and close it itself, for example with
        // closeDialog.
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        View loadingView = LayoutInflater.from(context).inflate(R.layout.check_alert_dialog_loading,null);
        builder.setView(loadingView);
        builder.setCancelable(false);
        AlertDialog dialogLoading=builder.create();
        dialogLoading.show();
        // 获取属性
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        // The display read just above requires context to be an Activity; any other Context fails
        // that cast. On a 1080 x 1920 display the window becomes 540 px wide and 576 px tall: 0.5
        // and 0.3 of the screen, truncated by the int casts.
        WindowManager.LayoutParams params = dialogLoading.getWindow().getAttributes();
        params.height = (int) (display.getHeight() * 0.3);
        params.width = (int) (display.getWidth() * 0.5);
        // Changing the params object alone does not resize the window; the new width and height
        // take effect when written back with setAttributes.
        dialogLoading.getWindow().setAttributes(params);
        return dialogLoading;
    }
    /**
     * 关闭 dialog
     */
    public static void closeDialog(Dialog dialog){
        // Does nothing for a null dialog or one that is not showing, so it can be called more than
        // once, for example from both a success path and a failure path.
        if(dialog!=null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    /**
     * 删除 dialog
     */
    public static void deleteDialog(final Context context, String tipResult, final View.OnClickListener onClickListener){
        // The left button always just dismisses. The right button gets a handler only when
        // onClickListener is non-null, so with a null listener tapping it leaves the dialog open.
        final Dialog dialog = new DialogWrapper(context, R.style.velvimex_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_dialog_delete_layout, null);
        TextView dialogTvLeft = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView dialogTvRight = (TextView) view.findViewById(R.id.dialog_tv_right);
        TextView dialogTvMessage = (TextView) view.findViewById(R.id.dialog_tv_message);

        // A null or empty tipResult keeps the message text defined in the layout.
        if(!TextUtils.isEmpty(tipResult)){
            dialogTvMessage.setText(tipResult);
        }
        dialogTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if(onClickListener!=null) {
            dialogTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller's action runs before dismiss, so the dialog is still showing
                    // while the action executes.
                    onClickListener.onClick(v);
                    dialog.dismiss();
                }
            });
        }
        dialog.setContentView(view);
        // Touches outside the dialog do not close it, so the user has to pick one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 删除照片 dialog
     */
    public static void deletePhotoDialog(final Context context, String tipResult, final View.OnClickListener onClickListener){
        // Same flow as deleteDialog but with the photo layout; DialogWrapper is built here with an
        // extra true argument.
        final Dialog dialog = new DialogWrapper(context, R.style.velvimex_dialog, true);
        View view = LayoutInflater.from(context).inflate(R.layout.check_dialog_delete_photo_layout, null);
        TextView dialogTvLeft = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView dialogTvRight = (TextView) view.findViewById(R.id.dialog_tv_right);
        TextView dialogTvMessage = (TextView) view.findViewById(R.id.dialog_tv_message);

        if(!TextUtils.isEmpty(tipResult)){
            dialogTvMessage.setText(tipResult);
        }
        dialogTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // With a null listener the right button has no handler and only the left button dismisses.
        if(onClickListener!=null) {
            dialogTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                    dialog.dismiss();
                }
            });
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * 蓝牙选择dialog
     */
    public static void filmBluetoothDialog(final Context context,final onUserSelecterDevice onUserSelecterDevice){
        // Four device rows behave as a radio group that also allows no selection. The confirm
        // button reads the boxes and maps the checked one to a numeric device type for the
        // callback.
        final Dialog dialog = new DialogWrapper(context, R.style.velvimex_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_dialog_select_blue_tooth_layout, null);
        View df_layout = view.findViewById(R.id.df_layout);
        View dt_layout = view.findViewById(R.id.dt_layout);
        View third_device_layout = view.findViewById(R.id.third_device_layout);
        View check_df3000_device_layout = view.findViewById(R.id.check_df3000_device_layout);
        final CheckBox checkbox_one = (CheckBox) view.findViewById(R.id.checkbox_one);
        final CheckBox checkbox_two = (CheckBox) view.findViewById(R.id.checkbox_two);
        final CheckBox checkbox_three = (CheckBox) view.findViewById(R.id.checkbox_three);
        final CheckBox check_df3000_checkbox = (CheckBox) view.findViewById(R.id.check_df3000_checkbox);
        TextView dialogTvLeft = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView dialogTvRight = (TextView) view.findViewById(R.id.dialog_tv_right);
        TextView dialogTvMessage = (TextView) view.findViewById(R.id.dialog_tv_message);
        // Tapping a checked row unchecks it. Tapping an unchecked row checks it and clears the
        // other three, so each of these four handlers leaves at most one box checked.
        df_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkbox_one.isChecked()){
                    checkbox_one.setChecked(false);
                }else{
                    checkbox_one.setChecked(true);
                    checkbox_two.setChecked(false);
                    checkbox_three.setChecked(false);
                    check_df3000_checkbox.setChecked(false);
                }
            }
        });
        dt_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkbox_two.isChecked()){
                    checkbox_two.setChecked(false);
                }else{
                    checkbox_two.setChecked(true);
                    checkbox_one.setChecked(false);
                    checkbox_three.setChecked(false);
                    check_df3000_checkbox.setChecked(false);
                }
            }
        });
        third_device_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkbox_three.isChecked()){
                    checkbox_three.setChecked(false);
                }else{
                    checkbox_three.setChecked(true);
                    checkbox_two.setChecked(false);
                    checkbox_one.setChecked(false);
                    check_df3000_checkbox.setChecked(false);
                }
            }
        });
        check_df3000_device_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(check_df3000_checkbox.isChecked()){
                    check_df3000_checkbox.setChecked(false);
                }else{
                    check_df3000_checkbox.setChecked(true);
                    checkbox_three.setChecked(false);
                    checkbox_two.setChecked(false);
                    checkbox_one.setChecked(false);
                }
            }
        });
        // The button and message texts reflect the Bluetooth state only at the moment the dialog
        // opens. The click handler checks the state again, so if Bluetooth is switched on
        // meanwhile, the button still shows the open text but the tap goes to the connect path.
        if(Utils.isBluetoothEnabled()){
            dialogTvRight.setText(R.string.check_dialog_selelct_film_connect_blue_tooth);
            dialogTvMessage.setText(R.string.check_dialog_selelct_film_select_type);
        }else{
            dialogTvRight.setText(R.string.check_dialog_selelct_film_open_blue_tooth);
            dialogTvMessage.setText(R.string.check_dialog_select_type_connect_blue_tooth);
        }
        // Cancel simply dismisses; no callback is made and the checkbox state is discarded with
        // the dialog.
        dialogTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // With a null callback the right button gets no handler at all, including the branch that
        // would turn Bluetooth on.
        if(onUserSelecterDevice!=null) {
            dialogTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type codes follow the row order: 0 for the first box, 1 for the second, 2
                    // for the third and 3 for the df3000 box. With nothing checked, a toast
                    // appears and the dialog stays open. When Bluetooth is off,
                    // Utils.openBluetooth runs and the dialog closes, so the user has to open it
                    // again to choose a device.
                    if(Utils.isBluetoothEnabled()){
                        if(checkbox_one.isChecked()||checkbox_two.isChecked()||checkbox_three.isChecked()||check_df3000_checkbox.isChecked()){
                            if(checkbox_one.isChecked()){
                                //df
                                onUserSelecterDevice.goToConnectBlueTooth(0);
                            }else if(checkbox_two.isChecked()){
                                //dt
                                onUserSelecterDevice.goToConnectBlueTooth(1);
                            }else if(checkbox_three.isChecked()){
                                //三方
                                onUserSelecterDevice.goToConnectBlueTooth(2);
                            }else if(check_df3000_checkbox.isChecked()){
                                //df3000
                                onUserSelecterDevice.goToConnectBlueTooth(3);
                            }
                            dialog.dismiss();
                        }else{
                            showToast(context,context.getString(R.string.check_dialog_selelct_film_detect_type));
                        }
                    }else {
                        Utils.openBluetooth(context);
                        dialog.dismiss();
                    }
                }
            });
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    //车辆来源
    private static List<CarSourceBean.DataBean> dataBeanLists;

    /**
     * The list currently shown by showFollowPeopleDialog. It is replaced when the dialog opens and
     * after each successful search, and it is handed to the confirm callback together with
     * defaultSelectPosition.
     */
    private static List<CloudeFollowPeopleBean.DataBean> followPeopleList;

    /**
     * Index into dataBeanLists of the chosen car source, or -1 for none. CarSourceAdapter reads it
     * directly to draw the selected icon, and the car source confirm button refuses to close while
     * it is -1.
     */
    private static int selectPosition = -1;

    //选中的车源标签id
    private static ArrayList<String> selectList = new ArrayList<>();

    /**
     * Index into followPeopleList of the chosen person, or -1 for none; it is reset when the
     * follow-people dialog opens and after each search.
     */
    private static int defaultSelectPosition = -1;
    //查询车牌历史记录
    public static void showQueryLicensePlateDialog(final Context context, final List<QueryLisPlateBean.DataBean> dataBeanList){
        // The caller's list is copied into datas, so clearing datas on close leaves the caller's
        // list untouched. A null or empty list shows the empty layout instead of the records list.
        final Dialog dialog = new DialogWrapper(context, R.style.velvimex_dialog);
        final List<QueryLisPlateBean.DataBean> datas  = new ArrayList<>();
        if(dataBeanList!=null && dataBeanList.size()>0){
            datas.addAll(dataBeanList);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.check_dialog_query_license_plate, null);
        ImageView cloudQueryLicensePlateBtn = view.findViewById(R.id.cloud_query_license_plate_btn);
        LinearLayout cloudQueryLicenseEmptyLayout = view.findViewById(R.id.cloud_query_license_empty_layout);
        TextView cloudQueryYesLicensePlateTip = view.findViewById(R.id.cloud_query_license_plate_tip);
        ListView cloudQueryLicensePlateList = view.findViewById(R.id.cloud_query_license_plate_list);

        if(datas.size()>0){
            cloudQueryYesLicensePlateTip.setVisibility(View.VISIBLE);
            cloudQueryLicenseEmptyLayout.setVisibility(View.GONE);
            // The count in the tip is the size of the copied list; for 3 records the tip reads the
            // literal prefix, then 3, then the literal suffix.
            String result = "共计" + datas.size() + "条上拍记录";
            cloudQueryYesLicensePlateTip.setText(result);
            new QueryLicensePlateDialogAdapter(context,datas);
            cloudQueryLicensePlateList.setOnItemClickListener(new AdapterView.OnItemClickListener()  {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each row tap asks CommonModel for the report URL that belongs to that row's
                    // trade code; the callback below decides what happens with the answer.
                    final String mTradeCode = datas.get(position).getTradeCode();
                    CommonModel.getInstance().getReportUrl(context, mTradeCode, new ICommonDataCallBack() {
                        @Override
                        public void onFailure(String errMsg, Exception e) {
                            // The stack trace is printed only when an exception is supplied. The
                            // message is toasted either way, and a null message is ignored by
                            // showToast.
                            if (e != null && e.getStackTrace() != null) {
                                e.printStackTrace();
                            }
                            showToast(context, errMsg);
                        }

                        @Override
                        public void onSuccess(Object data) {
                            //报告详情
                            ReportURLBean.DataBean dataBean = (ReportURLBean.DataBean)data;
                            // A non-empty H5 simple URL opens the report page in
                            // CommonCloudBridgeActivity, which casts context to Activity. An empty
                            // URL only shows a toast. A null bean is routed through onFailure with
                            // a fixed message, so it gets the same toast handling as a request
                            // error.
                            if (dataBean != null) {
                                String url = dataBean.getH5SimpleURL();
                                if (TextUtils.isEmpty(url)) {
                                    showToast(context, "报告地址为空！");
                                } else {
                                    CloudBridgeBean cloudBridgeBean = new CloudBridgeBean();
                                    cloudBridgeBean.setWebURL(url);
                                    cloudBridgeBean.setTitle("检测报告");
                                    CommonCloudBridgeActivity.launchCommonBridge((Activity)context, cloudBridgeBean, false, true, false, 0);
                                }
                            } else {
                                this.onFailure("报告url为空！", null);
                            }
                        }
                    });
                }
            });
            // The adapter reads the same datas copy as the click handler, so the position passed
            // to onItemClick indexes the row the user tapped.
            cloudQueryLicensePlateList.setAdapter(new QueryLicensePlateDialogAdapter(context,datas));
        }else{
            cloudQueryLicenseEmptyLayout.setVisibility(View.VISIBLE);
            cloudQueryYesLicensePlateTip.setVisibility(View.GONE);
        }
        cloudQueryLicensePlateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing dismisses the dialog and empties the local copy; outside touches are
                // ignored, so this button is how the user leaves.
                dialog.dismiss();
                datas.clear();
            }
        });

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    //车辆来源
    private static class CarSourceAdapter extends BaseAdapter {
        /**
         * Lists car sources by long name with a selected or unselected icon. Which row counts as
         * selected comes from the static selectPosition, not from state held in the adapter.
         */
        private Context context;
        private List<CarSourceBean.DataBean> items;

        CarSourceAdapter(Context context, List<CarSourceBean.DataBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // items must be non-null: a null list passed to showCarSourceDialog, or returned by a
            // search, fails here when the list view counts its rows.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and then reused. The holder kept in the view's tag avoids
            // repeating findViewById on recycled views.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.check_lv_car_source_item, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.car_source_iv);
                holder.label = (TextView) convertView.findViewById(R.id.car_source_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Concatenating with an empty string makes a null name display as the word null rather
            // than as blank text.
            holder.label.setText(""+items.get(position).getSLongName());
            // Both branches set an icon, because a recycled row still carries the icon from the
            // position it showed before.
            if (selectPosition == position) {
                holder.icon.setImageResource(R.mipmap.car_source_selected_img);
            } else {
                holder.icon.setImageResource(R.mipmap.car_source_unselected_img);
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView icon;
            TextView label;
        }

        /**
         * Swaps in a new list and redraws. After a search the caller resets selectPosition before
         * calling this, so no stale highlight is drawn on the new rows.
         */
        private void setItems(List<CarSourceBean.DataBean> items) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    //车源标签
    private static class CarSourcelabelAdapter extends BaseAdapter {
        /**
         * Uses the same row layout as CarSourceAdapter, but selection is multiple-choice and
         * stored in each bean's isselect flag, so several rows can show the selected icon at once.
         */
        private Context context;
        private List<CarSourceLabelBean.DataBean> items;

        CarSourcelabelAdapter(Context context, List<CarSourceLabelBean.DataBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.check_lv_car_source_item, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.car_source_iv);
                holder.label = (TextView) convertView.findViewById(R.id.car_source_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.label.setText(""+items.get(position).getCarSourceName());
            // The icon follows the bean's own flag, which the label dialog's row click toggles in
            // the caller's objects.
            if (items.get(position).isselect) {
                holder.icon.setImageResource(R.mipmap.car_source_selected_img);
            } else {
                holder.icon.setImageResource(R.mipmap.car_source_unselected_img);
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView icon;
            TextView label;
        }
    }

    /**
     * The first overload is called by the single-choice car source dialog with the chosen index
     * and the list that index refers to. The second overload is called by the label dialog with
     * the joined label names and the static list of selected ids.
     */
    public interface CarSourceOnClickListener {
        void onClick(View view, int selectPosition, List<CarSourceBean.DataBean> datas);
        void onClick(View view, String nameText, ArrayList<String> selectList);
    }

    /**
     * Receives the chosen index and the list it belongs to; after a search, that list is the
     * search result rather than the list passed in.
     */
    public interface FollowPeopleOnClickListener {
        void onClick(View view, int selectPosition, List<CloudeFollowPeopleBean.DataBean> datas);
    }

    public static void showCarSourceDialog(final Context context, List<CarSourceBean.DataBean> dataBeans, final TextView view, String s, String no_exp_car_source, String mRightText, View.OnClickListener onClickListener, final CarSourceOnClickListener carSourceOnClickListener) {
        // Clears the shared selection and adopts the caller's list as the shared one, so a
        // previous picker's choice does not carry over. The list is not copied; it is replaced
        // only when a search succeeds.
        selectPosition = -1;
        dataBeanLists = dataBeans;
        final Dialog dialog = new DialogWrapper(context, R.style.velvimex_dialog);
        View view1 = LayoutInflater.from(context).inflate(R.layout.check_dialog_select_car_source, null);
        ImageView dialogClose = view1.findViewById(R.id.dialog_close_iv);
        TextView dialogTvTitle = (TextView) view1.findViewById(R.id.dialog_tv_title);
        View dialogViewLine = view1.findViewById(R.id.view_line);
        final EditText carSourceEdit = (EditText) view1.findViewById(R.id.select_car_source_search_edt);
        TextView carSourceBtn = (TextView) view1.findViewById(R.id.select_car_source_search_btn);
        ListView dialogListView = (ListView) view1.findViewById(R.id.dialog_content_lv);
        final CarSourceAdapter adapter = new CarSourceAdapter(context, dataBeanLists);
        dialogListView.setAdapter(adapter);
        dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                // A row tap records its index and writes the row's name into the caller's TextView
                // immediately, before confirm. The name therefore stays even if the user then
                // closes the dialog. The redraw lets the adapter move the selected icon.
                if (dataBeanLists == null||dataBeanLists.size() == 0) return;
                selectPosition = position;
                String s = ""+dataBeanLists.get(position).getSLongName();
                if (view != null) {
                    view.setText(s);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // The search button starts grey and disabled. It turns blue and becomes enabled once the
        // field holds at least one character, and clearing the field disables it again.
        carSourceBtn.setTextColor(Color.parseColor("#999999"));
        carSourceBtn.setEnabled(false);
        carSourceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() >= 1) {
                    carSourceBtn.setTextColor(Color.parseColor("#538eeb"));
                    carSourceBtn.setEnabled(true);
                } else {
                    carSourceBtn.setTextColor(Color.parseColor("#999999"));
                    carSourceBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        carSourceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = carSourceEdit.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showLongToast(context,"请输入查询条件");
                    return;
                }
                // Chinese input is searched as the user name and any other input as the mobile
                // number. Both paths replace dataBeanLists and the adapter's list with the result.
                if(DisplayUtil.containsChinese(name)){
                    // Chinese input is passed in the third text argument and other input in the
                    // fourth; all remaining filters are sent as empty strings.
                    new CloudDetectionModel().searchCarSourceList(context, "", "", name, "", "", new InterfaceManage.ICallBackCarSource() {
                        @Override
                        public void onSuccessCarSourceResult(Object object) {
                            // The result replaces the static list and clears selectPosition, so a
                            // row must be chosen again from the new list.
                            dataBeanLists = (List<CarSourceBean.DataBean>) object;
                            selectPosition = -1;
                            adapter.setItems(dataBeanLists);
                        }

                        @Override
                        public void onFailureCarSourceResult(String result) {
                            // On failure only a toast is shown; the previous list and selection
                            // stay as they were.
                            showToast(context, result);
                        }
                    });
                }else{
                    new CloudDetectionModel().searchCarSourceList(context, "", "", "", name, "", new InterfaceManage.ICallBackCarSource() {
                        @Override
                        public void onSuccessCarSourceResult(Object object) {
                            dataBeanLists = (List<CarSourceBean.DataBean>) object;
                            selectPosition = -1;
                            adapter.setItems(dataBeanLists);
                        }

                        @Override
                        public void onFailureCarSourceResult(String result) {
                            showToast(context, result);
                        }
                    });
                }
            }
        });

        TextView dialogTvLeft = (TextView) view1.findViewById(R.id.dialog_tv_left);
        TextView dialogTvRight = (TextView) view1.findViewById(R.id.dialog_tv_right);
        //初始化左按钮
        if (!TextUtils.isEmpty(no_exp_car_source)) {
            dialogTvLeft.setText(no_exp_car_source);
        }
        // 初始化右按钮
        if (!TextUtils.isEmpty(mRightText)) {
            dialogTvRight.setText(mRightText);
        }
        // Only when the left text is exactly this literal does the left button get the dark text
        // colour and the close icon become visible. Any other text keeps the close icon's layout
        // visibility.
        if(!TextUtils.isEmpty(no_exp_car_source) && no_exp_car_source.equals("不改车源")){
            dialogTvLeft.setTextColor(Color.parseColor("#FF4A4A4A"));
            dialogClose.setVisibility(View.VISIBLE);
        }
        // With a null onClickListener the left button has no handler and does nothing.
        if (onClickListener != null) {
            dialogTvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
        if (carSourceOnClickListener != null) {
            dialogTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 处理右按钮事件
                    if(selectPosition == -1){
                        // Confirm stays open with a toast until a row is picked. selectPosition is
                        // -1 on a fresh open and again after every successful search.
                        showToast(context,"请选择车辆来源");
                        return;
                    }
                    // Passes the index together with the current shared list, which after a search
                    // is the search result, so the index matches the list the user saw.
                    carSourceOnClickListener.onClick(v, selectPosition, dataBeanLists);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
        // The close icon dismisses without calling either listener and leaves any name already
        // written into the TextView.
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view1);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 记录选中标签的id，并返回选中标签名称拼接的文本
     */
    private static String getSelectLabelList(List<CarSourceLabelBean.DataBean> labelList) {
        // Clears and refills the shared selectList with the ids of beans whose isselect flag is
        // set, in list order. Their names are joined, each followed by a space. Example: labels A
        // (id 5) and B (id 9) selected give selectList with the strings 5 and 9 and the text A B
        // with a trailing space. No selection gives an empty list and an empty string.
        selectList.clear();
        String nameText = "";
        // labelList must be non-null; the for-each loop throws on null.
        for (CarSourceLabelBean.DataBean bean : labelList) {
            if (bean.isselect) {
                selectList.add("" + bean.getCarSourceId());
                nameText = nameText + bean.getCarSourceName() + " ";
            }
        }
        return nameText;
    }

    public static void showCarSourceLabelDialog(final Context context, final List<CarSourceLabelBean.DataBean> labelList, final TextView textView, String s, String leftText, String rightText, final View.OnClickListener onClickListener, final CarSourceOnClickListener carSourceOnClickListener) {
        // Works on the caller's bean objects directly. Toggling a row flips its isselect flag
        // inside labelList, so choices stay in the caller's list even if the dialog is closed
        // without confirming.
        final Dialog dialog = new DialogWrapper(context, R.style.velvimex_dialog);
        View view1 = LayoutInflater.from(context).inflate(R.layout.check_dialog_select_car_source_lable, null);
        ImageView dialogClose = (ImageView) view1.findViewById(R.id.dialog_close_iv);
        TextView dialogTvTitle = (TextView) view1.findViewById(R.id.dialog_tv_title);
        View dialogViewLine = view1.findViewById(R.id.view_line);
        ListView dialogListView = (ListView) view1.findViewById(R.id.dialog_content_lv);
        final CarSourcelabelAdapter adapter = new CarSourcelabelAdapter(context, labelList);
        dialogListView.setAdapter(adapter);
        dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                // A tap on an empty or null list is ignored; otherwise the row's flag is inverted
                // and every visible row is redrawn.
                if (labelList == null || labelList.size() == 0) return;
                labelList.get(position).isselect = !labelList.get(position).isselect;
                adapter.notifyDataSetChanged();
            }
        });

        TextView dialogTvLeft = (TextView) view1.findViewById(R.id.dialog_tv_left);
        TextView dialogTvRight = (TextView) view1.findViewById(R.id.dialog_tv_right);
        //初始化左按钮
        if (!TextUtils.isEmpty(leftText)) {
            dialogTvLeft.setText(leftText);
        }
        // 初始化右按钮
        if (!TextUtils.isEmpty(rightText)) {
            dialogTvRight.setText(rightText);
        }
        // Same rule as the car source dialog: the dark left text and the visible close icon apply
        // only for that exact literal.
        if(!TextUtils.isEmpty(leftText) && leftText.equals("不改车源")){
            dialogTvLeft.setTextColor(Color.parseColor("#FF4A4A4A"));
            dialogClose.setVisibility(View.VISIBLE);
        }
        if (onClickListener != null) {
            dialogTvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
        if (carSourceOnClickListener != null) {
            dialogTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm builds the label text and the id list, writes the text into textView
                    // (which must be non-null here), then passes both to the callback. The id list
                    // passed is the shared static one, so its contents change the next time any
                    // label dialog confirms.
                    String nameText = getSelectLabelList(labelList);
                    textView.setText(nameText);
                    carSourceOnClickListener.onClick(v, nameText, selectList);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view1);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void showCarconfigDialog(final Context context, final View.OnClickListener onQuickListener, final View.OnClickListener onProfessionListener) {
        // Uses a plain Dialog. Tapping the root view or outside the dialog closes it without
        // calling a listener. Each option calls its own listener and then dismisses.
        final Dialog dialog = new Dialog(context, R.style.velvimex_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.carconfig_dialog_layout, null);
        TextView quickCheckIn = (TextView) view.findViewById(R.id.quick_check_in);
        TextView professionCheckIn = (TextView) view.findViewById(R.id.profession_check_in);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // A null listener leaves that option without a handler of its own.
        if (onQuickListener != null) {
            quickCheckIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onQuickListener.onClick(v);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
        if (onProfessionListener != null) {
            professionCheckIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onProfessionListener.onClick(v);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void showFirstFilmImportTips(Context context, String message) {
        // Single-button notice: an empty message keeps the layout text. The confirm button
        // dismisses it, and outside touches are ignored.
        final Dialog dialog = new DialogWrapper(context, R.style.velvimex_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_first_film_import_dialog, null);
        TextView dialogTvMessage = (TextView) view.findViewById(R.id.check_first_film_dialog_tv_message);
        TextView btnEnsure = (TextView) view.findViewById(R.id.check_first_film_btn_ensure);
        if (!TextUtils.isEmpty(message)) {
            dialogTvMessage.setText(message);
        }
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void showFollowPeopleDialog(final Context context, List<CloudeFollowPeopleBean.DataBean> peopleList, final TextView textView, final View.OnClickListener onClickListener, final FollowPeopleOnClickListener followPeopleOnClickListener) {
        // Clears the shared selection and adopts the caller's list, in the same way as
        // showCarSourceDialog. Here, however, FollowPeopleDialogAdapter is told the selected index
        // explicitly instead of reading a static field.
        defaultSelectPosition = -1;
        followPeopleList = peopleList;
        final Dialog dialog = new DialogWrapper(context, R.style.velvimex_dialog);
        View view1 = LayoutInflater.from(context).inflate(R.layout.check_dialog_select_follow_people, null);
        TextView dialogTvTitle = (TextView) view1.findViewById(R.id.dialog_tv_title);
        View dialogViewLine = view1.findViewById(R.id.view_line);
        final EditText followPeopleEdit = (EditText) view1.findViewById(R.id.select_follow_people_search_edt);
        final TextView followPeopleBtn = (TextView) view1.findViewById(R.id.select_follow_people_search_btn);
        ListView dialogListView = (ListView) view1.findViewById(R.id.dialog_content_lv);
        final FollowPeopleDialogAdapter adapter = new FollowPeopleDialogAdapter(context, followPeopleList);
        dialogListView.setAdapter(adapter);
        dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                if (followPeopleList == null || followPeopleList.size() == 0) return;
                defaultSelectPosition = position;
                CloudeFollowPeopleBean.DataBean people = followPeopleList.get(position);
                // Shows the real name followed by the user name in parentheses when a user name
                // exists, otherwise the real name alone. For example, real name Li and user name
                // li01 give Li(li01). The text goes into textView immediately, before confirm.
                String s = !TextUtils.isEmpty(people.getUserName())
                        ? people.getRealName() + "(" + people.getUserName() + ")"
                        : "" + people.getRealName();
                textView.setText(s);
                adapter.setSelectedPosition(defaultSelectPosition);
                adapter.notifyDataSetChanged();
            }
        });

        // Same enabling rule as the car source search: grey and disabled while empty, blue and
        // enabled from one character on.
        followPeopleBtn.setTextColor(Color.parseColor("#999999"));
        followPeopleBtn.setEnabled(false);
        followPeopleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() >= 1) {
                    followPeopleBtn.setTextColor(Color.parseColor("#538eeb"));
                    followPeopleBtn.setEnabled(true);
                } else {
                    followPeopleBtn.setTextColor(Color.parseColor("#999999"));
                    followPeopleBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        followPeopleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = followPeopleEdit.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    // An empty query shows a long toast and sends no request.
                    showLongToast(context, context.getString(R.string.follow_people_search_edt_tips));
                    return;
                }
                // The typed text is the only search term. A failure only toasts and keeps the
                // current list and selection.
                new CloudDetectionModel().getFollowPeopleList(context, name, new InterfaceManage.ICallBack() {
                    @Override
                    public void onCallBackFailure(String result) {
                        showToast(context, result);
                    }

                    @Override
                    public void onCallBackSuccess(Object object) {
                        // The search result replaces the list and clears defaultSelectPosition,
                        // so a person must be chosen again from the new list.
                        followPeopleList = (List<CloudeFollowPeopleBean.DataBean>) object;
                        defaultSelectPosition = -1;
                        adapter.setSelectedPosition(defaultSelectPosition);
                        adapter.setItems(followPeopleList);
                    }
                });
            }
        });

        TextView dialogTvLeft = (TextView) view1.findViewById(R.id.dialog_tv_left);
        TextView dialogTvRight = (TextView) view1.findViewById(R.id.dialog_tv_right);
        // With a null onClickListener the left button has no handler; with a listener, it runs and
        // then the dialog closes.
        if (onClickListener != null) {
            dialogTvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
        if (followPeopleOnClickListener != null) {
            dialogTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm requires a selection in the current list. The callback gets the
                    // index and the shared list it indexes into, then the dialog closes.
                    if (defaultSelectPosition == -1) {
                        showToast(context, context.getString(R.string.dialog_selelct_follow_people));
                        return;
                    }
                    followPeopleOnClickListener.onClick(v, defaultSelectPosition, followPeopleList);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
        dialog.setContentView(view1);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Five overloads serve different dialogs, and an implementer must provide all of them. In this
     * class, the two checkbox dialogs call the eight-argument form and showFormMessageDialog calls
     * the form that takes a GetConflictReportLableResponse bean.
     */
    public interface ClickCallBack {
        void onSelectClick(String value, String key, String text, int position, Boolean b);

        void onSelectClick(String value, String key, TextView tv, Dialog dialog);

        void onSelectClick(String thirdCode, String carname, TextView tv, GetConflictReportLableResponse.DataBean bean, Dialog dialog);

        void onSelectClick(String key, String value, String keyType, TextView tv, Dialog dialog);

        void onSelectClick(String key, String value, String name, String keyType, String carname, TextView tv, Dialog dialog, Boolean b);
    }

    /**
     * 显示带标题的消息dialog
     */
    public static void showMessageDialog(Context context, String title, String message, String leftText, String rightText,
                                         final View.OnClickListener onLeftListener, final View.OnClickListener onRightListener) {
        // Title-and-message dialog. The extra message block is hidden, and an empty title hides
        // both the title and the divider line. Button texts are set unconditionally, so a null
        // text leaves that button blank.
        final Dialog dialog = new DialogWrapper(context, R.style.velvimex_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_common_dialog_layout, null);
        TextView dialogTvTitle = (TextView) view.findViewById(R.id.dialog_tv_title);
        LinearLayout llMessage = (LinearLayout) view.findViewById(R.id.ll_message);
        llMessage.setVisibility(View.GONE);
        View dialogViewLine = view.findViewById(R.id.view_line);
        if(TextUtils.isEmpty(title)){
            dialogTvTitle.setVisibility(View.GONE);
            dialogViewLine.setVisibility(View.GONE);
        }else{
            dialogTvTitle.setVisibility(View.VISIBLE);
            dialogViewLine.setVisibility(View.VISIBLE);
            dialogTvTitle.setText(title);
        }
        TextView dialogTvMessage = (TextView) view.findViewById(R.id.dialog_tv_message);
        TextView dialogTvLeft = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView dialogTvRight = (TextView) view.findViewById(R.id.dialog_tv_right);

        dialogTvLeft.setText(leftText);
        dialogTvRight.setText(rightText);
        dialogTvMessage.setVisibility(View.VISIBLE);
        // setTextSize(float) uses scaled-pixel units, so the message is 15sp and follows the
        // user's font scale.
        dialogTvMessage.setTextSize(15f);
        dialogTvMessage.setTextColor(context.getResources().getColor(R.color.black3));
        dialogTvMessage.setText(message);

        // Each button runs its listener and then dismisses; a null listener leaves that button
        // without a handler.
        if(onLeftListener!=null){
            dialogTvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftListener.onClick(v);
                    if(dialog.isShowing()){
                        dialog.dismiss();
                    }
                }
            });
        }
        if(onRightListener!=null){
            dialogTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightListener.onClick(v);
                    if(dialog.isShowing()){
                        dialog.dismiss();
                    }
                }
            });
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 显示消息dialog，标题为空时隐藏标题
     */
    public static void showMessageDialogNoTitle(Context context, String title, String message, String leftText, String rightText,
                                                final View.OnClickListener onLeftListener, final View.OnClickListener onRightListener) {
        // Behaves like showMessageDialog but uses a plain Dialog with common_dialog_layout and has
        // no message block to hide. A non-empty title is still shown, even though the title view
        // is hidden first.
        final Dialog dialog = new Dialog(context, R.style.velvimex_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_layout, null);
        TextView dialogTvTitle = (TextView) view.findViewById(R.id.dialog_tv_title);
        View dialogViewLine = view.findViewById(R.id.view_line);
        dialogTvTitle.setVisibility(View.GONE);
        if(TextUtils.isEmpty(title)){
            dialogTvTitle.setVisibility(View.GONE);
            dialogViewLine.setVisibility(View.GONE);
        }else{
            dialogTvTitle.setVisibility(View.VISIBLE);
            dialogViewLine.setVisibility(View.VISIBLE);
            dialogTvTitle.setText(title);
        }
        TextView dialogTvMessage = (TextView) view.findViewById(R.id.dialog_tv_message);
        TextView dialogTvLeft = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView dialogTvRight = (TextView) view.findViewById(R.id.dialog_tv_right);

        dialogTvLeft.setText(leftText);
        dialogTvRight.setText(rightText);
        dialogTvMessage.setVisibility(View.VISIBLE);
        dialogTvMessage.setTextSize(15f);
        dialogTvMessage.setTextColor(context.getResources().getColor(R.color.black3));
        dialogTvMessage.setText(message);

        if(onLeftListener!=null){
            dialogTvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftListener.onClick(v);
                    if(dialog.isShowing()){
                        dialog.dismiss();
                    }
                }
            });
        }
        if(onRightListener!=null){
            dialogTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightListener.onClick(v);
                    if(dialog.isShowing()){
                        dialog.dismiss();
                    }
                }
            });
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 显示不带标题的消息dialog
     */
    public static void showNoTitleDialog(Context context, String message, final View.OnClickListener onLeftListener, final View.OnClickListener onRightListener) {
        // Message-only dialog with two buttons. Each button runs its listener and then dismisses;
        // a null listener leaves that button without a handler.
        final Dialog dialog = new DialogWrapper(context, R.style.velvimex_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_common_dialog_layout_no_title, null);
        TextView dialogTvLeft = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView dialogTvMessage = (TextView) view.findViewById(R.id.dialog_tv_message);
        // The message is set only when the inflated layout contains a view with this id.
        if (dialogTvMessage != null) {
            dialogTvMessage.setText(message);
        }

        TextView dialogTvRight = (TextView) view.findViewById(R.id.dialog_tv_right);
        if (onLeftListener != null) {
            dialogTvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftListener.onClick(v);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
        if (onRightListener != null) {
            dialogTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightListener.onClick(v);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 显示带一个button的提示消息dialog
     *
     * @param context
     * @param title
     * @param message
     * @param text
     * @param onCenterListener
     */
    public static void showMessageDialogWithOneButttonNoTITLE(Context context, String title, String message,
                                                              String text, final View.OnClickListener onCenterListener) {
        // One-button notice. The title text is set, but the view is hidden right after, so the
        // title does not appear.
        final Dialog dialog = new DialogWrapper(context, R.style.velvimex_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_common_dialog_layout_onebutton, null);
        TextView dialogTvTitle = (TextView) view.findViewById(R.id.dialog_tv_title);
        dialogTvTitle.setText(title);
        dialogTvTitle.setVisibility(View.GONE);
        TextView dialogTvMessage = (TextView) view.findViewById(R.id.dialog_tv_message);
        TextView dialogTvCenter = (TextView) view.findViewById(R.id.dialog_tv_center);
        dialogTvCenter.setText(text);

        dialogTvMessage.setVisibility(View.VISIBLE);
        dialogTvMessage.setTextSize(15f);
        dialogTvMessage.setText(message);
        // The centre button runs the listener and then dismisses; with a null listener it has no
        // handler.
        if (onCenterListener != null) {
            dialogTvCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCenterListener.onClick(v);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void showOcrTipDialog(Context context) {
        // Uses the tip dialog style; either the button or a touch outside closes it.
        final Dialog dialog = new Dialog(context, R.style.check_tip_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.ocr_tip_dailog_layout, null);
        TextView ocrTipButton = (TextView) view.findViewById(R.id.ocr_tip_button);
        ocrTipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 售出方式 dialog
     */
    public static void showcheckedboxDialog(final Context context, final View.OnClickListener leftListener, final View.OnClickListener rightListener,
                                            final ClickCallBack callBack, ArrayList<WangbaoquanModel.DataBean.InandOutstockDate> filterDatas) {
        // State lives in one-element arrays because the anonymous listeners below can capture only
        // effectively final locals but must update these values. The values are the chosen item's
        // value and name, and whether the last, free-text option is active.
        final Boolean[] isShowIma = {false};
        final String[] other = {""};
        final String[] isChicked = {""};
        final String[] other_place = {""};
        final Dialog dialog = new Dialog(context, R.style.velvimex_dialog);
        View view1 = LayoutInflater.from(context).inflate(R.layout.common_dialog_checkbox, null);
        LinearLayout othertLinearLayout = (LinearLayout) view1.findViewById(R.id.ll_other_way);
        EditText order_other_edittext = (EditText) view1.findViewById(R.id.et_other_way);
        TextView dialog_title = (TextView) view1.findViewById(R.id.tv_dialog_twoedit_title_top4);
        dialog_title.setText("售出方式");
        // The free-text field filters emoji and is capped at 10 characters through SystemUtils.
        new SystemUtils().setEmojiFilter(order_other_edittext);
        new SystemUtils().setMaxLength(context, order_other_edittext, 10);
        ImageView boxClose = (ImageView) view1.findViewById(R.id.sale_buy_close);
        boxClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // The free-text row starts hidden and is shown only while the last item is the chosen one.
        othertLinearLayout.setVisibility(View.GONE);
        GridView grid_checked_box = (BaseGridView)view1.findViewById(R.id.filter_ll);
        // The adapter and the click handler share filterDatas, so the position reported by the
        // grid indexes the same list.
        final BuySaleWayBaseAdapter<WangbaoquanModel.DataBean.InandOutstockDate> BuysLeixingB = new BuySaleWayBaseAdapter<WangbaoquanModel.DataBean.InandOutstockDate>(context, filterDatas, true);
        grid_checked_box.setAdapter(BuysLeixingB);
        BuysLeixingB.setOnGridItemClickListener(new BuySaleWayBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View v, int position, ImageView imageView) {
                BuysLeixingB.notifyDataSetChanged();
                // The last entry of filterDatas is treated as the free-text option. With 4 items,
                // tapping position 3 shows the text row and the tapped item's image, while
                // positions 0 to 2 hide both. Either branch stores the tapped item's value and
                // name.
                if (position == (filterDatas.size() - 1)) {
                    othertLinearLayout.setVisibility(View.VISIBLE);
                    WangbaoquanModel.DataBean.InandOutstockDate filterData = filterDatas.get(position);
                    other[0] = filterData.value;
                    other_place[0] = filterData.name;
                    isShowIma[0] = true;
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    WangbaoquanModel.DataBean.InandOutstockDate filterData = filterDatas.get(position);
                    othertLinearLayout.setVisibility(View.GONE);
                    other[0] = filterData.value;
                    other_place[0] = filterData.name;
                    isShowIma[0] = false;
                    imageView.setVisibility(View.GONE);
                }
            }
        });
        TextView mLeftTv = (TextView) view1.findViewById(R.id.dialog_tv_left);
        TextView mRightTv = (TextView) view1.findViewById(R.id.dialog_tv_right);
        if (leftListener != null) {
            mLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftListener.onClick(v);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
        if (rightListener != null) {
            // callBack is used without a null check, so a non-null rightListener requires a
            // non-null callBack.
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // rightListener runs first. The dialog is not dismissed here; the callback
                    // receives it and decides. The arguments map to empty key, value and name,
                    // keyType as the item's value, carname as its name, a null TextView, the
                    // dialog, and true only for the free-text case.
                    rightListener.onClick(v);
                    if (isShowIma[0]) {
                        // For the free-text option the typed text replaces the stored name. Empty
                        // text shows a toast and makes no callback, so the dialog stays open.
                        other_place[0] = order_other_edittext.getText().toString();
                        if (!other_place[0].equals("")) {
                            callBack.onSelectClick("", "", "", other[0], other_place[0], null, dialog, true);
                        } else {
                            Toast.makeText(context, "请填写其他售出方式", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // If no item has been tapped, value and name are still the initial empty
                        // strings.
                        callBack.onSelectClick("", "", "", other[0], other_place[0], null, dialog, false);
                    }

                }
            });
        }
        dialog.setContentView(view1);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void showcheckedboxDialogbuy(final Context context, final View.OnClickListener leftListener, final View.OnClickListener rightListener,
                                            final ClickCallBack callBack, ArrayList<WangbaoquanModel.DataBean.InandOutstockDate> filterDatas) {
        // Purchase variant of the same grid. The adapter gets false instead of true, the title is
        // left as laid out, and the free-text row stays hidden for every item. As a result, the
        // last item's own name is sent rather than typed text.
        final Boolean[] isShowIma = {false};
        final String[] other = {""};
        final String[] isChicked = {""};
        final String[] other_place = {""};
        final Dialog dialog = new Dialog(context, R.style.velvimex_dialog);
        View view1 = LayoutInflater.from(context).inflate(R.layout.common_dialog_checkbox, null);
        ImageView boxClose = (ImageView) view1.findViewById(R.id.sale_buy_close);
        GridView grid_checked_box = (BaseGridView)view1.findViewById(R.id.filter_ll);
        final LinearLayout othertLinearLayout = (LinearLayout) view1.findViewById(R.id.ll_other_way);
        othertLinearLayout.setVisibility(View.GONE);
        EditText order_other_edittance = (EditText) view1.findViewById(R.id.et_other_way);
        new SystemUtils().setEmojiFilter(order_other_edittance);
        new SystemUtils().setMaxLength(context, order_other_edittance, 10);
        boxClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        final BuySaleWayBaseAdapter<WangbaoquanModel.DataBean.InandOutstockDate> BuysLeixingB = new BuySaleWayBaseAdapter<WangbaoquanModel.DataBean.InandOutstockDate>(context, filterDatas, false);
        grid_checked_box.setAdapter(BuysLeixingB);
        // Each tap stores the tapped item's value and name and marks whether it is the last entry;
        // nothing else is remembered between taps.
        BuysLeixingB.setOnGridItemClickListener(new BuySaleWayBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View v, int position, ImageView imageView) {
                BuysLeixingB.notifyDataSetChanged();
                if (position == (filterDatas.size() - 1)) {
                    othertLinearLayout.setVisibility(View.GONE);
                    WangbaoquanModel.DataBean.InandOutstockDate filterData = filterDatas.get(position);
                    other[0] = filterData.value;
                    other_place[0] = filterData.name;
                    isShowIma[0] = true;
                } else {
                    WangbaoquanModel.DataBean.InandOutstockDate filterData = filterDatas.get(position);
                    othertLinearLayout.setVisibility(View.GONE);
                    other[0] = filterData.value;
                    other_place[0] = filterData.name;
                    isShowIma[0] = false;
                }
            }
        });
        TextView mLeftTv = (TextView) view1.findViewById(R.id.dialog_tv_left);
        TextView mRightTv = (TextView) view1.findViewById(R.id.dialog_tv_right);
        if (leftListener != null) {
            mLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftListener.onClick(v);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
        if (rightListener != null) {
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightListener.onClick(v);
                    // The flag is true only when the last item is chosen and its stored name is
                    // non-null and non-empty. Every other case, including no tap at all, sends
                    // false with whatever value and name are stored.
                    if (isShowIma[0] && other_place[0] != null && !other_place[0].equals("")) {
                        callBack.onSelectClick("", "", "", other[0], other_place[0], null, dialog, true);
                    } else {
                        callBack.onSelectClick("", "", "", other[0], other_place[0], null, dialog, false);
                    }
                }
            });
        }
        dialog.setContentView(view1);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Three-option sheet. The first option writes a fixed literal into mTextview, the time option
     * hands off to onRightListener, and cancel just closes. Tapping the root view or outside also
     * closes it without any change.
     */
    public static void showNianDialog(final Context context, final TextView mTextview, final View.OnClickListener onRightListener) {
        final Dialog dialog = new Dialog(context, R.style.velvimex_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.nianji_dialog_layout, null);

        TextView qiang_wu = (TextView) view.findViewById(R.id.qiang_wu);
        TextView qiang_time = (TextView) view.findViewById(R.id.qiang_time);
        TextView qiang_cancel = (TextView) view.findViewById(R.id.qiang_cancel);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        qiang_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        qiang_wu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this option changes the caller's TextView; cancel and outside taps leave
                // its text as it was.
                mTextview.setText("无");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Without onRightListener the time option gets no handler.
        if (onRightListener != null) {
            qiang_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightListener.onClick(v);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Same three options and closing rules as showNianDialog, using the qiangzhi layout.
     */
    public static void showQiangzhiDialog(final Context context, final TextView mTextview, final View.OnClickListener onRightListener) {
        final Dialog dialog = new Dialog(context, R.style.velvimex_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.qiangzhi_dialog_layout, null);

        TextView qiang_wu = (TextView) view.findViewById(R.id.qiang_wu);
        TextView qiang_time = (TextView) view.findViewById(R.id.qiang_time);
        TextView qiang_cancel = (TextView) view.findViewById(R.id.qiang_cancel);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        qiang_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        qiang_wu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the same fixed literal as the other two sheets before closing.
                mTextview.setText("无");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        if (onRightListener != null) {
            qiang_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightListener.onClick(v);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Same three options and closing rules as showNianDialog, using the shangye layout.
     */
    public static void showShangYeDialog(final Context context, final TextView mTextview, final View.OnClickListener onRightListener) {
        final Dialog dialog = new Dialog(context, R.style.velvimex_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.shangye_dialog_layout, null);

        TextView qiang_wu = (TextView) view.findViewById(R.id.qiang_wu);
        TextView qiang_time = (TextView) view.findViewById(R.id.qiang_time);
        TextView qiang_cancel = (TextView) view.findViewById(R.id.qiang_cancel);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        qiang_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        qiang_wu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTextview.setText("无");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        if (onRightListener != null) {
            qiang_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightListener.onClick(v);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 显示加载中的 dialog
     */
    public static CYPLoadingDialog showLoadingDialog(Context context, String result) {
        // result is passed to the CYPLoadingDialog constructor. The dialog is returned so the
        // caller can close it later with dismissLoadingDialog.
        CYPLoadingDialog mDialog = new CYPLoadingDialog(context,result);
        if(!mDialog.isShowing()) {
            mDialog.show();
        }
        return mDialog;
    }

    /**
     * 显示全屏加载中的 dialog
     */
    public static Dialog showLoadingDialog(Context context) {
        // Full-screen loading overlay that neither outside touches nor back press can cancel. The
        // caller must keep the returned Dialog and close it, for example with closeDialog, because
        // dismissLoadingDialog accepts only CYPLoadingDialog.
        Dialog dialog = new DialogWrapper(context, R.style.check_full_screen_dialog);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.check_alert_dialog_loading, null));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        if(!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    public static void dismissLoadingDialog(CYPLoadingDialog dialog) {
        // Returns without action for a null dialog or one that is not showing, so it can be called
        // more than once.
        if(dialog == null)return;
        if(!dialog.isShowing())return;
        dialog.dismiss();
    }

    /**
     * 显示短Toast
     *
     * @param context
     * @param text
     */
    private static void showShortToast(Context context, String text) {
        // Both null and empty text are skipped.
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示长Toast
     *
     * @param context
     * @param text
     */
    public static void showLongToast(Context context, String text) {
        // Only null is skipped, so an empty string still shows an empty long toast, unlike
        // showToast.
        if (text != null) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 显示长Toast
     *
     * @param text
     */
    public static void showLongToast(String text) {
        // Uses the context from CypAppUtils, for callers that have no Context at hand.
        showLongToast(CypAppUtils.getContext(),text);
    }

    /**
     * 显示Toast
     *
     * @param context
     * @param text
     */
    public static void showToast(Context context, String text) {
        // The null check is repeated inside showShortToast, which also skips empty text; a blank
        // short toast is therefore never shown.
        if (text != null) {
            showShortToast(context, text);
        }

    }


    /**
     * 显示Toast
     *
     * @param text
     */
    public static void showToast(String text) {
        // Uses the context from CypAppUtils, so it can be called where no Activity is available.
        showToast(CypAppUtils.getContext(),text);
    }

    /**
     * onUserSelecterDevice
     */
    public interface onUserSelecterDevice {
        /**
         * In filmBluetoothDialog, type is 0, 1, 2 or 3, following the order of the four device
         * rows.
         */
        void goToConnectBlueTooth(int type);
    }



    public static void showUrgentDialog(Context context, String dialogTitle, final View.OnClickListener leftListener, final View.OnClickListener rightListener) {
        // dialogTitle fills the message view; an empty value keeps the layout text. Each button
        // runs its listener and then dismisses, and a null listener leaves that button without a
        // handler.
        final Dialog dialog = new DialogWrapper(context, R.style.velvimex_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_urgent_dialog, null);
        TextView tvMessage = (TextView) view.findViewById(R.id.urgent_dialog_tv_message);
        TextView tvLeftBtn = (TextView) view.findViewById(R.id.urgent_dialog_tv_left);
        TextView tvRightBtn = (TextView) view.findViewById(R.id.urgent_dialog_tv_right);
        if (!TextUtils.isEmpty(dialogTitle)) {
            tvMessage.setText(dialogTitle);
        }
        if(leftListener!=null){
            tvLeftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftListener.onClick(v);
                    if(dialog.isShowing()){
                        dialog.dismiss();
                    }
                }
            });
        }
        if(rightListener!=null){
            tvRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightListener.onClick(v);
                    if(dialog.isShowing()){
                        dialog.dismiss();
                    }
                }
            });
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    //争议标签选择和备注输入的 dialog
    public static void showFormMessageDialog(Context context, String title, String message, final String leftText, final String rightText, ArrayList<GetConflictReportLableResponse.DataBean> cyybItems, final View.OnClickListener onLeftListener, final View.OnClickListener onRightListener, final ClickCallBack callBack) {
        // datas refers to the caller's list, not a copy; it feeds both the label view and the
        // lookup made on confirm.
        ArrayList<GetConflictReportLableResponse.DataBean> datas = cyybItems;
        Dialog dialog = new Dialog(context,R.style.velvimex_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_common_dialog_form_message_layout, null);
        TextView tv_dialog_tv_title = (TextView) view.findViewById(R.id.dialog_tv_title);
        TextView tv_check_fast_car_condition_tips_txt_count = (TextView) view.findViewById(R.id.check_fast_car_condition_tips_txt_count);
        final EditText et_dialog_et_message = (EditText) view.findViewById(R.id.dialog_et_message);

        LabelsView label = (LabelsView) view.findViewById(R.id.check_add_additional_tag);
        label.setLabels(datas, new LabelsView.LabelTextProvider<GetConflictReportLableResponse.DataBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, GetConflictReportLableResponse.DataBean data) {
                return data.getLabelName();
            }
        });
        // extraObj holds the selected label index, or -1 for none, in an array so the listener can
        // write it. Each select stores the new position and each deselect stores -1, so it
        // reflects the latest change only.
        final int[] extraObj = new int[1];
        extraObj[0] = -1;
        label.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect == true) {
                    extraObj[0] = position;
                } else {
                    extraObj[0] = -1;
                }
            }
        });
        View view_line = view.findViewById(R.id.view_line);

        et_dialog_et_message.addTextChangedListener(new TextWatcher() {
            // temp keeps the text seen before each edit; its length is what afterTextChanged
            // measures against the 50-character limit.
            private CharSequence temp;
            private int start;
            private int end;

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                temp = s;
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Example: 12 characters show "12/50". Past 50, the characters over the limit
                // before the cursor are deleted, the text is set back, the cursor is restored
                // within it and a toast is shown.
                int length = temp.length();
                start = et_dialog_et_message.getSelectionStart();
                end = et_dialog_et_message.getSelectionEnd();
                if (length <= 50) {
                    tv_check_fast_car_condition_tips_txt_count.setText(length+"/50");
                }
                if (length > 50) {
                    // Example: at 53 characters with the cursor at 20, from = max(20 - 3, 0) = 17.
                    // Characters 17 to 19 are deleted, the 50-character text is set back and the
                    // cursor goes to min(20, 50) = 20. The counter is updated only in the branch
                    // for 50 or fewer.
                    int from = Math.max(start - (length - 50), 0);
                    s.delete(from, from + length - 50);
                    int tempSelection = start;
                    et_dialog_et_message.setText(s);
                    et_dialog_et_message.setSelection(Math.min(tempSelection, s.length()));
                    Toast.makeText(context, "输入的字符数不能超过50", Toast.LENGTH_SHORT).show();
                }
            }

        });

        // An empty title hides both the title and the divider line; otherwise both are shown with
        // the given text.
        if (TextUtils.isEmpty(title)) {
            tv_dialog_tv_title.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        } else {
            tv_dialog_tv_title.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            tv_dialog_tv_title.setText(title);
        }
        TextView dialogTvMessage = (TextView) view.findViewById(R.id.dialog_tv_message);
        TextView dialogTvLeft = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView dialogTvRight = (TextView) view.findViewById(R.id.dialog_tv_right);

        // leftText and rightText are set as given; a null value leaves that button blank.
        dialogTvLeft.setText(leftText);
        dialogTvRight.setText(rightText);

        if (onLeftListener != null) {
            dialogTvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftListener.onClick(v);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
        if (onRightListener != null) {
            dialogTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onRightListener runs before validation, so it fires even when no label is
                    // chosen; in that case a toast appears and the dialog stays open. Once a label
                    // is picked, the dialog is dismissed first. The callback then gets the trimmed
                    // note, the chosen bean and the already-dismissed dialog.
                    onRightListener.onClick(v);
                    String carValue = et_dialog_et_message.getText().toString().trim();
                    if (extraObj[0] == -1) {
                        showToast(context, "请选择争议标签");
                        return;
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (datas != null && datas.size() > 0) {
                        callBack.onSelectClick(carValue,"",null, datas.get(extraObj[0]), dialog);
                    } else {
                        GetConflictReportLableResponse.DataBean bean = new GetConflictReportLableResponse.DataBean();
                        callBack.onSelectClick(carValue, "", null, bean, dialog);
                    }
                }
            });
        }

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
