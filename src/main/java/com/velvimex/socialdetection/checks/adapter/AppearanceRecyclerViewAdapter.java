/*
 * Shows a list of defect-detection questions, each row holding a title, a grid of answer choices
 * and, when a checked answer has photos, a grid of those photos. Tapping an answer or a photo
 * turns that answer's photos into CameraBean entries, adds a trailing add-icon entry and opens
 * CameraAccidentActivity through startAppearance. The adapter registers on RxBus2 when built, and
 * refreshBasicPhotoGrid takes back the photos of events flagged 31111 and writes them into the
 * answer named by the positions stored in the beans. pointPosition ties those events to this
 * adapter, and sceneType selects the answer-adapter flag, the picture type and the camera
 * parameters.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.cameras.CameraAccidentActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.utils.SpannableUtil;

import java.util.ArrayList;
import java.util.List;

public class AppearanceRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed at 2 and returned for every position, so every holder that onBindViewHolder receives
     * was built by onCreateViewHolder and can be cast to DefectItemViewHolder.
     */
    private int viewType = 2;
    private Context context;
    /**
     * Replaced by the constructor and by setQuestions; rows read answers and photos from it, and
     * refreshBasicPhotoGrid writes new photo lists into its answers.
     */
    public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> questions = new ArrayList<AccidentDefecterBean.DataBean.QuestionsBean>();

    /**
     * Copied into every CameraBean sent to the camera and compared with the pointposition of
     * returned beans, so only photos taken from this adapter are applied here.
     */
    public String pointPosition;
    private String sceneType;

    public AppearanceRecyclerViewAdapter(Context context, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> questions, String pointPosition, String sceneType) {
        // Registration lets refreshBasicPhotoGrid, marked @Subscribe, receive camera events from
        // the moment the adapter exists.
        RxBus2.get().register(this);
        this.context = context;
        this.questions = questions;
        this.pointPosition = pointPosition;
        this.sceneType = sceneType;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        return questions == null || questions.size() == 0 ? 0 : questions.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DefectItemViewHolder examinationViewHolder = (DefectItemViewHolder) holder;
        final AccidentDefecterBean.DataBean.QuestionsBean question = questions.get(position);

        // Single-slot holder for the photo grid adapter; each checked answer with photos
        // overwrites the slot, so the adapter of the last such answer stays on the grid.
        final OneSelectdefectPicAdapter[] oneSelectedQuestionAnswerPicAdapter = new OneSelectdefectPicAdapter[1];
        if (null != question) {
            // isMust 0 prefixes "*", any other value prefixes a space; for example sortCode 3 and
            // question text Q give "*3Q" before highlightRequiredMark is applied.
            if (question.isMust == 0) {
                examinationViewHolder.valuationConfigurationTitleTv.setText(SpannableUtil.highlightRequiredMark("*" + question.sortCode + question.getQuestion()));
            } else {
                examinationViewHolder.valuationConfigurationTitleTv.setText(SpannableUtil.highlightRequiredMark(" " + question.sortCode + question.getQuestion()));
            }

            OneSelectdefectAdapter oneSelectedQuestionAnswerAdapter;
            // Scenes "6", "3" and "7" build the answer adapter with false as its third argument,
            // all other scenes with true.
            switch (sceneType) {
                case "6":
                case "3":
                case "7":
                    oneSelectedQuestionAnswerAdapter = new OneSelectdefectAdapter(context, question.getAnswers(), false);
                    break;
                default:
                    oneSelectedQuestionAnswerAdapter = new OneSelectdefectAdapter(context, question.getAnswers(), true);
            }
            examinationViewHolder.defectDetectionQuestionItemAnswerBg.setAdapter(oneSelectedQuestionAnswerAdapter);
            // A tapped answer copies its photo limit onto the question and redraws every row; the
            // camera opens only when that answer's needPhoto is 0 or less, starting at photo index
            // 0.
            oneSelectedQuestionAnswerAdapter.setOnItemClickListener(new OneSelectdefectAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    question.photoLimit = question.getAnswers().get(pos).getPhotoLimit();
                    notifyDataSetChanged();
                    if (question.getAnswers().get(pos).getNeedPhoto() <= 0) {
                        startCamera(question.getAnswers().get(pos), position, pos, 0);
                    }
                }
            });
            // 一个问题进行添加后，改变照片的上限数量

            int pictureType = 0;
            // Same mapping as in launchCameraActivity: 6 gives 31006, 3 gives 31007, 7 gives
            // 31008, 2 and 5 give 31009; any other or empty scene leaves 0.
            if (!TextUtils.isEmpty(sceneType)) {
                switch (sceneType) {
                    case "6":
                        pictureType = 31006;
                        break;
                    case "3":
                        pictureType = 31007;
                        break;
                    case "7":
                        pictureType = 31008;
                        break;
                    case "2":
                    case "5":
                        pictureType = 31009;
                        break;
                }
            }
            boolean isPhotoShow = false;
            for (int j = 0; j < question.getAnswers().size(); j++) {
                final AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answer = question.getAnswers().get(j);
                // Only answers with checked equal to 1 and a non-empty photo list get a photo
                // grid; when several qualify, each replaces the grid's adapter in turn.
                if (answer.getChecked() == 1 && answer.getPhotoList() != null && answer.getPhotoList().size() > 0) {
                    oneSelectedQuestionAnswerPicAdapter[0] = new OneSelectdefectPicAdapter(context, answer.getPhotoList(), true, pictureType);
                    examinationViewHolder.defectDetectionQuestionItemAnswerPicBg.setAdapter(oneSelectedQuestionAnswerPicAdapter[0]);
                    // finalJ captures this answer's index, so a photo tap opens the camera for
                    // this answer with the tapped photo's index.
                    final int finalJ = j;
                    oneSelectedQuestionAnswerPicAdapter[0].setOnItemClickListener(new OneSelectdefectPicAdapter.OnGridItemClickListener() {
                        @Override
                        public void onItemClick(View view, int pos) {
                            startCamera(answer, position, finalJ, pos);
                        }
                    });
                    isPhotoShow = true;
                }
            }
            // The grid is hidden with GONE when no checked answer has photos, so a recycled row
            // doesn't keep showing photos bound for another question.
            if (isPhotoShow) {
                examinationViewHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.VISIBLE);
            } else {
                examinationViewHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.defect_detection_question_item, parent, false);
        return new DefectItemViewHolder(view);
    }


    /**
     * 添加照片结束后刷新adapter数据
     *
     * @param event
     */
    @Subscribe
    public void refreshBasicPhotoGrid(RxBusCameraEvent event) {
        // The flag is compared with null before 31111, so a missing flag is skipped instead of
        // failing on unboxing.
        if (event != null && event.getFlag() != null && event.getFlag() == 31111) {
            List<CameraBean> beanList = event.getCameraBeans();
            if (beanList != null && beanList.size() > 0) {
                // The first bean's pointposition, questionposition and answerposition pick the
                // target for the whole list; startCamera writes the same three values into every
                // bean it sends.
                String basicPointPosition = beanList.get(0).pointposition;
                if (basicPointPosition.equals(this.pointPosition)) {
                    int quesPos = beanList.get(0).questionposition;
                    int answerPos = beanList.get(0).answerposition;
                    ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoListBeen = new ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean>();
                    for (int i = 0; i < beanList.size(); i++) {
                        // Beans with neither a local nor a network path are skipped; startCamera
                        // creates its add-icon entry without setting either path.
                        if ((beanList.get(i).getPhotoLocalPath() != null && !beanList.get(i).getPhotoLocalPath().equals("")) || (beanList.get(i).getPhotoNetPath() != null && !beanList.get(i).getPhotoNetPath().equals(""))) {
                            String photoLocalPath = beanList.get(i).getPhotoLocalPath();
                            String photoOnlyCode = beanList.get(i).getPhotoOnlyCode();
                            String photoDesc = beanList.get(i).getPhotoDesc();
                            String exampleImageAddress = beanList.get(i).getExampleImageAddress();
                            String photoNetPath = beanList.get(i).getPhotoNetPath();
                            String rejectReason = beanList.get(i).getRejectReason();
                            String photoTypeDesc = beanList.get(i).getPhotoTypeDesc();
                            // Fields are copied back under the same pairing startCamera uses in
                            // the other direction: photoDesc to defectValueCode, photoTypeDesc to
                            // defectValueName, exampleImageAddress to photoSmallURL, photoNetPath
                            // to photoFullURL, rejectReason to rejectRemark, photoOnlyCode to
                            // photoId.
                            AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photo = new AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean();

                            photo.photoLocalPath = photoLocalPath;
                            photo.setPhotoURL(photoLocalPath);
                            photo.setDefectValueCode(beanList.get(i).getPhotoDesc());
                            photo.defectValueName = photoTypeDesc;
                            photo.photoFullURL = photoNetPath;
                            // This second setPhotoURL call runs after the one with the local path,
                            // so the bean's photourl is the value applied last; the local path is
                            // also kept in photoLocalPath.
                            photo.setPhotoURL(beanList.get(i).photourl);
                            photo.rejectType = beanList.get(i).rejecttype;
                            photo.photoSmallURL = exampleImageAddress;
                            photo.rejectRemark = rejectReason;
                            photo.setPhotoId(photoOnlyCode);
                            photoListBeen.add(photo);
                        }
                    }
                    // Positions past the current lists are ignored, for example after setQuestions
                    // installed a shorter list; otherwise the answer's whole photo list is
                    // replaced, and an empty result list clears it.
                    if (quesPos < questions.size() && answerPos < questions.get(quesPos).getAnswers().size()) {
                        questions.get(quesPos).getAnswers().get(answerPos).setPhotoList(photoListBeen);
                        notifyDataSetChanged();
                    }

                }
            }
        }
    }

    public void setQuestions(ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }

    public interface RecyclerViewOnItemClickListener {
        void onItemClick(int questionsList, AccidentDefecterBean.DataBean.QuestionsBean questions, View v);
    }

    /**
     * 选择图片的点击事件
     */

    private void startCamera(AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answer, int questionPosition, int answerPosition, int position) {
        // One CameraBean per existing photo, each tagged with pointPosition and the question and
        // answer indices so refreshBasicPhotoGrid can route the results back.
        ArrayList<CameraBean> beans = new ArrayList<CameraBean>();
        ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoListBeans = answer.getPhotoList();
        if (photoListBeans != null && photoListBeans.size() > 0) {
            for (int i = 0; i < photoListBeans.size(); i++) {

                String photoOnlyCode = photoListBeans.get(i).getPhotoId();
                String photoLocalPath = photoListBeans.get(i).photoLocalPath;
                String exampleImageAddress = photoListBeans.get(i).photoSmallURL;
                String photoNetPath = photoListBeans.get(i).photoFullURL;
                String photoUrl = photoListBeans.get(i).getPhotoURL();
                String defectValueCode = photoListBeans.get(i).getDefectValueCode();
                String defectValueName = photoListBeans.get(i).defectValueName;
                String reject = photoListBeans.get(i).rejectRemark;
                int rejectType = photoListBeans.get(i).rejectType;
                CameraBean photoBean = new CameraBean();
                photoBean.photourl = photoUrl;
                photoBean.setPhotoOnlyCode(photoOnlyCode);
                photoBean.questionposition = questionPosition;
                photoBean.rejecttype = rejectType;
                photoBean.answerposition = answerPosition;
                photoBean.pointposition = pointPosition;
                photoBean.setPhotoDesc(defectValueCode);
                photoBean.setPhotoLocalPath(photoLocalPath);
                photoBean.setExampleImageAddress(exampleImageAddress);
                photoBean.setPhotoTypeDesc(defectValueName);
                photoBean.setPhotoNetPath(photoNetPath);
                // Every existing photo is sent with require 2; the add-icon entry never gets this
                // call.
                photoBean.setRequire(2);
                photoBean.setRejectReason(reject);
                beans.add(photoBean);
            }
        }
        // The add-icon entry always goes last; launchCameraActivity relies on that position to
        // change or remove it.
        CameraBean cameraAddIcon = new CameraBean();
        cameraAddIcon.setPhotoOnlyCode("CAMERA_ADD_ICON");
        cameraAddIcon.pointposition = pointPosition;
        cameraAddIcon.questionposition = questionPosition;
        cameraAddIcon.answerposition = answerPosition;
        beans.add(cameraAddIcon);

        ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> defectItemsBeans = answer.getDefectItems();
        // position is the tapped photo's index, or 0 when the camera is opened from an answer tap.
        launchCameraActivity(beans, position, defectItemsBeans);
    }

    private void launchCameraActivity(ArrayList<CameraBean> beans, int position, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> defectItemsBeans) {
        // Scenes 6 and 3 set rejecttype 2 on the last bean, the add icon; scene 7 removes it so
        // the camera receives only existing photos; scenes 2 and 5 and all others keep it
        // unchanged.
        int sceneTypeParams = 0;
        if (!TextUtils.isEmpty(sceneType)) {
            switch (sceneType) {
                case "6":
                    sceneTypeParams = 31006;
                    beans.get(beans.size() - 1).rejecttype = 2;
                    break;
                case "3":
                    sceneTypeParams = 31007;
                    beans.get(beans.size() - 1).rejecttype = 2;
                    break;
                case "7":
                    sceneTypeParams = 31008;
                    beans.remove(beans.size() - 1);
                    break;
                case "2":
                case "5":
                    sceneTypeParams = 31009;
                    break;
            }
        }

        // The context is cast to Activity, so the adapter must be built with an Activity context
        // for photo taps to work.
        CameraAccidentActivity.startAppearance((Activity) context, beans, defectItemsBeans, position, sceneTypeParams);
    }


    /**
     * Its fields are filled by ButterKnife.bind through the matching _ViewBinding class, which
     * looks up the same three ids.
     */
    static class DefectItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.defect_detection_question_item_title_tv)
        TextView valuationConfigurationTitleTv;
        @BindView(R.id.defect_detection_question_item_answer_bg)
        BaseGridView defectDetectionQuestionItemAnswerBg;
        @BindView(R.id.defect_detection_question_item_answer_pic_bg)
        BaseGridView defectDetectionQuestionItemAnswerPicBg;

        DefectItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
