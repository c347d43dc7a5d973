/*
 * Feeds a ListView that mixes local drafts, stored as HashMaps, with server evaluation records of
 * type ValueGarageListItems.DataBean.ListBean. getItemViewType sorts each element into one of
 * three row kinds. getView inflates or recycles the matching layout and hands the row to
 * bindMapItem, bindDraftItem or bindFinishItem. Those binders fill text and icons and attach click
 * handlers that save the member code to shared preferences, set DataUtil state and open detection,
 * detail or report screens. Deletes go either to the server through deleteEvaluation or, for local
 * drafts, to the registered OndeleteItemClickListener. The context must be an Activity, because
 * rows are inflated and screens started through a cast to Activity.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.archives.activity.ArchivesCarDetailActivity;
import com.velvimex.socialdetection.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.socialdetection.basecomponents.basebean.CloudBridgeBean;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryPhotoActivity;
import com.velvimex.socialdetection.checks.bean.CYPBaseEntity;
import com.velvimex.socialdetection.checks.bean.ReportURLBean;
import com.velvimex.socialdetection.checks.bean.ValueGarageListItems;
import com.velvimex.socialdetection.checks.model.CommonModel;
import com.velvimex.socialdetection.checks.utils.DataUtil;
import com.ypy.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 草稿箱列表适配器
 */
public class CloudGarageListAdapter<T> extends BaseAdapter {
    /**
     * This is the backing list that every adapter method reads. Each element must be a HashMap or
     * a ListBean, because getItemViewType casts anything else to ListBean and fails. Nothing here
     * calls notifyDataSetChanged, so callers that change the list must do it.
     */
    public ArrayList<T> dataList = new ArrayList<>();
    public Context context;
    /**
     * This is the pattern formatTime uses. Because it is public and static, changing it affects
     * every instance.
     */
    public static String dateFormat = "yyyy-MM-dd HH:mm";
    private CYPDBHelper dbHelper;

    public CloudGarageListAdapter(Context context) {
        this.context = context;
        // dbHelper is always null in a new instance, so the helper is fetched once per adapter
        // from CYPDBHelper.getHelper.
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.getHelper(context);
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids shift whenever dataList is reordered or trimmed.
        return i;
    }

    @Override
    public int getItemViewType(int position) {

        final T data = dataList.get(position);

        // Local drafts are HashMaps and get type 0, which shares the draft layout with type 1.
        if (data instanceof HashMap) {
            return 0;
        }
        ValueGarageListItems.DataBean.ListBean datamodel = (ValueGarageListItems.DataBean.ListBean) data;
        // A missing status is treated like a finished record. This also means bindDraftItem never
        // sees a null status.
        if (datamodel.getJgbEvaluationStatus() == null) {
            return 2;
        }
        // Statuses "4" and "5" use the finished layout. Every other non-null status, such as "1",
        // "2" or "3", falls through to type 1.
        if (datamodel.getJgbEvaluationStatus().equals("4")
                || datamodel.getJgbEvaluationStatus().equals("5")) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of distinct values getItemViewType returns, which are 0, 1
        // and 2. ListView hands back a recycled view only to a row of the same type, and that is
        // what makes the getTag casts in getView hold.
        return 3;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final T data = dataList.get(i);
        int type = getItemViewType(i);
        DraftMiddleViewHolder holder = null;
        ValueFinishViewHolder finishholder = null;
        switch (type) {
            case 1:
                if (view == null) {
                    // Inflating with a null parent means the root's layout parameters from the XML
                    // are ignored.
                    view = ((Activity) (context)).getLayoutInflater().inflate(R.layout.cloud_item_valuationgarage_list, null);
                    holder = new DraftMiddleViewHolder(view);
                    // The holder is kept as the view's tag so a recycled row reuses its looked-up
                    // children instead of binding again.
                    view.setTag(holder);
                } else {
                    holder = (DraftMiddleViewHolder) view.getTag();
                }
                final ValueGarageListItems.DataBean.ListBean datamodel = (ValueGarageListItems.DataBean.ListBean) data;
                // Standard checks show the urgent icon only when isUrgent is 1, and any other
                // check model always shows the fast-check icon. Visibility is set in every branch
                // so a recycled row does not keep the previous state. checkModel must not be null.
                if (datamodel.checkModel.equals("Standard")) {
                    holder.isrush.setBackgroundResource(R.mipmap.isurgent);
                    if (datamodel.isUrgent == 1) {
                        holder.isrush.setVisibility(View.VISIBLE);
                    } else {
                        holder.isrush.setVisibility(View.GONE);
                    }
                } else {
                    holder.isrush.setVisibility(View.VISIBLE);
                    holder.isrush.setBackgroundResource(R.mipmap.checkfast);
                }
                bindDraftItem(holder, (ValueGarageListItems.DataBean.ListBean) data, view);
                break;
            case 2:
                if (view == null) {
                    view = ((Activity) (context)).getLayoutInflater().inflate(R.layout.cloud_item_valuationgarage_finish_list, null);
                    finishholder = new ValueFinishViewHolder(view);
                    view.setTag(finishholder);
                } else {
                    finishholder = (ValueFinishViewHolder) view.getTag();
                }

                final ValueGarageListItems.DataBean.ListBean datamodel1 = (ValueGarageListItems.DataBean.ListBean) data;
                // This applies the same urgent and fast-check rule as the type 1 rows, but on the
                // finished holder.
                if (datamodel1.checkModel.equals("Standard")) {
                    finishholder.isrush.setBackgroundResource(R.mipmap.isurgent);
                    if (datamodel1.isUrgent == 1) {
                        finishholder.isrush.setVisibility(View.VISIBLE);
                    } else {
                        finishholder.isrush.setVisibility(View.GONE);
                    }
                } else {
                    finishholder.isrush.setVisibility(View.VISIBLE);
                    finishholder.isrush.setBackgroundResource(R.mipmap.checkfast);
                }
                bindFinishItem(finishholder, (ValueGarageListItems.DataBean.ListBean) data, view);
                break;
            case 0:
                if (view == null) {
                    // Local drafts reuse the type 1 layout and holder class, so a recycled type 0
                    // view always carries a DraftMiddleViewHolder.
                    view = ((Activity) (context)).getLayoutInflater().inflate(R.layout.cloud_item_valuationgarage_list, null);
                    holder = new DraftMiddleViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (DraftMiddleViewHolder) view.getTag();
                }
                bindMapItem(holder, (HashMap) data, view);
                break;
        }

        return view;
    }

