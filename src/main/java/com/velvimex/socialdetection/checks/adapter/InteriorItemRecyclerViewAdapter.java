/*
 * Shows a list of inspection questions, one row each, with a grid of answer choices and, under it,
 * a grid of photos from a checked answer. Tapping an answer or a photo turns that answer's photos
 * plus an add entry into camera beans, which carry the question, answer and point position, and
 * then starts the camera screen. Photos come back as an RxBus2 event. refreshBasicPhotoGrid
 * matches the event on the point position, rebuilds that answer's photo list in questions and
 * redraws. Three places read defectType through the same mapping of "6", "3", "7", "2", "5" to
 * points 0 to 4: the answer grid flag, the picture type code and the camera code.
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

public class InteriorItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This context inflates every row, and launchCamera casts it to Activity, so it has to be an
     * Activity.
     */
    private Context context;
    /**
     * Every row reports this one type, so onCreateViewHolder ignores the type it is given and
     * always builds a DefectItemViewHolder.
     */
    private int viewType =2;

    /**
     * Compared by exact string value. Any value outside the five mapped ones leaves the derived
     * point at -1.
     */
    private String defectType;
    /**
     * Public and shared by reference with the caller. refreshBasicPhotoGrid writes new photo lists
     * into its answers in place.
     */
    public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> questions=new ArrayList<>();

    //定义点位的标识
    public String pointPosition;

    public InteriorItemRecyclerViewAdapter(Context context, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> questions, String pointPosition, String defectType) {
        // Registers on the bus before any field is set, so camera events reach
        // refreshBasicPhotoGrid from creation onward.
        RxBus2.get().register(this);
        this.context = context;
        this.questions = questions;
        this.pointPosition =pointPosition;
        this.defectType=defectType;
    }


    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return questions == null || questions.size() == 0 ? 0 : questions.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so that the layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.defect_detection_question_item, parent, false);
        return new DefectItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates DefectItemViewHolder instances.
        DefectItemViewHolder defectItemViewHolder = (DefectItemViewHolder) holder;
        final AccidentDefecterBean.DataBean.QuestionsBean question = questions.get(position);
        // A single-slot holder for the photo adapter. Each qualifying answer in the loop below
        // overwrites it.
        final OneSelectdefectPicAdapter[] picAdapter = new OneSelectdefectPicAdapter[1];
        if (question != null) {

            /*必拍不拍判断*/
            if(question.isMust==0){
                // isMust 0 puts a leading "*" before the sort code and question text. Any other
                // value puts a space there instead. Both strings go through highlightRequiredMark.
                defectItemViewHolder.valuationConfigurationTitleTv.setText(SpannableUtil.highlightRequiredMark("*"+question.sortCode + question.getQuestion()));
            }else {
                defectItemViewHolder.valuationConfigurationTitleTv.setText(SpannableUtil.highlightRequiredMark(" "+question.sortCode + question.getQuestion()));
            }

            // Maps defectType to a point index. For example, "7" gives 2 and "5" gives 4, and an
            // unlisted value keeps -1.
            int defectPoint=-1;
            switch (this.defectType){
                case "6":
                    defectPoint= 0;
                    break;
                case "3":
                    defectPoint= 1;
                    break;
                case "7":
                    defectPoint= 2;
                    break;
                case "2":
                    defectPoint= 3;
                    break;
                case "5":
                    defectPoint= 4;
                    break;
            }

            OneSelectdefectAdapter adapter;

            // Points 0, 1 and 2 build the answer adapter with false. Points 3 and 4, and an
            // unmapped -1, fall through to true.
            switch (defectPoint){
                case 0:
                    adapter = new OneSelectdefectAdapter(context,question.getAnswers(),false);
                    break;
                case 1:
                    adapter = new OneSelectdefectAdapter(context,question.getAnswers(),false);
                    break;
                case 2:
                    adapter = new OneSelectdefectAdapter(context,question.getAnswers(),false);
                    break;
                default:
                    adapter = new OneSelectdefectAdapter(context,question.getAnswers(),true);
            }

            defectItemViewHolder.defectDetectionQuestionItemAnswerBg.setAdapter(adapter);
            //item点击事件
            adapter.setOnItemClickListener(new OneSelectdefectAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View view, final int answerposition) {
                    // A tap copies the tapped answer's photo limit onto the question and redraws
                    // every row. The camera opens only when that answer's needPhoto is 0 or less,
                    // and it starts at photo index 0.
                    question.photoLimit=question.getAnswers().get(answerposition).getPhotoLimit();
                    notifyDataSetChanged();
                    if(question.getAnswers().get(answerposition).getNeedPhoto() <= 0){
                        openPhotoCamera(question.getAnswers().get(answerposition), position,answerposition, 0);
                    }
                }

            });
            //根据瑕疵点位确定照片类型编码
            int defectPictureType=0;
            // Repeats the point mapping to pick a picture type. An empty defectType, or one that
            // is not mapped, leaves 0. "2" and "5" both give 31009, and "6" gives 31006.
            if(!TextUtils.isEmpty(this.defectType)){
                switch (this.defectType){
                    case "6":
                        defectPoint= 0;
                        break;
                    case "3":
                        defectPoint= 1;
                        break;
                    case "7":
                        defectPoint= 2;
                        break;
                    case "2":
                        defectPoint= 3;
                        break;
                    case "5":
                        defectPoint= 4;
                        break;
                }
                switch (defectPoint){
                    case 0:
                        defectPictureType = 31006;
                        break;
                    case 1:
                        defectPictureType = 31007;
                        break;
                    case 2:
                        defectPictureType= 31008;
                        break;
                    case 3 :
                        defectPictureType= 31009;
                        break;
                    case 4:
                        defectPictureType= 31009;
                        break;
                }
            }


            // Every checked answer that has photos replaces the photo grid's adapter, so the last
            // such answer in list order is the one shown. count decides only whether the grid is
            // visible.
            int count = 0;
            for (int i = 0; i < question.getAnswers().size(); i++) {
                final int answerposition=i;
                final AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answer = question.getAnswers().get(i);
                if (answer.getChecked() == 1&&answer.getPhotoList()!=null&&answer.getPhotoList().size() > 0) {
                    count++;
                    picAdapter[0] = new OneSelectdefectPicAdapter(context,answer.getPhotoList(),true,defectPictureType);
                    defectItemViewHolder.defectDetectionQuestionItemAnswerPicBg.setAdapter(picAdapter[0]);
                    picAdapter[0].setOnItemClickListener(new OneSelectdefectPicAdapter.OnGridItemClickListener() {
                        @Override
                        public void onItemClick(View view, int clickposition) {
                            // The tapped photo's position becomes the camera's starting index.
                            // position and answerposition tell the returning event where to write.
                            openPhotoCamera(answer, position,answerposition, clickposition);
                        }
                    });
                }
            }
            //答案中如果有拍摄的就显示拍摄且只显示一个
            if (count != 0) {
                defectItemViewHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.VISIBLE);
            } else {
                defectItemViewHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The fields are package-private so that the generated binding class can assign and clear
     * them.
     */
    static class DefectItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.defect_detection_question_item_title_tv)
        TextView valuationConfigurationTitleTv;
        @BindView(R.id.defect_detection_question_item_answer_bg)
        BaseGridView defectDetectionQuestionItemAnswerBg;
        @BindView(R.id.defect_detection_question_item_answer_pic_bg)
        BaseGridView defectDetectionQuestionItemAnswerPicBg;

        DefectItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Handles camera results posted on RxBus2. Only events whose flag is 31112 are processed, and
     * every other event is ignored.
     */
    @Subscribe
    public void refreshBasicPhotoGrid(RxBusCameraEvent rxBusCameraEvent){
        if(rxBusCameraEvent!=null&&rxBusCameraEvent.getFlag()!=null){
            if(rxBusCameraEvent.getFlag().intValue()== 31112){
                List<CameraBean>  questionBeanList=rxBusCameraEvent.getCameraBeans();
                if(questionBeanList!=null&&questionBeanList.size()>0){
                    // Only the adapter whose pointPosition equals the first bean's pointposition
                    // takes the event. That first bean's question and answer positions then apply
                    // to the whole list.
                    if(questionBeanList.get(0).pointposition.equals(pointPosition)){
                        int questionposition= questionBeanList.get(0).questionposition;
                        int answerposition= questionBeanList.get(0).answerposition;
                        ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoarraylist=new ArrayList<>();
                        for (int i = 0; i <questionBeanList.size(); i++) {
                            // Keeps a bean only if it has a non-empty local path or a non-empty
                            // net path. Beans with neither are left out of the rebuilt list.
                            if ((questionBeanList.get(i).getPhotoLocalPath()!=null&&!questionBeanList.get(i).getPhotoLocalPath().equals(""))||(questionBeanList.get(i).getPhotoNetPath()!=null&&!questionBeanList.get(i).getPhotoNetPath().equals(""))) {
                                String photolocalpath = questionBeanList.get(i).getPhotoLocalPath();
                                String photoOnlyCode = questionBeanList.get(i).getPhotoOnlyCode();
                                questionBeanList.get(i).getPhotoDesc();
                                String exampleImageAddress = questionBeanList.get(i).getExampleImageAddress();
                                String photoNetPath = questionBeanList.get(i).getPhotoNetPath();
                                String rejectreason=questionBeanList.get(i).getRejectReason();
                                String photoTypeDesc = questionBeanList.get(i).getPhotoTypeDesc();
                                AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean = new AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean();
                                photoListBean.photoLocalPath = photolocalpath;
                                photoListBean.setPhotoURL(photolocalpath);
                                photoListBean.setDefectValueCode(questionBeanList.get(i).getPhotoDesc());
                                photoListBean.defectValueName = photoTypeDesc;
                                photoListBean.photoFullURL = photoNetPath;
                                // This second setPhotoURL call overwrites the local path set just
                                // above, so photoURL ends up as the bean's photourl.
                                photoListBean.setPhotoURL(questionBeanList.get(i).photourl);
                                photoListBean.rejectType=questionBeanList.get(i).rejecttype;
                                photoListBean.photoSmallURL = exampleImageAddress;
                                photoListBean.rejectRemark=rejectreason;
                                photoListBean.setPhotoId(photoOnlyCode);
                                photoarraylist.add(photoListBean);
                            }
                        }
                        // Positions that fall outside the current questions or answers are
                        // silently ignored, which can happen if the list changed while the camera
                        // was open. Otherwise the answer's photo list is replaced as a whole, not
                        // merged.
                        if(questionposition<questions.size()&&answerposition<questions.get(questionposition).getAnswers().size()) {
                            questions.get(questionposition).getAnswers().get(answerposition).setPhotoList(photoarraylist);
                            notifyDataSetChanged();
                        }

                    }
                }
            }
        }
    }


    public interface RecyclerViewOnItemClickListener {
        void onItemClick(int position, AccidentDefecterBean.DataBean.QuestionsBean item, View view);
    }

    /**
     * Replaces the list reference and redraws all rows. Later camera events then write into this
     * new list.
     */
    public void setQuestions(ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }

    /**
     * Each existing photo becomes a CameraBean with require set to 2, carrying the row's question,
     * answer and point positions so the result can find its way back. An add entry marked
     * "CAMERA_ADD_ICON" is then appended last. The list therefore always has at least one item
     * when launchCamera adjusts its final element.
     */
    private void openPhotoCamera(AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answer, int position,int AnswerPosition, int index) {
        ArrayList<CameraBean> cameraBeanArrayList = new ArrayList<>();
        //先将默认数据判定出来
        ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoList = answer.getPhotoList();
        if (photoList != null && photoList.size() > 0) {
            for (int i = 0; i < photoList.size(); i++) {
                String photoOnlyCode = photoList.get(i).getPhotoId();
                String photoLocalPath = photoList.get(i).photoLocalPath;
                String exampleImageAddress = photoList.get(i).photoSmallURL;
                String photoNetPath = photoList.get(i).photoFullURL;
                String url = photoList.get(i).getPhotoURL();
                String photoDesc = photoList.get(i).getDefectValueCode();
                String photoTypeDesc = photoList.get(i).defectValueName;
                String rejectreason=photoList.get(i).rejectRemark;
                int rejecttype=photoList.get(i).rejectType;
                CameraBean cameraBean = new CameraBean();
                cameraBean.photourl=url;
                cameraBean.setPhotoOnlyCode(photoOnlyCode);
                cameraBean.questionposition = position;
                cameraBean.rejecttype=rejecttype;
                cameraBean.answerposition=AnswerPosition;
                cameraBean.pointposition = pointPosition;
                cameraBean.setPhotoDesc(photoDesc);
                cameraBean.setPhotoLocalPath(photoLocalPath);
                cameraBean.setExampleImageAddress(exampleImageAddress);
                cameraBean.setPhotoTypeDesc(photoTypeDesc);
                cameraBean.setPhotoNetPath(photoNetPath);
                cameraBean.setRequire(2);
                cameraBean.setRejectReason(rejectreason);
                cameraBeanArrayList.add(cameraBean);
            }
        }
        //添加新增按钮
        CameraBean cameraBean = new CameraBean();
        cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
        cameraBean.pointposition = pointPosition;
        cameraBean.questionposition = position;
        cameraBean.answerposition=AnswerPosition;
        cameraBeanArrayList.add(cameraBean);
        launchCamera(cameraBeanArrayList, index, answer.getDefectItems());
    }

    /**
     * 打开专用相机
     *
     * @param cameraBeanArrayList 照片列表，最后一项为新增按钮
     * @param index 点击的照片下标
     * @param defectItems 瑕疵项
     */
    private void launchCamera(ArrayList<CameraBean> cameraBeanArrayList, int index, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> defectItems) {
        //根据瑕疵点位确定相机类型并处理新增按钮
        int photoCode=0;
        // Same defectType mapping as onBindViewHolder. Here an empty or unmapped type leaves the
        // point at -1 and photoCode at 0.
        int defectPoint=-1;
        if(!TextUtils.isEmpty(this.defectType)){
            switch (this.defectType){
                case "6":
                    defectPoint= 0;
                    break;
                case "3":
                    defectPoint= 1;
                    break;
                case "7":
                    defectPoint= 2;
                    break;
                case "2":
                    defectPoint= 3;
                    break;
                case "5":
                    defectPoint= 4;
                    break;
            }
        }

        // Points 0 and 1 set rejecttype 2 on the last entry, which is the add entry. Point 2
        // removes the add entry. Points 3 and 4 keep it unchanged. For example, "3" gives 31007
        // with the add entry marked, and "7" gives 31008 without it.
        switch (defectPoint){
            case 0:
                photoCode = 31006;
                cameraBeanArrayList.get(cameraBeanArrayList.size()-1).rejecttype=2;
                break;
            case 1:
                photoCode = 31007;
                cameraBeanArrayList.get(cameraBeanArrayList.size()-1).rejecttype=2;
                break;
            case 2:
                photoCode=31008;
                //去掉新增按钮
                cameraBeanArrayList.remove(cameraBeanArrayList.size()-1);
                break;
            case 3 :
                photoCode=31009;
                break;
            case 4:
                photoCode=31009;
                break;
        }
        // context must be an Activity here, or the cast throws before the camera screen starts.
        CameraAccidentActivity.startInterior((Activity) context, cameraBeanArrayList, defectItems, index, photoCode);
    }

}
