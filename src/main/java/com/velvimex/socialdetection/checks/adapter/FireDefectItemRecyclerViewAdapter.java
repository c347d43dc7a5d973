/*
 * Shows a list of defect questions, each row with a title, a grid of answer choices and, when an
 * answer is checked and has photos, a grid of those photos. Binding a row builds new grid adapters
 * from the question's answers. Tapping an answer or a photo turns that answer's photos into
 * CameraBean entries and opens the camera screen. The adapter registers on RxBus2 when
 * constructed, and refreshBasicPhotoGrid takes the camera result back, writes it into the answer
 * addressed by the beans' question and answer positions, and redraws every row. defectType drives
 * one code-to-type mapping, written out in three places, that picks the answer grid mode and the
 * photo type code.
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
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.cameras.CameraAccidentActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean.DataBean.QuestionsBean;
import com.velvimex.socialdetection.checks.utils.SpannableUtil;

import java.util.ArrayList;
import java.util.List;

public class FireDefectItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Public and changed in place: answer clicks set photoLimit on a question, and
     * refreshBasicPhotoGrid replaces an answer's photo list.
     */
    public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> questions;
    /**
     * Codes "6", "5", "7", "3" and "2" map to internal types 0, 4, 2, 1 and 3; any other code
     * leaves the type at -1.
     */
    private String defectType;//缺陷类型

    /**
     * Every row reports this single value, so all rows share one layout and one holder class.
     */
    private int viewType = 2;

    public FireDefectItemRecyclerViewAdapter(Context context, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> questions, String defectType) {
        super();
        // Registering lets RxBus2 deliver RxBusCameraEvent posts to the @Subscribe method
        // refreshBasicPhotoGrid.
        RxBus2.get().register(this);
        this.context = context;
        this.questions = questions;
        this.defectType = defectType;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before questions arrive and
        // filled later through setQuestions.
        if (questions == null || questions.size() == 0) {
            return 0;
        }
        return questions.size();
    }

    /***
     * 根据position返回视图类型
     */
    @Override
    public int getItemViewType(int position) {
        // position is ignored; onCreateViewHolder does not read the type either.
        return viewType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        LogComUtil.logInfoChunked("list", "context " + position);
        // The cast holds because onCreateViewHolder only creates DefectItemViewHolder.
        DefectItemViewHolder itemViews = (DefectItemViewHolder) holder;
        final AccidentDefecterBean.DataBean.QuestionsBean questionsBean = questions.get(position);
        OneSelectdefectPicAdapter oneSelectdefectPicAdapter[] = new OneSelectdefectPicAdapter[1];
        if (null != questionsBean) {
            // isMust equal to 0 puts an asterisk before the 1-based row number, any other value a
            // space. For example, row 0 with question "Exits" and isMust 0 gives "*1Exits", which
            // is then passed through SpannableUtil.highlightRequiredMark.
            if (questionsBean.isMust == 0) {
                itemViews.valuationConfigurationTitleTv.setText(SpannableUtil.highlightRequiredMark("*" + (position + 1) + questionsBean.getQuestion()));
            } else {
                itemViews.valuationConfigurationTitleTv.setText(SpannableUtil.highlightRequiredMark(" " + (position + 1) + questionsBean.getQuestion()));
            }
            OneSelectdefectAdapter oneSelectdefectAdapter = null;
            int type = -1;
            // Maps the code to an internal type. For example, "7" gives 2, and an unlisted code
            // leaves -1.
            switch (defectType) {
                case "6":
                    type = 0;
                    break;
                case "5":
                    type = 4;
                    break;
                case "7":
                    type = 2;
                    break;
                case "3":
                    type = 1;
                    break;
                case "2":
                    type = 3;
                    break;
                default:
                    break;
            }
            // Types 0, 1 and 2 (codes "6", "3", "7") build the answer grid with the flag false;
            // types 3, 4 and -1 build it with true.
            if (type != 0 && type != 1 && type != 2) {
                oneSelectdefectAdapter = new OneSelectdefectAdapter(context, questionsBean.getAnswers(), true);
            } else {
                oneSelectdefectAdapter = new OneSelectdefectAdapter(context, questionsBean.getAnswers(), false);
            }
            itemViews.defectDetectionQuestionItemAnswerBg.setAdapter(oneSelectdefectAdapter);
            // Picking an answer copies its photoLimit onto the question and redraws all rows,
            // which rebuilds every grid from the beans.
            oneSelectdefectAdapter.setOnItemClickListener(new OneSelectdefectAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View v, int positionItem) {
                    // Both branches store the limit and refresh. Only an answer whose
                    // getNeedPhoto() is zero or less goes on to open the camera.
                    if (questionsBean.getAnswers().get(positionItem).getNeedPhoto() > 0) {
                        questionsBean.photoLimit = questionsBean.getAnswers().get(positionItem).getPhotoLimit();
                        notifyDataSetChanged();
                    } else {
                        QuestionsBean.AnswersBean answersBean = questionsBean.getAnswers().get(positionItem);
                        questionsBean.photoLimit = questionsBean.getAnswers().get(positionItem).getPhotoLimit();
                        notifyDataSetChanged();
                        // Photo index 0 is passed as the clicked position when the camera opens
                        // from an answer tap.
                        openCameraForAnswer(answersBean, position, positionItem, 0);
                    }
                }
            });
            // The switch below repeats the earlier mapping, so type ends with the same value. The
            // non-empty check only decides whether PhotoType falls back to 0.
            int PhotoType;
            if (!TextUtils.isEmpty(defectType)) {
                switch (defectType) {
                    case "6":
                        type = 0;
                        break;
                    case "5":
                        type = 4;
                        break;
                    case "7":
                        type = 2;
                        break;
                    case "3":
                        type = 1;
                        break;
                    case "2":
                        type = 3;
                        break;
                    default:
                        break;
                }

                // Types 0, 1 and 2 each get their own code, 3 and 4 share one, and -1 gives 0. For
                // example, defect code "2" gives type 3 and then 31009.
                if (type == 0) {
                    PhotoType = 31006;
                } else if (type == 1) {
                    PhotoType = 31007;
                } else if (type == 2) {
                    PhotoType = 31008;
                } else if (type == 3 || type == 4) {
                    PhotoType = 31009;
                } else {
                    PhotoType = 0;
                }
            } else {
                PhotoType = 0;
            }
            boolean isHasSelectAnswer = false;//判断是否有选项入驻
            if (null != questionsBean) {
                List<QuestionsBean.AnswersBean> lists = questionsBean.getAnswers();
                // Any answer that is checked (getChecked() == 1) and has at least one photo gets a
                // photo grid adapter built from its photo list.
                for (QuestionsBean.AnswersBean answersBean : lists) {
                    //判断是否包含选中的答案
                    if (null != answersBean) {
                        int isChecked = answersBean.getChecked();
                        if (isChecked == 1 && null != answersBean.getPhotoList() && answersBean.getPhotoList().size() > 0) {
                            // Each qualifying answer replaces the photo grid's adapter, so when
                            // several qualify, the last one in the list is the one shown.
                            oneSelectdefectPicAdapter[0] = new OneSelectdefectPicAdapter(context, answersBean.getPhotoList(), true, PhotoType);
                            itemViews.defectDetectionQuestionItemAnswerPicBg.setAdapter(oneSelectdefectPicAdapter[0]);
                            oneSelectdefectPicAdapter[0].setOnItemClickListener(new OneSelectdefectPicAdapter.OnGridItemClickListener() {
                                @Override
                                public void onItemClick(View v, int positionItem) {
                                    // The answer's index is found again with indexOf, which
                                    // returns the first equal answer. The tapped photo index
                                    // becomes the position passed to the camera screen.
                                    openCameraForAnswer(answersBean, position, questionsBean.getAnswers().indexOf(answersBean), positionItem);
                                }
                            });
                            isHasSelectAnswer = true;
                        }
                    }
                }
            }
            // The photo grid stays hidden unless the loop found a checked answer with photos, so a
            // recycled row does not show an earlier question's pictures.
            if (isHasSelectAnswer) {
                itemViews.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.VISIBLE);
            } else {
                itemViews.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int vt) {
        // Passing the parent with attachToRoot false applies the row root's layout params inside
        // the RecyclerView without adding the view twice.
        View v = LayoutInflater.from(context).inflate(R.layout.defect_detection_question_item, parent, false);
        return new DefectItemViewHolder(v);
    }


    /**
     * 刷新UI
     */
    @Subscribe
    public void refreshBasicPhotoGrid(RxBusCameraEvent rxBusCameraEvent){
        // Only events whose flag equals 31015 are handled; other flags are ignored and not
        // consumed.
        if (null != rxBusCameraEvent && null != rxBusCameraEvent.getFlag() && rxBusCameraEvent.getFlag() == 31015) {//刷新最新的拍摄图片基础组件
            List<CameraBean> photoListAffixBeanList = rxBusCameraEvent.getCameraBeans();
            if (photoListAffixBeanList != null && photoListAffixBeanList.size() > 0) {
                // All beans in one event are read as belonging to one answer, addressed by the
                // first bean's questionposition and answerposition as set in openCameraForAnswer.
                int questionposition = photoListAffixBeanList.get(0).questionposition;
                int answerposition = photoListAffixBeanList.get(0).answerposition;
                ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoListBeanArrayList = new ArrayList<>();
                for (int i = 0; i < photoListAffixBeanList.size(); i++) {
                    // Beans with neither a local nor a network path are dropped. For example, a
                    // bean carrying only a photo code, like the add entry built in
                    // openCameraForAnswer, is skipped.
                    if ((photoListAffixBeanList.get(i).getPhotoLocalPath() != null && !photoListAffixBeanList.get(i).getPhotoLocalPath().equals("")) || (photoListAffixBeanList.get(i).getPhotoNetPath() != null && !photoListAffixBeanList.get(i).getPhotoNetPath().equals(""))) {
                        String photoLocalPath = photoListAffixBeanList.get(i).getPhotoLocalPath();
                        String photoNetPath = photoListAffixBeanList.get(i).getPhotoOnlyCode();
                        String photoDesc = photoListAffixBeanList.get(i).getPhotoDesc();
                        String exampleImageAddress = photoListAffixBeanList.get(i).getExampleImageAddress();
                        String photoNetSmallPath = photoListAffixBeanList.get(i).getPhotoNetPath();
                        String rejectReason = photoListAffixBeanList.get(i).getRejectReason();
                        String photoTypeDesc = photoListAffixBeanList.get(i).getPhotoTypeDesc();
                        // The field mapping mirrors openCameraForAnswer: photo code to photoId,
                        // net path to photoFullURL, example address to photoSmallURL, photo desc
                        // to defectValueCode, type desc to defectValueName and reject reason to
                        // rejectRemark.
                        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean = new AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean();
                        photoListBean.setPhotoURL(photoLocalPath);
                        photoListBean.setDefectValueCode(photoListAffixBeanList.get(i).getPhotoDesc());
                        photoListBean.photoLocalPath = photoLocalPath;
                        // This second setPhotoURL call overrides the local path set above, so the
                        // bean's photourl is what remains.
                        photoListBean.setPhotoURL(photoListAffixBeanList.get(i).photourl);
                        photoListBean.defectValueName = photoTypeDesc;
                        photoListBean.photoFullURL = photoNetSmallPath;
                        photoListBean.photoSmallURL = exampleImageAddress;
                        photoListBean.rejectRemark = rejectReason;
                        photoListBean.setPhotoId(photoNetPath);
                        photoListBeanArrayList.add(photoListBean);
                    }
                }
                // The new list replaces the answer's photos rather than appending. If every bean
                // was filtered out, the list is empty and the photo grid is hidden on redraw.
                questions.get(questionposition).getAnswers().get(answerposition).setPhotoList(photoListBeanArrayList);
                notifyDataSetChanged();
            }
            // The event is consumed whenever its flag matches, even if it carried no photos.
            rxBusCameraEvent.consume();
        }

    }


    /**
     * The fields are package-visible so the ViewBinding class can assign them; ButterKnife.bind
     * fills all three or throws.
     */
    static class DefectItemViewHolder extends RecyclerView.ViewHolder {
        TextView valuationConfigurationTitleTv;
        BaseGridView defectDetectionQuestionItemAnswerBg;
        BaseGridView defectDetectionQuestionItemAnswerPicBg;

        DefectItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 定义一个点击事件的回调接口
     */
    public interface RecyclerViewOnItemClickListener {
        void onItemClick(int position, QuestionsBean dataBean, View view);

    }

    /**
     * Stores the caller's list reference as is and redraws all rows, so later changes through
     * questions act on that same list.
     */
    public void setQuestions(ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> questions) {
        this.questions = questions;
        notifyDataSetChanged();

    }


    /**
     * 打开相机
     *
     * @param answersBean
     */
    private void openCameraForAnswer(QuestionsBean.AnswersBean answersBean, int questionIndex, int answersIndex, int clickPhotoPosition) {
        // Converts the answer's stored photos into CameraBean entries. Each entry is tagged with
        // the question and answer indexes, so the result event can find the answer again.
        ArrayList<CameraBean> mPhotoArrayList = new ArrayList<>();
        List<QuestionsBean.AnswersBean.PhotoListBean> photoListBeanArrayList = answersBean.getPhotoList();
        // 从网络实体对象里面封装离线拍照实体对象
        if (photoListBeanArrayList != null && photoListBeanArrayList.size() > 0) {
            for (int j = 0; j < photoListBeanArrayList.size(); j++) {
                String photoId = photoListBeanArrayList.get(j).getPhotoId();
                String photoLocalPath = photoListBeanArrayList.get(j).photoLocalPath;
                String exampleImageAddress = photoListBeanArrayList.get(j).photoSmallURL;
                String photoAddress = photoListBeanArrayList.get(j).photoFullURL;
                String photoIndexStr = photoListBeanArrayList.get(j).getDefectValueCode();
                String photoTypeDesc = photoListBeanArrayList.get(j).defectValueName;
                String rejectReason = photoListBeanArrayList.get(j).rejectRemark;
                CameraBean cameraBean = new CameraBean();
                cameraBean.setPhotoOnlyCode(photoId);
                cameraBean.questionposition = questionIndex;
                cameraBean.answerposition = answersIndex;
                cameraBean.photourl = photoListBeanArrayList.get(j).getPhotoURL();
                cameraBean.setPhotoDesc(photoIndexStr);
                cameraBean.setPhotoLocalPath(photoLocalPath);
                cameraBean.setExampleImageAddress(exampleImageAddress);
                cameraBean.setPhotoTypeDesc(photoTypeDesc);
                cameraBean.setPhotoNetPath(photoAddress);
                cameraBean.setRejectReason(rejectReason);
                mPhotoArrayList.add(cameraBean);
            }
        }
        //最后一个加上添加按钮
        CameraBean cameraBean = new CameraBean();
        cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
        cameraBean.questionposition = questionIndex;
        cameraBean.answerposition = answersIndex;
        mPhotoArrayList.add(cameraBean);
        launchCamera(mPhotoArrayList, clickPhotoPosition, answersBean.getDefectItems());
    }

    /**
     * 启动相机 Activity
     *
     * @param photoList
     * @param position
     * @param defectItemsBeanArrayList
     */
    private void launchCamera(ArrayList<CameraBean> photoList, int position, ArrayList<QuestionsBean.AnswersBean.DefectItemsBean> defectItemsBeanArrayList) {
        int PhotoType = 0;
        if (!TextUtils.isEmpty(defectType)) {
            int type = -1;
            // Same code-to-type mapping as in onBindViewHolder; an unlisted code leaves type -1
            // and PhotoType 0.
            switch (defectType) {
                case "6":
                    type = 0;
                    break;
                case "5":
                    type = 4;
                    break;
                case "7":
                    type = 2;
                    break;
                case "3":
                    type = 1;
                    break;
                case "2":
                    type = 3;
                    break;
            }
            // Types 0 and 1 set rejecttype 2 on the trailing add entry, type 2 removes that entry,
            // and types 3 and 4 keep it unchanged. For example, code "7" with two stored photos
            // sends a two-element list.
            switch (type) {
                case 0:
                    PhotoType = 31006;
                    photoList.get(photoList.size() - 1).rejecttype = 2;
                    break;
                case 1:
                    PhotoType = 31007;
                    photoList.get(photoList.size() - 1).rejecttype = 2;
                    break;
                case 2:
                    PhotoType = 31008;
                    //去掉末尾的添加按钮
                    photoList.remove(photoList.size() - 1);
                    break;
                case 3:
                case 4:
                    PhotoType = 31009;
                    break;
            }
        }
        // context must be an Activity, because it is cast here to start the camera screen; any
        // other context throws ClassCastException.
        CameraAccidentActivity.startFire((Activity) context, photoList, defectItemsBeanArrayList, position, PhotoType);
    }

}