    /**
     * This receives the uu_id of a local draft whose deletion was confirmed. Server records are
     * deleted through deleteEvaluation instead.
     */
    private OndeleteItemClickListener deleteListener;

    public void setOnDeleteItemClickListener(OndeleteItemClickListener onDeleteItemClickListener) {
        deleteListener = onDeleteItemClickListener;
    }

    /**
     * This is the callback for local draft deletion. The adapter only passes the id and does not
     * remove anything from dataList itself.
     */
    public interface OndeleteItemClickListener {
        void onDeleteItemClick(String uuId);
    }

    /**
     * 绑定列表数据
     */
    private void bindDraftItem(DraftMiddleViewHolder holder, final ValueGarageListItems.DataBean.ListBean bean,
                               View rowView) {

        // Nothing is bound for a null bean, so the view keeps whatever it last showed.
        if (bean == null) {
            return;
        }
        ImageHelper.getInstance().load(bean.imgUrl, holder.ivDraftboxItemContentImg, 0);
        // The delete button and divider are hidden on every bind. Only status "3" makes the delete
        // button visible again, so a recycled row does not inherit it.
        holder.slideId.setVisibility(View.GONE);
        holder.line.setVisibility(View.GONE);

        String queryVinBraio = "VIN:" + bean.getVin();
        String carLicence = "车牌号:" + bean.getLicense();
        holder.tvDraftboxItemContentVin.setText(queryVinBraio);
        holder.tvDraftboxItemContentBrandname.setText(carLicence);

        String bookNo = bean.bookNo;

        // The status can't be null here, because getItemViewType sends null statuses to type 2.
        // Status "3" rows get a delete button and reopen the detection screen on tap.
        if (bean.getJgbEvaluationStatus().equals("3")) {
            holder.slideId.setVisibility(View.VISIBLE);
            holder.slideId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The member code is saved before the dialog opens, so it is stored even if
                    // the user cancels.
                    SharedPrefersUtils.putValue(context, "SpMbCode", bean.getThirdMemberCode());
                    DialogUtils.showMessageDialogNoTitle(context, "", "确认删除？",
                            "取消", "确定", new View.OnClickListener() {

                                // The cancel handler is empty, so cancelling triggers nothing from
                                // this adapter.
                                @Override
                                public void onClick(View v) {

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CheckFilePutUtils.saveUserOpt("cloud_detection_delete_two");
                                    // This calls the server. The list only changes through
                                    // whatever subscribers do with the event deleteEvaluation
                                    // posts on success.
                                    deleteEvaluation((Activity) context, bean.getEvaluationNo(), bean.getThirdMemberCode());
                                }
                            });
                }
            });
            // This is the default row handler for status "3". The serviceType and evalStatus
            // branches below replace it, because setOnClickListener keeps only the last listener.
            // For example, serviceType 0 with evalStatus 5 matches no branch and keeps this
            // handler.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String evaluationNo = bean.getEvaluationNo();
                    String thirdMemberCode = bean.getThirdMemberCode();
                    // An empty evaluation number stops with a toast before any preference or
                    // DataUtil state changes.
                    if (TextUtils.isEmpty(evaluationNo)) {
                        DialogUtils.showToast(context, "估值单号返回值为空！");
                        return;
                    }
                    CheckFilePutUtils.saveUserOpt("cloud_detection_vehicle_page_two");
                    SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                    DataUtil.setLastValue(evaluationNo);
                    DataUtil.setCurrentIndex(20851);
                    startCheckDetection(bean);
                }
            });
            holder.tvDraftboxItemContentPuttime.setText(bean.getModelName());
            String refuseTime = "驳回时间:" + bean.rejectTimeDocument;
            holder.tvDraftboxItemContentRejecttime.setText(refuseTime);
            // The left icon is made visible for every status "3" row, but its image is set only in
            // the matching branches below.
            holder.iv_draftbox_item_left_img.setVisibility(View.VISIBLE);
            int serviceType = bean.getServiceType();
            int evalStatus = bean.getEvalStatus();
            // serviceType decides which evalStatus codes get which icon. Type 0 uses 13 for
            // left_bo_hui_icon and 14 for left_guan_bi_icon. Type 1 uses 4 and 8, and type 2 uses
            // 13 and 8.
            if (serviceType == 0) {
                if (evalStatus == 13) { //驳回
                    holder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_bo_hui_icon);
                    //重新编辑监听事件
                    rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String evaluationNo = bean.getEvaluationNo();
                            String thirdMemberCode = bean.getThirdMemberCode();
                            if (TextUtils.isEmpty(evaluationNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            }
                            CheckFilePutUtils.saveUserOpt("cloud_detection_vehicle_page_two");
                            SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                            DataUtil.setLastValue(evaluationNo);
                            DataUtil.setCurrentIndex(20851);
                            startCheckDetection(bean);
                        }
                    });
                } else if (evalStatus == 14) {
                    // The left_guan_bi_icon rows pass 20951 to setCurrentIndex instead of 20851.
                    // For service type 0 they also skip the user-operation record.
                    holder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_guan_bi_icon);
                    rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String evaluationNo = bean.getEvaluationNo();
                            String thirdMemberCode = bean.getThirdMemberCode();
                            if (TextUtils.isEmpty(evaluationNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            }
                            SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                            DataUtil.setLastValue(evaluationNo);
                            DataUtil.setCurrentIndex(20951);
                            startCheckDetection(bean);
                        }
                    });
                }
            } else if (serviceType == 1) {
                if (evalStatus == 4) { //驳回
                    holder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_bo_hui_icon);
                    //重新编辑监听事件
                    rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String evaluationNo = bean.getEvaluationNo();
                            String thirdMemberCode = bean.getThirdMemberCode();
                            if (TextUtils.isEmpty(evaluationNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            }
                            CheckFilePutUtils.saveUserOpt("cloud_detection_vehicle_page_two");
                            SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                            DataUtil.setLastValue(evaluationNo);
                            DataUtil.setCurrentIndex(20851);
                            startCheckDetection(bean);
                        }
                    });
                } else if (evalStatus == 8) {
                    // For service type 1 this branch does record the operation before opening
                    // detection. Otherwise it matches the type 0 evalStatus 14 handler.
                    holder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_guan_bi_icon);
                    rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String evaluationNo = bean.getEvaluationNo();
                            String thirdMemberCode = bean.getThirdMemberCode();
                            if (TextUtils.isEmpty(evaluationNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            }
                            CheckFilePutUtils.saveUserOpt("cloud_detection_vehicle_page_two");
                            SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                            DataUtil.setLastValue(evaluationNo);
                            DataUtil.setCurrentIndex(20951);
                            startCheckDetection(bean);
                        }
                    });
                }
            } else if (serviceType == 2) {
                if (evalStatus == 13) { //驳回
                    holder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_bo_hui_icon);
                    //重新编辑监听事件
                    rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String evaluationNo = bean.getEvaluationNo();
                            String thirdMemberCode = bean.getThirdMemberCode();
                            if (TextUtils.isEmpty(evaluationNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            }
                            CheckFilePutUtils.saveUserOpt("cloud_detection_vehicle_page_two");
                            SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                            DataUtil.setLastValue(evaluationNo);
                            DataUtil.setCurrentIndex(20851);
                            startCheckDetection(bean);
                        }
                    });
                } else if (evalStatus == 8) {
                    holder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_guan_bi_icon);
                    rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String evaluationNo = bean.getEvaluationNo();
                            String thirdMemberCode = bean.getThirdMemberCode();
                            if (TextUtils.isEmpty(evaluationNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            }
                            SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                            DataUtil.setLastValue(evaluationNo);
                            DataUtil.setCurrentIndex(20951);
                            startCheckDetection(bean);
                        }
                    });
                }
            }

        } else if (bean.getJgbEvaluationStatus().equals("1")) {

            // The feedback count is shown when present and hidden otherwise, so a recycled row
            // does not keep an old count.
            if (bean.feedBackCount != null) {
                holder.project_number.setText(bean.feedBackCount);
                holder.project_number.setVisibility(View.VISIBLE);
            } else {
                holder.project_number.setVisibility(View.GONE);
            }

            holder.tvDraftboxItemContentPuttime.setText(bean.getModelName());
            String predictedFinishTime = "预计完成时间: " + bean.predictedFinishTimeDocument;
            holder.tvDraftboxItemContentRejecttime.setText(predictedFinishTime);

            // evalStatus 7 is checked first. A row that is both 7 and dataSourceType 1 therefore
            // gets the evalStatus 7 handler.
            int evalStatus = bean.getEvalStatus();
            final int dataSourceType = bean.getDataSourceType();
            if (evalStatus == 7) { //争议中
                holder.iv_draftbox_item_left_img.setVisibility(View.VISIBLE);
                holder.iv_draftbox_item_left_img.setImageResource(R.mipmap.onargue3x);
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String evaluationNo = bean.getEvaluationNo();
                        String thirdMemberCode = bean.getThirdMemberCode();
                        if (TextUtils.isEmpty(evaluationNo)) {
                            DialogUtils.showToast(context, "估值单号返回值为空！");
                            return;
                        }
                        SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                        DataUtil.setLastValue(evaluationNo);
                        // This passes the report number, not the evaluation number. The "6" and
                        // the empty strings go to launchDetection exactly as written.
                        CloudDetectionEntryPhotoActivity.launchDetection((Activity) context, bean.getReportNo(), "", "6", "", bean.getVin());
                        CheckFilePutUtils.saveUserOpt("cloud_detection_delete_three");
                    }
                });
            } else if (dataSourceType == 1) {//已复制报告数据

                // The copied-report image is assigned while the icon stays hidden, so nothing is
                // shown for it in this state.
                holder.iv_draftbox_item_left_img.setVisibility(View.GONE);
                holder.iv_draftbox_item_left_img.setImageResource(R.mipmap.already_copy_report_img);
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String evaluationNo = bean.getEvaluationNo();
                        String thirdMemberCode = bean.getThirdMemberCode();
                        if (TextUtils.isEmpty(evaluationNo)) {
                            DialogUtils.showToast(context, "估值单号返回值为空！");
                            return;
                        }
                        CheckFilePutUtils.saveUserOpt("cloud_detection_delete_three");
                        SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                        DataUtil.setLastValue(evaluationNo);
                        ArchivesCarDetailActivity.navigateToGarageDetail((Activity) context, bean.getReportNo(), bean.getEvaluationNo(), "", "6", "", bean.getVin());
                    }

                });

            } else {
                holder.iv_draftbox_item_left_img.setVisibility(View.GONE);
                // autoRefreshEnabled is a static flag read at bind time. A change reaches a row
                // only when that row is bound again.
                if (ArchivesCarDetailActivity.autoRefreshEnabled) {
                    rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String evaluationNo = bean.getEvaluationNo();
                            String thirdMemberCode = bean.getThirdMemberCode();
                            if (TextUtils.isEmpty(evaluationNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            }
                            SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                            DataUtil.setLastValue(evaluationNo);
                            // This handler passes ArchivesCarDetailActivity.defaultServiceType
                            // where the other handlers pass "6".
                            ArchivesCarDetailActivity.navigateToGarageDetail((Activity) context, bean.getReportNo(), bean.getEvaluationNo(), "", ArchivesCarDetailActivity.defaultServiceType, "", bean.getVin());
                            CheckFilePutUtils.saveUserOpt("cloud_detection_delete_three");
                        }
                    });
                } else {
                    rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String evaluationNo = bean.getEvaluationNo();
                            String thirdMemberCode = bean.getThirdMemberCode();
                            if (TextUtils.isEmpty(evaluationNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            }
                            SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                            DataUtil.setLastValue(evaluationNo);
                            CloudDetectionEntryPhotoActivity.launchDetection((Activity) context, bean.getReportNo(), "", "6", "", bean.getVin());
                            CheckFilePutUtils.saveUserOpt("cloud_detection_delete_three");
                        }
                    });
                }

            }
        } else if (bean.getJgbEvaluationStatus().equals("2")) {

            if (bean.feedBackCount != null) {
                holder.project_number.setText(bean.feedBackCount);
                holder.project_number.setVisibility(View.VISIBLE);
            } else {
                holder.project_number.setVisibility(View.GONE);
            }
            holder.tvDraftboxItemContentPuttime.setText(bean.getModelName());
            String predictedFinishTime = "预计完成时间: " + bean.predictedFinishTimeDocument;
            holder.tvDraftboxItemContentRejecttime.setText(predictedFinishTime);
            if (ArchivesCarDetailActivity.autoRefreshEnabled) {
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String evaluationNo = bean.getEvaluationNo();
                        String thirdMemberCode = bean.getThirdMemberCode();
                        if (TextUtils.isEmpty(evaluationNo)) {
                            DialogUtils.showToast(context, "估值单号返回值为空！");
                            return;
                        }
                        CheckFilePutUtils.saveUserOpt("cloud_detection_delete_four");
                        SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                        DataUtil.setLastValue(evaluationNo);
                        ArchivesCarDetailActivity.navigateToGarageDetail((Activity) context, bean.getReportNo(), bean.getEvaluationNo(), "", "6", "", bean.getVin());
                    }
                });
            } else {
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String evaluationNo = bean.getEvaluationNo();
                        String thirdMemberCode = bean.getThirdMemberCode();
                        if (TextUtils.isEmpty(evaluationNo)) {
                            DialogUtils.showToast(context, "估值单号返回值为空！");
                            return;
                        }
                        SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                        DataUtil.setLastValue(evaluationNo);
                        CloudDetectionEntryPhotoActivity.launchDetection((Activity) context, bean.getReportNo(), "", "6", "", bean.getVin());
                        CheckFilePutUtils.saveUserOpt("cloud_detection_delete_four");
                    }
                });
            }


        }

    }

    //打开检测界面
    private void startCheckDetection(ValueGarageListItems.DataBean.ListBean bean) {
        // checkModel must not be null. "Standard" maps to code 102 and any other model to 101, the
        // same codes bindMapItem reads from modelcode. Server records are opened in mode "2",
        // while local drafts use "4".
        if (bean.checkModel.equals("Standard")) {
            CloudDetectionEntryActivity.startDetection((Activity) context, "", bean.getReportNo(), "2", 102);
        } else {
            CloudDetectionEntryActivity.startDetection((Activity) context, "", bean.getReportNo(), "2", 101);
        }

    }

    private void deleteEvaluation(final Activity activity, String evaluationNo, String memberCode) {

        // The evaluation number and member code are sent as POST parameters. Null values are put
        // into the map as they are.
        HashMap<String, String> params = new HashMap<>();
        params.put("evaluationNo", evaluationNo);
        params.put("shopMemberCode", memberCode);
        RetrofitClinetImpl.getInstance(activity).newRetrofitClient().executePost("edApi/jgb/deleteEDInfo", params,
                new CoreRetrofitClient.ResponseCallBack<CYPBaseEntity>() {
                    @Override
                    public void onSucceess(CYPBaseEntity bean) {
                        try {
                            // resultCode 0 means the delete succeeded. A JsMyBackEvent with code
                            // 110 is then posted for EventBus subscribers, since the adapter does
                            // not remove the row itself.
                            if (bean.getResultCode() == 0) {
                                Toast.makeText(activity, "删除成功", Toast.LENGTH_LONG).show();
                                EventBus.getDefault().post(new JsMyBackEvent(110, ""));
                            } else {
                                // Any other result code shows the server's state description.
                                Toast.makeText(activity, bean.getStateDescription(), Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception ex) {
                            // An exception while reading the response, such as from a null bean,
                            // is shown as a toast and goes no further.
                            Toast.makeText(activity, "" + ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Prefixing "" turns a null message into the text "null".
                        Toast.makeText(activity, "" + throwable.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }


    /**
     * 绑定本地草稿箱数据
     */
    private void bindMapItem(DraftMiddleViewHolder holder, HashMap bean, View rowView) {

        // Every value is read by a lowercase key and cast to String. A non-String value under any
        // of these keys throws ClassCastException.
        String vin = (String) bean.get("vin");
        String homePicture = (String) bean.get("homepicture");
        String dataSourceType = (String) bean.get("datasourcetype");
        String license = (String) bean.get("license");
        String createDate = (String) bean.get("createdate");
        String licenseModel = (String) bean.get("licensemodel");
        String modelCode = (String) bean.get("modelcode");
        final String uuId = (String) bean.get("uu_id");
        final String reportCode = (String) bean.get("reportcode");
        String ordernumber1 = (String) bean.get("ordernumber");
        String orderphonenumber1 = (String) bean.get("orderphonenumber");

        // Draft rows never show the urgent or fast-check icon. The left icon appears only for
        // copied drafts, where datasourcetype is "1".
        holder.isrush.setVisibility(View.GONE);
        holder.iv_draftbox_item_left_img.setVisibility(View.GONE);
        if (dataSourceType != null && dataSourceType.equals("1")) {
            holder.iv_draftbox_item_left_img.setVisibility(View.VISIBLE);
            holder.iv_draftbox_item_left_img.setImageResource(R.mipmap.already_copy_report_img);
        }
        // modelcode "102" opens detection with code 102, and any other non-empty code opens it
        // with 101. Both use mode "4" and pass the draft's uu_id and reportcode. A null or empty
        // code attaches no row handler.
        if (modelCode != null && !modelCode.equals("")) {
            if (modelCode.equals("102")) {
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CloudDetectionEntryActivity.startDetection((Activity) context, uuId, reportCode, "4", 102);
                        CheckFilePutUtils.saveUserOpt("cloud_detection_vehicle_page_one");
                    }
                });
            } else {
                // The fast-check background is applied, but isrush keeps the hidden state set
                // above.
                holder.isrush.setBackgroundResource(R.mipmap.checkfast);
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CloudDetectionEntryActivity.startDetection((Activity) context, uuId, reportCode, "4", 101);
                        CheckFilePutUtils.saveUserOpt("cloud_detection_vehicle_page_one");
                    }
                });
            }
        }
        // The bottom-right hint is always hidden for local drafts.
        holder.order_tv_bottom.setVisibility(View.GONE);

        // An empty or missing licensemodel leaves this text view unchanged.
        if (licenseModel != null && !licenseModel.equals("")) {
            holder.tvDraftboxItemContentPuttime.setText(licenseModel);
        }
        ImageHelper.getInstance().load(homePicture, holder.ivDraftboxItemContentImg, 0);

        if (vin != null && !vin.equals("")) {
            holder.tvDraftboxItemContentVin.setText("vin: " + vin);
        } else {
            holder.tvDraftboxItemContentVin.setText("vin: 空");
        }
        // createdate holds epoch milliseconds as text. formatTime turns it into dateFormat text or
        // the fallback word.
        if (createDate != null && !createDate.equals("")) {
            holder.tvDraftboxItemContentRejecttime.setText("最后修改: " + formatTime(createDate));
        } else {
            holder.tvDraftboxItemContentRejecttime.setText("");
        }
        // A missing plate shows a fixed placeholder label instead of an empty line.
        if (license != null && !license.equals("")) {
            holder.tvDraftboxItemContentBrandname.setText(license);
        } else {
            holder.tvDraftboxItemContentBrandname.setText("车牌号： 空");
        }
        //删除草稿箱监听事件
        holder.slideId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogUtils.showMessageDialogNoTitle(context, "", "确认删除？",
                        "取消", "确定", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Without a registered listener, the confirm button does nothing
                                // and no operation is recorded.
                                if (deleteListener != null) {
                                    CheckFilePutUtils.saveUserOpt("cloud_detection_delete_one");
                                    deleteListener.onDeleteItemClick(uuId);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Holds the views of the draft row layout. ButterKnife.bind fills these fields through the
     * matching _ViewBinding class, so names, ids and types must stay in step with it.
     */
    static class DraftMiddleViewHolder {
        @BindView(R.id.iv_draftbox_item_content_img)
        ImageView ivDraftboxItemContentImg;
        @BindView(R.id.tv_draftbox_item_content_vin)
        TextView tvDraftboxItemContentVin;
        @BindView(R.id.tv_draftbox_item_content_brandname)
        TextView tvDraftboxItemContentBrandname;
        @BindView(R.id.tv_draftbox_item_content_puttime)
        TextView tvDraftboxItemContentPuttime;
        @BindView(R.id.tv_draftbox_item_content_rejecttime)
        TextView tvDraftboxItemContentRejecttime;
        @BindView(R.id.rl_draftbox_item_content)
        LinearLayout rlDraftboxItemContent;
        @BindView(R.id.slide_id)
        TextView slideId;
        @BindView(R.id.order_tv_bottom)
        TextView order_tv_bottom;//右下角提示
        @BindView(R.id.v_line)
        View line;
        @BindView(R.id.iv_draftbox_item_left_img)
        ImageView iv_draftbox_item_left_img;//左上角状态图标
        @BindView(R.id.project_number)
        TextView project_number;//反馈数量
        @BindView(R.id.isrush)
        ImageView isrush;//加急和快检

        /**
         * Binding happens once, when the holder is created for a newly inflated view. Recycled
         * views reuse the holder stored in the tag.
         */
        DraftMiddleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Holds the views of the finished row layout. Its fields are filled and cleared by the
     * matching _ViewBinding class.
     */
    static class ValueFinishViewHolder {
        @BindView(R.id.order_tv_bottom)
        TextView order_tv_bottom;//右下角提示
        @BindView(R.id.iv_draftbox_item_left_img)
        ImageView iv_draftbox_item_left_img;//左上角状态图标
        @BindView(R.id.loading_default_img)
        ImageView ivDraftboxItemContentImg;
        @BindView(R.id.tv_valuationlist_item_content_title)
        TextView tvValuationlistItemContentTitle;
        @BindView(R.id.tv_draftbox_item_content_vin)
        TextView tvDraftboxItemContentVin;
        @BindView(R.id.tv_draftbox_item_content_licencename)
        TextView tvDraftboxItemContentLicencename;
        @BindView(R.id.tv_draftbox_item_content_price)
        TextView tvDraftboxItemContentPrice;
        @BindView(R.id.tv_valuelist_finish_timedescribe)
        TextView tvValuelistFinishTimedescribe;
        @BindView(R.id.slide_id)
        TextView slideId;
        @BindView(R.id.rl_draftbox_item_content)
        LinearLayout mRlDraftboxItemContent;
        @BindView(R.id.isrush)
        ImageView isrush;//加急和快检

        ValueFinishViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 绑定已完成的列表数据
     */
    private void bindFinishItem(ValueFinishViewHolder holder, final ValueGarageListItems.DataBean.ListBean bean, final View rowView) {
        ImageHelper.getInstance().load(bean.imgUrl, holder.ivDraftboxItemContentImg, 0);

        // evalStatus 2 shows the waiting icon and opens the report bridge with the third flag
        // true. Every other status hides the icon and passes false. Content tap handlers are
        // attached only when autoRefreshEnabled is on.
        if (bean.getEvalStatus() == 2) {//待车行确认
            holder.iv_draftbox_item_left_img.setVisibility(View.VISIBLE);
            holder.iv_draftbox_item_left_img.setImageResource(R.mipmap.waitingconfrim3x);
            if (ArchivesCarDetailActivity.autoRefreshEnabled) {
                // The handler goes on the content layout, not on rowView.
                holder.mRlDraftboxItemContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Prefixing "" turns a null report number into "null", which is not empty.
                        // Only an empty string stops here.
                        String reportNo = "" + bean.getReportNo();
                        if (TextUtils.isEmpty(reportNo)) {
                            DialogUtils.showToast(context, "报告号返回值为空！");
                            return;
                        } else {
                            // getReportUrl reports back through the callback. onSuccess receives a
                            // ReportURLBean.DataBean, and a null result does nothing.
                            CommonModel.getInstance().getReportUrl(context, reportNo, new ICommonDataCallBack() {
                                @Override
                                public void onFailure(String message, Exception ex) {
                                    DialogUtils.showToast(context, message);
                                }

                                @Override
                                public void onSuccess(Object result) {
                                    ReportURLBean.DataBean dataBeans = (ReportURLBean.DataBean) result;
                                    if (dataBeans != null) {
                                        // The fetched H5 URL only decides whether to continue. The
                                        // detail screen receives bean.getReportUrl(), not the
                                        // fetched URL.
                                        if (TextUtils.isEmpty(dataBeans.getH5SimpleURL())) {
                                            DialogUtils.showToast(context, "报告地址为空！");
                                        } else {
                                            //记录用户点击
                                            CheckFilePutUtils.saveUserOpt("JGB_CarDetail4s_Click");
                                            String thirdMemberCode = bean.getThirdMemberCode();
                                            SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                                            // The code is 101 unless checkModel is "Standard", in
                                            // which case it is 102, matching startCheckDetection.
                                            int typeCode = 101;
                                            if (bean.checkModel.equals("Standard")) {
                                                typeCode = 102;
                                            }
                                            CheckFilePutUtils.saveUserOpt("cloud_detection_report_one");
                                            ArchivesCarDetailActivity.navigateToCarDetail((Activity) context, bean.getReportUrl(), "检测报告", "" + bean.getModelName(), bean.getRegisterLocation(), bean.imgUrl, bean.getEvaluationNo(), bean.getReportNo(), bean.getServiceType(), bean.getEvalStatus(), typeCode);
                                        }
                                    }
                                }
                            });

                        }
                    }
                });
            }

            // In finished rows, slideId opens the report in the bridge screen using the fetched H5
            // URL.
            holder.slideId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String reportNo = "" + bean.getReportNo();
                    if (TextUtils.isEmpty(reportNo)) {
                        DialogUtils.showToast(context, "报告号返回值为空！");
                        return;
                    } else {
                        CommonModel.getInstance().getReportUrl(context, reportNo, new ICommonDataCallBack() {
                            @Override
                            public void onFailure(String message, Exception ex) {
                                DialogUtils.showToast(context, message);
                            }

                            @Override
                            public void onSuccess(Object result) {
                                ReportURLBean.DataBean dataBeans = (ReportURLBean.DataBean) result;
                                if (dataBeans != null) {
                                    String webURL = dataBeans.getH5SimpleURL();

                                    if (TextUtils.isEmpty(webURL)) {
                                        DialogUtils.showToast(context, "报告地址为空！");
                                    } else {
                                        String thirdMemberCode = bean.getThirdMemberCode();
                                        SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                                        CheckFilePutUtils.saveUserOpt("JGB_CarDetail4s_Click");
                                        if (!TextUtils.isEmpty(webURL)) {
                                            CloudBridgeBean bean1 = new CloudBridgeBean();
                                            bean1.setTitle("检测报告");
                                            bean1.setCarTitle("" + bean.getModelName());
                                            bean1.setWebURL(webURL);
                                            bean1.setCarContent(bean.getRegisterLocation());

                                            bean1.setImageURL(bean.imgUrl);
                                            bean1.setEvaluationNo(bean.getEvaluationNo());
                                            bean1.setReportNo(bean.getReportNo());
                                            bean1.setServiceType(bean.getServiceType());
                                            int code = 101;
                                            if (bean.checkModel.equals("Standard")) {
                                                code = 102;
                                            }
                                            // The three booleans and the code go to
                                            // launchCommonBridge as given. Only the third boolean
                                            // differs from the branch for other statuses.
                                            CommonCloudBridgeActivity.launchCommonBridge((Activity) context,
                                                    bean1, true, true, true, code);
                                            CheckFilePutUtils.saveUserOpt("cloud_detection_report_one");
                                        }
                                    }
                                }

                            }
                        });

                    }
                }
            });

        } else {
            holder.iv_draftbox_item_left_img.setVisibility(View.GONE);
            // Here the content handler skips the cloud_detection_report_one record that the
            // evalStatus 2 branch makes.
            if (ArchivesCarDetailActivity.autoRefreshEnabled) {
                holder.mRlDraftboxItemContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String reportNo = "" + bean.getReportNo();
                        if (TextUtils.isEmpty(reportNo)) {
                            DialogUtils.showToast(context, "报告号返回值为空！");
                            return;
                        } else {
                            CommonModel.getInstance().getReportUrl(context, reportNo, new ICommonDataCallBack() {
                                @Override
                                public void onFailure(String message, Exception ex) {
                                    DialogUtils.showToast(context, message);
                                }

                                @Override
                                public void onSuccess(Object result) {
                                    ReportURLBean.DataBean dataBeans = (ReportURLBean.DataBean) result;
                                    if (dataBeans != null) {
                                        if (TextUtils.isEmpty(dataBeans.getH5SimpleURL())) {
                                            DialogUtils.showToast(context, "报告地址为空！");
                                        } else {
                                            String thirdMemberCode = bean.getThirdMemberCode();
                                            SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                                            //记录用户点击
                                            CheckFilePutUtils.saveUserOpt("JGB_CarDetail4s_Click");
                                            int typeCode = 101;
                                            if (bean.checkModel.equals("Standard")) {
                                                typeCode = 102;
                                            }
                                            ArchivesCarDetailActivity.navigateToCarDetail((Activity) context, bean.getReportUrl(), "检测报告", "" + bean.getModelName(), bean.getRegisterLocation(), bean.imgUrl, bean.getEvaluationNo(), bean.getReportNo(), bean.getServiceType(), bean.getEvalStatus(), typeCode);
                                        }
                                    }

                                }
                            });

                        }
                    }
                });
            }
            holder.slideId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String reportNo = "" + bean.getReportNo();
                    if (TextUtils.isEmpty(reportNo)) {
                        DialogUtils.showToast(context, "报告号返回值为空！");
                        return;
                    } else {
                        CommonModel.getInstance().getReportUrl(context, reportNo, new ICommonDataCallBack() {
                            @Override
                            public void onFailure(String message, Exception ex) {
                                DialogUtils.showToast(context, message);
                            }

                            @Override
                            public void onSuccess(Object result) {
                                ReportURLBean.DataBean dataBeans = (ReportURLBean.DataBean) result;
                                if (dataBeans != null) {
                                    String webURL = dataBeans.getH5SimpleURL();

                                    if (TextUtils.isEmpty(webURL)) {
                                        DialogUtils.showToast(context, "报告地址为空！");
                                    } else {
                                        String thirdMemberCode = bean.getThirdMemberCode();
                                        SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                                        CheckFilePutUtils.saveUserOpt("JGB_CarDetail4s_Click");
                                        if (!TextUtils.isEmpty(webURL)) {
                                            CloudBridgeBean beanModel = new CloudBridgeBean();
                                            beanModel.setWebURL(webURL);
                                            beanModel.setTitle("检测报告");
                                            beanModel.setCarTitle("" + bean.getModelName());
                                            beanModel.setCarContent(bean.getRegisterLocation());
                                            beanModel.setImageURL(bean.imgUrl);
                                            beanModel.setReportNo(bean.getReportNo());
                                            beanModel.setEvaluationNo(bean.getEvaluationNo());
                                            beanModel.setServiceType(bean.getServiceType());
                                            int code = 101;
                                            if (bean.checkModel.equals("Standard")) {
                                                code = 102;
                                            }
                                            CommonCloudBridgeActivity.launchCommonBridge((Activity) context, beanModel, true, true, false, code);

                                        }
                                    }
                                }
                            }
                        });

                    }
                }
            });

        }
        // These text fields are set the same way for every status, after the status-specific
        // handlers.
        holder.tvValuationlistItemContentTitle.setText("" + bean.getModelName());
        holder.tvDraftboxItemContentVin.setText("VIN:" + bean.getVin());
        String carLicence = "车牌号：" + bean.getLicense();
        holder.tvDraftboxItemContentLicencename.setText(carLicence);
        String evalPrice = "";
        // For example, "12.5" becomes "12.5" followed by the unit character. A null or empty price
        // leaves the view blank.
        if(bean.getEvalPrice() != null && !bean.getEvalPrice().equals("")){
            evalPrice = bean.getEvalPrice() + "万";
        }
        holder.tvDraftboxItemContentPrice.setText(evalPrice);
        // updateTimeDocument is appended as is, so a null value shows as "null".
        String date = "完成时间:" + bean.updateTimeDocument;
        holder.tvValuelistFinishTimedescribe.setText(date);
    }

    /**
     * Reads createTime as epoch milliseconds and formats it with dateFormat in the device's
     * default time zone. For example, "0" gives "1970-01-01 00:00" only in UTC. Null or
     * non-numeric input makes Long.valueOf throw, and the fallback word is returned.
     */
    private String formatTime(String createTime) {
        String convertTime = "刚刚";
        try {
            // A formatter is built on each call, so it always uses the current value of the static
            // dateFormat.
            SimpleDateFormat formatterNow = new SimpleDateFormat(dateFormat);
            convertTime = formatterNow.format(new Date(Long.valueOf(createTime)));
        } catch (Exception e) {
            convertTime = "刚刚";
        }
        return convertTime;
    }
}
