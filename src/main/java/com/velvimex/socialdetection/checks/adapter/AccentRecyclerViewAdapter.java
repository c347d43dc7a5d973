/*
 * Shows a list of inspection questions, each with a grid of selectable answers and, when a checked
 * answer has photos, a grid of those photos. Tapping an answer or a photo opens
 * CameraAccidentActivity. The photos are packed as CameraBean entries tagged with this adapter's
 * pointPosition and the question and answer positions. Results return through RxBus2 to
 * refreshBasicPhotoGrid, which uses those tags to write a new photo list into the matching answer
 * and redraw. questionType is mapped to a type code in three places. That code picks the photo
 * limit, the request code and how the camera list's last entry is handled.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.cameras.CameraAccidentActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean.DataBean.QuestionsBean;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean;
import com.velvimex.socialdetection.checks.utils.SpannableUtil;

import java.util.ArrayList;
import java.util.List;

public class AccentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //配置标记
    private int defectViewType = 2;
    private Context context;
    /**
     * Used to route camera results: only events whose first bean carries this value are applied.
     * It is also written into every CameraBean sent out.
     */
    public String pointPosition;
    /**
     * Indexed by adapter position and by the question positions that come back in camera events;
     * setQuestions swaps the whole reference.
     */
    public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> questions = new ArrayList<>();
    //启动拍照 的图片类型
    private String questionType;

    public AccentRecyclerViewAdapter(Context context, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> list
            , String pointPosition, String questionType) {
        // Registration at construction is what lets refreshBasicPhotoGrid receive camera result
        // events from the bus.
        RxBus2.get().register(this);
        this.context = context;
        this.questions = list;
        this.pointPosition = pointPosition;
        this.questionType = questionType;

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return questions == null || questions.size() == 0 ? 0 : questions.size();
    }


    @Override
    public int getItemViewType(int position) {
        return defectViewType;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates DefectItemViewHolder.
        final DefectItemViewHolder viewHolder = (DefectItemViewHolder) holder;
        final QuestionsBean questionsBean = questions.get(position);
        final OneSelectdefectAdapter selectdefectAdapter;
        // The one-element array is a final holder whose slot can be reassigned on each loop pass
        // below.
        final OneSelectdefectPicAdapter[] defectPicAdapter = new OneSelectdefectPicAdapter[1];
        boolean isPicBg = false;

        //是否需要限制最大拍照数目
        final boolean needLimitPhoto;
        if (questionsBean != null) {
            //题目
            String question = questionsBean.getQuestion();
            // A required question gets a leading "*" and an optional one gets a space, followed by
            // its sort code and text.
            if (questionsBean.isMust == 0) {
                //0 必选 1 非必选
                viewHolder.valuationConfigurationTitleTv.setText(SpannableUtil.highlightRequiredMark("*" + questionsBean.sortCode + question));
            } else {
                viewHolder.valuationConfigurationTitleTv.setText(SpannableUtil.highlightRequiredMark(" " + questionsBean.sortCode + question));

            }
            int type;
            // Maps questionType to a type code: "6"→0, "3"→1, "7"→2, "2"→3, "5"→4, anything
            // else→-1.
            switch (questionType) {
                case "2":
                    type = 3;
                    break;
                case "3":
                    type = 1;
                    break;
                case "5":
                    type = 4;
                    break;
                case "6":
                    type = 0;
                    break;
                case "7":
                    type = 2;
                    break;
                default:
                    type = -1;
                    break;
            }

            // Types 0 to 2 turn the answer grid's photo limit off; 3, 4 and -1 turn it on. For
            // example, "7" gives type 2 and no limit, while "9" gives -1 and a limit.
            if (type == 0 || type == 1 || type == 2) {
                needLimitPhoto = false;
            } else {
                needLimitPhoto = true;
            }
            selectdefectAdapter = new OneSelectdefectAdapter(context, questionsBean.getAnswers(), needLimitPhoto);
            viewHolder.defectDetectionQuestionItemAnswerBg.setAdapter(selectdefectAdapter);
            //问题 点击事件  回调 更新 photoLimit
            selectdefectAdapter.setOnItemClickListener(new OneSelectdefectAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View view, int posi) {
                    // The chosen answer's photoLimit is copied to the question and every row is
                    // redrawn. If that answer's needPhoto is 0 or less, the camera also opens at
                    // picture index 0.
                    questionsBean.photoLimit = questionsBean.getAnswers().get(posi).getPhotoLimit();
                    notifyDataSetChanged();
                    if (questionsBean.getAnswers().get(posi).getNeedPhoto() <= 0) {
                        openCamera(questionsBean.getAnswers().get(posi), position, posi, 0);
                    }
                }
            });

            // 图片列表对应的拍照请求码
            int picRequestCode = 0;
            // The same mapping again, but only for a non-empty questionType. Otherwise
            // picRequestCode stays 0. Types 3 and 4 share 31009, and -1 keeps 0.
            if (!TextUtils.isEmpty(questionType)) {
                switch (questionType) {
                    case "2":
                        type = 3;
                        break;
                    case "3":
                        type = 1;
                        break;
                    case "5":
                        type = 4;
                        break;
                    case "6":
                        type = 0;
                        break;
                    case "7":
                        type = 2;
                        break;
                    default:
                        type = -1;
                        break;
                }

                if (type == 0) {
                    picRequestCode = 31006;
                } else if (type == 1) {
                    picRequestCode = 31007;
                } else if (type == 2) {
                    picRequestCode = 31008;
                } else if (type == 3 || type == 4) {
                    picRequestCode = 31009;
                }
            }


            //遍历答案查看是否有图片
            for (int i = 0; i < questionsBean.getAnswers().size(); i++) {
                final AnswersBean bean = questionsBean.getAnswers().get(i);
                if (bean.getChecked() == 1 && bean.getPhotoList() != null && bean.getPhotoList().size() > 0) {
                    defectPicAdapter[0] = new OneSelectdefectPicAdapter(context, bean.getPhotoList(), true, picRequestCode);
                    viewHolder.defectDetectionQuestionItemAnswerPicBg.setAdapter(defectPicAdapter[0]);

                    // A final copy of the loop index, so the click listener can capture which
                    // answer its photos belong to.
                    final int pos = i;
                    defectPicAdapter[0].setOnItemClickListener(new OneSelectdefectPicAdapter.OnGridItemClickListener() {
                        @Override
                        public void onItemClick(View view, int picPos) {
                            // Opens the camera on this answer's photos, starting at the tapped
                            // picture.
                            openCamera(bean, position, pos, picPos);
                        }
                    });
                    isPicBg = true;
                }
            }
            // The photo grid is hidden when no answer qualified, so a recycled row that last
            // showed photos does not keep them visible.
            if (isPicBg) {
                viewHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.VISIBLE);
            } else {
                viewHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.defect_detection_question_item, parent, false);
        return new DefectItemViewHolder(view);
    }

    /**
     * 选择图片结束事件
     *
     * @param event 选择图片结束事件。
     */
    @Subscribe
    public void refreshBasicPhotoGrid(RxBusCameraEvent event) {
        // Ignores events with no flag, a flag other than 31004, or no beans. It also ignores them
        // when the first bean's pointposition differs from this adapter's. Only that first bean is
        // checked.
        if (event == null || event.getFlag() == null) {
            return;
        }
        boolean isUsed = false;
        if (event.getFlag().intValue() == 31004) {
            List<CameraBean> xProvider = event.getCameraBeans();
            if (xProvider != null && xProvider.size() > 0) {
                if (xProvider.get(0).pointposition.equals(pointPosition)) {
                    isUsed = true;
                }
                if (!isUsed) {
                    return;
                }
                // The target is taken from the first bean; openCamera gives every bean in one list
                // the same question and answer positions.
                int questionposition = xProvider.get(0).questionposition;
                int answerposition = xProvider.get(0).answerposition;
                ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> toList = new ArrayList<>();
                for (int i = 0; i < xProvider.size(); i++) {
                    // Beans with neither a local nor a net path are dropped. For example, a bean
                    // that only has a photo code set adds nothing to toList.
                    if ((xProvider.get(i).getPhotoLocalPath() != null && !xProvider.get(i).getPhotoLocalPath().equals("")) || (xProvider.get(i).getPhotoNetPath() != null && !xProvider.get(i).getPhotoNetPath().equals(""))) {
                        String photoLocalPath = xProvider.get(i).getPhotoLocalPath();
                        String photoOnlyCode = xProvider.get(i).getPhotoOnlyCode();
                        xProvider.get(i).getPhotoDesc();
                        String exampleImageAddress = xProvider.get(i).getExampleImageAddress();
                        String photoNetPath = xProvider.get(i).getPhotoNetPath();
                        String rejectReason = xProvider.get(i).getRejectReason();
                        String photoTypeDesc = xProvider.get(i).getPhotoTypeDesc();
                        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean
                                = new AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean();
                        photoListBean.photoLocalPath = photoLocalPath;
                        photoListBean.setPhotoURL(photoLocalPath);
                        photoListBean.setDefectValueCode(xProvider.get(i).getPhotoDesc());
                        photoListBean.defectValueName = photoTypeDesc;
                        photoListBean.photoFullURL = photoNetPath;
                        // This second setPhotoURL call replaces the local path set earlier, so
                        // photoURL ends up as the bean's photourl.
                        photoListBean.setPhotoURL(xProvider.get(i).photourl);
                        photoListBean.rejectType = xProvider.get(i).rejecttype;
                        photoListBean.photoSmallURL = exampleImageAddress;
                        photoListBean.rejectRemark = rejectReason;
                        photoListBean.setPhotoId(photoOnlyCode);
                        toList.add(photoListBean);
                    }
                }

                // Only upper bounds are checked. The positions come from openCamera, which took
                // them from an adapter position and an answer index.
                if (questionposition < questions.size()) {
                    if (answerposition < questions.get(questionposition).getAnswers().size()) {
                        // Replaces the answer's whole photo list, so an empty toList clears all
                        // its photos.
                        questions.get(questionposition).getAnswers().get(answerposition).setPhotoList(toList);
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Takes the caller's list reference as the new data and redraws every row.
     */
    public void setQuestions(ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> list) {
        questions = list;
        notifyDataSetChanged();
    }

    /**
     * Converts each existing photo into a CameraBean carrying the routing fields (pointPosition,
     * question and answer positions) that refreshBasicPhotoGrid reads back. It then appends one
     * extra entry and hands the list over with index as the starting picture.
     */
    private void openCamera(AnswersBean bean, int questionposition, int answerposition, int index) {
        ArrayList<CameraBean> xProvider = new ArrayList<>();
        ArrayList<AnswersBean.PhotoListBean> photoList = bean.getPhotoList();
        if (photoList != null && photoList.size() > 0) {
            for (int i = 0; i < photoList.size(); i++) {
                String photoId = photoList.get(i).getPhotoId();
                String photoLocalPath = photoList.get(i).photoLocalPath;
                String photoSmallURL = photoList.get(i).photoSmallURL;
                String photoFullURL = photoList.get(i).photoFullURL;
                String photoURL = photoList.get(i).getPhotoURL();
                String defectValueCode = photoList.get(i).getDefectValueCode();
                String defectValueName = photoList.get(i).defectValueName;
                String rejectRemark = photoList.get(i).rejectRemark;
                int rejectType = photoList.get(i).rejectType;
                CameraBean xItem = new CameraBean();
                xItem.photourl = photoURL;
                xItem.setPhotoOnlyCode(photoId);
                xItem.questionposition = questionposition;
                xItem.rejecttype = rejectType;
                xItem.answerposition = answerposition;
                xItem.pointposition = pointPosition;
                xItem.setPhotoDesc(defectValueCode);
                xItem.setPhotoLocalPath(photoLocalPath);
                xItem.setExampleImageAddress(photoSmallURL);
                xItem.setPhotoTypeDesc(defectValueName);
                xItem.setPhotoNetPath(photoFullURL);
                // Every entry built from an existing photo gets require 2; the appended entry does
                // not.
                xItem.setRequire(2);
                xItem.setRejectReason(rejectRemark);
                xProvider.add(xItem);
            }
        }
        // This trailing entry always exists, so the list passed on is never empty. It carries the
        // same routing fields and the photo code "CAMERA_ADD_ICON".
        CameraBean xItem4List = new CameraBean();
        xItem4List.setPhotoOnlyCode("CAMERA_ADD_ICON");
        xItem4List.pointposition = pointPosition;
        xItem4List.questionposition = questionposition;
        xItem4List.answerposition = answerposition;
        xProvider.add(xItem4List);
        startCameraActivity(xProvider, index, bean.getDefectItems());
    }

    /**
     * 启动拍照页面
     */
    private void startCameraActivity(ArrayList<CameraBean> list, int index, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> defectList) {
        // type stays -1 when questionType is empty or unmapped. In that case requestCode stays 0
        // and the list goes out unchanged.
        int type = -1;
        int requestCode = 0;

        if (!TextUtils.isEmpty(questionType)) {
            switch (questionType) {
                case "2":
                    type = 3;
                    break;
                case "3":
                    type = 1;
                    break;
                case "5":
                    type = 4;
                    break;
                case "6":
                    type = 0;
                    break;
                case "7":
                    type = 2;
                    break;
                default:
                    break;
            }
        }


        switch (type) {
            case 0:
                requestCode = 31006;
                // The last element is the trailing entry appended by openCamera; types 0 and 1 set
                // its rejecttype to 2.
                list.get(list.size() - 1).rejecttype = 2;
                break;
            case 1:
                requestCode = 31007;
                list.get(list.size() - 1).rejecttype = 2;
                break;
            case 2:
                requestCode = 31008;
                // For type 2 the trailing entry is removed, so only the existing photos are sent.
                list.remove(list.size() - 1);
                break;
            case 3:
            case 4:
                requestCode = 31009;
                break;
        }

        // The constructor's context must be an Activity here, or the cast throws
        // ClassCastException.
        CameraAccidentActivity.startAccident((Activity) context, list, defectList, index, requestCode);
    }


    public interface RecyclerViewOnItemClickListener {

        void onItemClick(int postion, QuestionsBean bean, View view);
    }


    /**
     * Its fields are package-private so the binding class can assign them when ButterKnife.bind
     * runs in the constructor.
     */
    static class DefectItemViewHolder extends RecyclerView.ViewHolder {

        TextView valuationConfigurationTitleTv;

        BaseGridView defectDetectionQuestionItemAnswerBg;

        //拍照  bg
        BaseGridView defectDetectionQuestionItemAnswerPicBg;


        DefectItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
