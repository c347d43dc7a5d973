/*
 * Shows a list of defect questions, each row with a title, a grid of answers and, when a checked
 * answer already has photos, a grid of those photos. Tapping an answer or a photo turns that
 * answer's photo list into CameraBean entries and opens the camera screen with a request code
 * chosen from defectType. Photos come back through the event bus: the constructor registers the
 * adapter, and refreshBasicPhotoGrid writes the returned photos into the answer named by the first
 * bean and rebinds every row. The question list is held by reference, so the caller's list is
 * changed in place.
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
import com.velvimex.socialdetection.checks.utils.SpannableUtil;

import java.util.ArrayList;
import java.util.List;

public class PowerDefectItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> questions;
    /**
     * Every row reports this same view type, and onCreateViewHolder ignores the type, so all rows
     * use one layout.
     */
    private int viewType = 2;
    /**
     * Read as a string code; the switches below map "6", "3", "7", "2" and "5" to indices 0 to 4
     * and any other value to -1.
     */
    private String defectType;
    public PowerDefectItemRecyclerViewAdapter(Context context, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> questions, String defectType) {
        // Registering here lets refreshBasicPhotoGrid receive camera events; the list passed in is
        // stored as is, so photo updates land in the caller's objects.
        RxBus2.get().register(this);
        this.context = context;
        this.questions = questions;
        this.defectType = defectType;

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so binding never indexes into it.
        if (questions != null && questions.size() != 0) {
            return questions.size();
        } else {
            return 0;
        }

    }


    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        LogComUtil.logInfoChunked("list","context "+position);
        DefectItemViewHolder defectItemHolder = (DefectItemViewHolder) holder;
        final AccidentDefecterBean.DataBean.QuestionsBean question = questions.get(position);
        // Stays null unless a checked answer with photos is found further down.
        final OneSelectdefectPicAdapter[] oneSelectdefectPicAdapter = {null};

        if (question != null) {

            // isMust 0 puts a star before the 1-based number, any other value a space; for example
            // position 2 with isMust 0 reads "*3" followed by the question text.
            if (question.isMust == 0) {
                defectItemHolder.valuationConfigurationTitleTv.setText(SpannableUtil.highlightRequiredMark("*" + (position + 1) + question.getQuestion()));
            } else {
                defectItemHolder.valuationConfigurationTitleTv.setText(SpannableUtil.highlightRequiredMark(" " + (position + 1) + question.getQuestion()));
            }

            int checkType = -1;
            switch (defectType) {
                case "6":
                    checkType = 0;
                    break;
                case "3":
                    checkType = 1;
                    break;
                case "7":
                    checkType = 2;
                    break;
                case "2":
                    checkType = 3;
                    break;
                case "5":
                    checkType = 4;
                    break;
                default:
                    break;

            }

            OneSelectdefectAdapter statusAdapter;
            // Types "6", "3" and "7" (indices 0 to 2) build the answer grid with false as the
            // third argument; every other type, unknown ones included, uses true.
            if (checkType == 0 || checkType == 1 || checkType == 2) {
                statusAdapter = new OneSelectdefectAdapter(context, question.getAnswers(), false);
            } else {
                statusAdapter = new OneSelectdefectAdapter(context, question.getAnswers(), true);
            }

            defectItemHolder.defectDetectionQuestionItemAnswerBg.setAdapter(statusAdapter);
            statusAdapter.setOnItemClickListener(new OneSelectdefectAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View v, int answerIndex) {
                    // The chosen answer's photo limit is copied onto the question, and all rows
                    // are rebound so the answer grid shows the new state.
                    question.photoLimit = question.getAnswers().get(answerIndex).getPhotoLimit();
                    notifyDataSetChanged();
                    //需要拍照，展示界面
                    if (question.getAnswers().get(answerIndex).getNeedPhoto() <= 0) {//=0 需要
                        showPhotoCamera(question.getAnswers().get(answerIndex), position, answerIndex, 0);
                    }
                }
            });


            //判断进场方式
            int requestType = 0;
            // Same type mapping, turned into a request code: "6" gives 31006, "3" gives 31007, "7"
            // gives 31008, and both "2" and "5" give 31009; an empty or unknown type leaves 0.
            if (!TextUtils.isEmpty(defectType)) {
                int requestCheckType = -1;
                switch (defectType) {
                    case "6":
                        requestCheckType = 0;
                        break;
                    case "3":
                        requestCheckType = 1;
                        break;
                    case "7":
                        requestCheckType = 2;
                        break;
                    case "2":
                        requestCheckType = 3;
                        break;
                    case "5":
                        requestCheckType = 4;
                        break;
                    default:
                        break;

                }
                switch (requestCheckType) {
                    case 0:
                        requestType = 31006;
                        break;
                    case 1:
                        requestType = 31007;
                        break;
                    case 2:
                        requestType = 31008;
                        break;
                    case 3:
                    case 4:
                        requestType = 31009;
                        break;
                }
            }
            //显示当打开的照片
            boolean isHas = false;
            if (question != null) {
                // Each checked answer with at least one photo replaces the photo grid's adapter,
                // so when several answers qualify, the last one in the list is shown.
                for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answer : question.getAnswers()) {
                    if (answer != null && answer.getChecked() == 1) {
                        if (answer.getPhotoList() != null && (answer.getPhotoList().size() > 0)) {
                            isHas = true;
                            //添加图片
                            oneSelectdefectPicAdapter[0] = new OneSelectdefectPicAdapter(context, answer.getPhotoList(), true, requestType);
                            defectItemHolder.defectDetectionQuestionItemAnswerPicBg.setAdapter(oneSelectdefectPicAdapter[0]);
                            oneSelectdefectPicAdapter[0].setOnItemClickListener(new OneSelectdefectPicAdapter.OnGridItemClickListener() {
                                @Override
                                public void onItemClick(View v, int photoIndex) {
                                    //图片点击事件
                                    showPhotoCamera(answer, position, question.getAnswers().indexOf(answer), photoIndex);
                                }
                            });
                        }
                    }
                }
            }

            // Hiding the grid when nothing qualifies keeps a recycled row from showing photos left
            // over from its earlier binding.
            if (isHas) {
                defectItemHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.VISIBLE);
            } else {
                defectItemHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.GONE);
            }
        }
    }


    public interface RecyclerViewOnItemClickListener {
        void onItemClick(int position, AccidentDefecterBean.DataBean.QuestionsBean questionsBean, View v);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, because the RecyclerView adds the view
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.defect_detection_question_item, parent, false);
        return new DefectItemViewHolder(view);
    }

    static class DefectItemViewHolder extends RecyclerView.ViewHolder {
        TextView valuationConfigurationTitleTv;
        BaseGridView defectDetectionQuestionItemAnswerBg;
        BaseGridView defectDetectionQuestionItemAnswerPicBg;

        DefectItemViewHolder(View view) {
            super(view);
            // Fills the three fields through the matching _ViewBinding class, which throws if any
            // view is missing from the layout.
            ButterKnife.bind(this, view);
        }
    }

    @Subscribe
    public void refreshBasicPhotoGrid(RxBusCameraEvent rxBusCameraEvent) {
        // Only events flagged 31113 are handled; a null event, a null flag or any other flag is
        // ignored and not consumed.
        if (rxBusCameraEvent != null
                && rxBusCameraEvent.getFlag() != null
                && (rxBusCameraEvent.getFlag().intValue() == 31113)) {
            List<CameraBean> cameraBeanList = rxBusCameraEvent.getCameraBeans();
            if (cameraBeanList != null && cameraBeanList.size() > 0) {
                // The target question and answer come from the first bean only, so every bean in
                // one event is written to that answer.
                int questionposition = cameraBeanList.get(0).questionposition;
                int answerposition = cameraBeanList.get(0).answerposition;
                ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoListBeans = new ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean>();
                for (int i = 0; i < cameraBeanList.size(); i++) {
                    // A bean is kept only if it has a non-empty local path or a non-empty network
                    // path; all other beans are dropped.
                    if ((cameraBeanList.get(i).getPhotoLocalPath() != null && !cameraBeanList.get(i).getPhotoLocalPath().equals("")) || (cameraBeanList.get(i).getPhotoNetPath() != null && !cameraBeanList.get(i).getPhotoNetPath().equals(""))) {

                        //参数1 图片本地路径
                        String photoLocalPath = cameraBeanList.get(i).getPhotoLocalPath();
                        //参数2 只有码code
                        String photoOnlyCode = cameraBeanList.get(i).getPhotoOnlyCode();
                        //参数3：拍照code参数
                        String photoDesc = cameraBeanList.get(i).getPhotoDesc();
                        //参数4 例图地址
                        String exampleImageAddress = cameraBeanList.get(i).getExampleImageAddress();
                        //参数5 图片网络地址
                        String photoNetPath = cameraBeanList.get(i).getPhotoNetPath();
                        //参数6 拒绝原因
                        String rejectReason = cameraBeanList.get(i).getRejectReason();
                        //参数7 通用类型desc
                        String photoTypeDesc = cameraBeanList.get(i).getPhotoTypeDesc();

                        // Fields are copied back as the reverse of showPhotoCamera's mapping: for
                        // example exampleImageAddress returns to photoSmallURL and rejectReason
                        // returns to rejectRemark, so a photo keeps its data through the trip to
                        // the camera and back.
                        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean = new AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean();
                        photoListBean.setPhotoURL(photoLocalPath);
                        photoListBean.setDefectValueCode(cameraBeanList.get(i).getPhotoDesc());
                        photoListBean.photoLocalPath = photoLocalPath;
                        // This second setPhotoURL overrides the local path set just above, so
                        // photourl is the URL that is stored.
                        photoListBean.setPhotoURL(cameraBeanList.get(i).photourl);
                        photoListBean.defectValueName = photoTypeDesc;
                        photoListBean.photoFullURL = photoNetPath;
                        photoListBean.photoSmallURL=exampleImageAddress;
                        photoListBean.rejectRemark = rejectReason;
                        photoListBean.setPhotoId(photoOnlyCode);
                        photoListBeans.add(photoListBean);
                    }
                }
                // The answer's photo list is replaced as a whole, not appended to, and an empty
                // result replaces it too; positions outside the lists throw
                // IndexOutOfBoundsException.
                questions.get(questionposition).getAnswers().get(answerposition).setPhotoList(photoListBeans);
                notifyDataSetChanged();
            }
            // The event is marked consumed once handled, even when its bean list was empty.
            rxBusCameraEvent.consume();
        }
    }

    /**
     * Swaps in a new list and rebinds every row; a null list gives zero rows through getItemCount.
     */
    public void setQuestions(ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }


    /**
     * @param answersBean      问答对象
     * @param questionposition 项目在问答题中对应位置
     * @param answerposition   问答在机构数据中对应位置
     * @param photoPosition    选中相机在相机数组中位置
     */
    private void showPhotoCamera(AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean, int questionposition, int answerposition, int photoPosition) {
        // Each existing photo becomes one CameraBean tagged with the question and answer
        // positions, so the event that comes back can be written to the right answer.
        ArrayList<CameraBean> cameras = new ArrayList<>();
        ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoListBeans = answersBean.getPhotoList();
        if (photoListBeans != null && photoListBeans.size() > 0) {
            for (int i = 0; i < photoListBeans.size(); i++) {
                //参数1 只有码code
                String photoOnlyCode = photoListBeans.get(i).getPhotoId();
                //参数2 本地路径
                String photoLocalPath = photoListBeans.get(i).photoLocalPath;
                //参数3：例图地址
                String exampleImageAddress = photoListBeans.get(i).photoSmallURL;
                //参数4：网络地址
                String photoNetPath = photoListBeans.get(i).photoFullURL;
                //参数5 大类型code
                String photoCodes = photoListBeans.get(i).getDefectValueCode();
                //参数6 类型描述desc
                String photoTypeDesc = photoListBeans.get(i).defectValueName;
                //参数7 拒绝原因
                String rejectReason = photoListBeans.get(i).rejectRemark;
                CameraBean cameraBean = new CameraBean();
                //相机参数
                //第一步
                cameraBean.setPhotoOnlyCode(photoOnlyCode);
                //项目在问答题中对应位置
                cameraBean.questionposition = questionposition;
                //问答在机构数据中对应位置
                cameraBean.answerposition = answerposition;
                //网络地址：
                cameraBean.photourl = photoListBeans.get(i).getPhotoURL();
                //第二步 大类型code
                cameraBean.setPhotoDesc(photoCodes);
                //第三步 本地地址
                cameraBean.setPhotoLocalPath(photoLocalPath);
                //第四步 例图地址
                cameraBean.setExampleImageAddress(exampleImageAddress);
                cameraBean.setPhotoTypeDesc(photoTypeDesc);
                cameraBean.setPhotoNetPath(photoNetPath);
                cameraBean.setRejectReason(rejectReason);
                //相机接收参数模型
                cameras.add(cameraBean);
            }
        }

        // A trailing entry with code CAMERA_ADD_ICON and only the positions set is always added
        // last, and startCameraActivity relies on it being the final element.
        CameraBean cameraBean1 = new CameraBean();
        cameraBean1.setPhotoOnlyCode("CAMERA_ADD_ICON");
        cameraBean1.questionposition = questionposition;
        cameraBean1.answerposition = answerposition;
        cameras.add(cameraBean1);
        startCameraActivity(cameras, photoPosition, answersBean.getDefectItems());
    }

    private void startCameraActivity(ArrayList<CameraBean> cameras, int selectedIndex, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> model) {
        // The request code is chosen as in onBindViewHolder. In addition, types "6" and "3" set
        // rejecttype 2 on the trailing entry, and "7" removes that entry; for example, an answer
        // with two photos under "7" sends two entries instead of three.
        int requestType = 0;
        if (!TextUtils.isEmpty(defectType)) {
            int checkType = -1;
            switch (defectType) {
                case "6":
                    checkType = 0;
                    break;
                case "3":
                    checkType = 1;
                    break;
                case "7":
                    checkType = 2;
                    break;
                case "2":
                    checkType = 3;
                    break;
                case "5":
                    checkType = 4;
                    break;
                default:
                    break;

            }
            switch (checkType) {
                case 0:
                    requestType = 31006;
                    cameras.get(cameras.size()-1).rejecttype = 2;
                    break;
                case 1:
                    requestType = 31007;
                    cameras.get(cameras.size()-1).rejecttype = 2;
                    break;
                case 2:
                    requestType = 31008;
                    cameras.remove(cameras.size()-1);
                    break;
                case 3:
                case 4:
                    requestType = 31009;
                    break;
            }
        }
        // context must be an Activity or this cast throws ClassCastException; selectedIndex marks
        // the entry that starts selected.
        CameraAccidentActivity.startPower((Activity) context, cameras, model, selectedIndex, requestType);
    }
}
