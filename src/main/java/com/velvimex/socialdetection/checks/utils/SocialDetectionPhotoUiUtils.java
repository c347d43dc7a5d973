/*
 * Drives the entry photo screen from the function list of a SocialDetectionPhotoBean, and keeps
 * each function's finished flag in step with what the user has entered. updateEntryViews walks the
 * list once. It sets each section's visibility from its function value and each status label's
 * text and color from its finished flag. Then it derives three grouping containers from the
 * visibilities it just set. The set*Finished, update*Finished, updateFastLevel and
 * updateCarRemarkAndUrgent methods write flags, and some bean data, back into the same
 * FunctionsBean objects, so a later updateEntryViews or validatePhotos call sees them.
 * validatePhotos walks the list and stops at the first enabled function that is not complete.
 */
package com.velvimex.socialdetection.checks.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.velvimex.socialdetection.checks.activity.SocialDetectionEntryPhotoActivity;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;
import com.renvenix.technician.diagnose.sdk.network.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers that map the function switches of a {@link SocialDetectionPhotoBean} onto the entry photo screen
 * and keep the "finished" state of each function up to date.
 */
public class SocialDetectionPhotoUiUtils {

    // Function values of the defect photo sections; they are reset at the start of each updateEntryViews call
    private static Integer accidentValue = 0;
    /**
     * These static fields are shared by every caller of the class. Within one updateEntryViews
     * call they only carry values from the loop to the defect container check after it.
     */
    private static Integer appearanceValue = 0;
    private static Integer interiorValue = 0;
    private static Integer fireValue = 0;
    private static Integer powerValue = 0;
    private static Integer soakWaterValue = 0;
    private static Integer otherValue = 0;

    /**
     * Shows or hides the entry sections according to the function switches and refreshes their status texts.
     *
     * @param activity   SocialDetectionEntryPhotoActivity
     * @param bannerBean SocialDetectionPhotoBean
     */
    public static void updateEntryViews(SocialDetectionEntryPhotoActivity activity, SocialDetectionPhotoBean bannerBean) {
        // When the bean, its data or its function list is null, nothing is changed, not even the
        // static defect values, so the screen keeps whatever it showed before.
        if (bannerBean != null && bannerBean.getData() != null && bannerBean.getData().getFunctions() != null) {
            ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = bannerBean.getData().getFunctions();
            // Resetting here keeps a value read in an earlier call from leaking into this call's
            // defect container decision.
            accidentValue = 0;
            appearanceValue = 0;
            interiorValue = 0;
            fireValue = 0;
            powerValue = 0;
            soakWaterValue = 0;
            otherValue = 0;
            // Each entry is matched by exact, case-sensitive code, and an entry whose code matches
            // no branch is skipped. If two entries share a code, the later one decides, because
            // each branch overwrites the same views or field.
            for (int i = 0; i < functions.size(); i++) {
                 if ("M_Basic_Photo".equals(functions.get(i).getFunctionCode())) {
                    // A function value of 0 hides the section; any other value, not only 1, shows
                    // it. For example, a value of 2 makes the layout VISIBLE here, yet
                    // validatePhotos only enforces completion for a value of exactly 1.
                    activity.getProcessPhotoLayout().setVisibility(functions.get(i).getFunctionValue() == 0 ? View.GONE : View.VISIBLE);
                    // The status label gets the first of two fixed strings when the function is
                    // finished and the second when it is pending. The color on the next line is
                    // chosen by the same flag, so text and color always agree.
                    activity.getProcessPhotoStatus().setText(functions.get(i).isFinished() ? "\u5df2\u6dfb\u52a0" : "\u8bf7\u6dfb\u52a0");
                    activity.getProcessPhotoStatus().setTextColor(functions.get(i).isFinished() ? Color.parseColor("#5E5E66") : Color.parseColor("#FF5833"));
                } else if ("M_Car_Photo".equals(functions.get(i).getFunctionCode())) {
                    // Car photo, short video and basic photo share one pair of status strings;
                    // their flags come from setCarPhotoFinished, setShortVideoFinished and
                    // setBasicPhotoFinished.
                    activity.getCarPhotoLayout().setVisibility(functions.get(i).getFunctionValue() == 0 ? View.GONE : View.VISIBLE);
                    activity.getCarPhotoStatus().setText(functions.get(i).isFinished() ? "\u5df2\u6dfb\u52a0" : "\u8bf7\u6dfb\u52a0");
                    activity.getCarPhotoStatus().setTextColor(functions.get(i).isFinished() ? Color.parseColor("#5E5E66") : Color.parseColor("#FF5833"));
                } else if ("M_Short_Video".equals(functions.get(i).getFunctionCode())) {
                    activity.getNewVideoLayout().setVisibility(functions.get(i).getFunctionValue() == 0 ? View.GONE : View.VISIBLE);
                    activity.getNewVideoStatus().setText(functions.get(i).isFinished() ? "\u5df2\u6dfb\u52a0" : "\u8bf7\u6dfb\u52a0");
                    activity.getNewVideoStatus().setTextColor(functions.get(i).isFinished() ? Color.parseColor("#5E5E66") : Color.parseColor("#FF5833"));
                } else if ("EcuFlag".equals(functions.get(i).getFunctionCode())) {
                    // EcuFlag only toggles its layout and has no status text. validatePhotos
                    // judges its completion from the ecuStatusCode argument, not from the finished
                    // flag.
                    activity.getEcuLayout().setVisibility(functions.get(i).getFunctionValue() == 0 ? View.GONE : View.VISIBLE);
                } else if ("ConfigSelection".equals(functions.get(i).getFunctionCode())) {
                    // ConfigSelection uses its own pair of finished and pending strings; its flag
                    // is written by setConfigSelectionFinished.
                    activity.getConfigureFaultLayout().setVisibility(functions.get(i).getFunctionValue() == 0 ? View.GONE : View.VISIBLE);
                    activity.getConfigureFaultStatus().setText(functions.get(i).isFinished() ? "\u5df2\u9009\u62e9" : "\u8bf7\u9009\u62e9");
                    activity.getConfigureFaultStatus().setTextColor(functions.get(i).isFinished() ? Color.parseColor("#5E5E66") : Color.parseColor("#FF5833"));
                } else if ("Film".equals(functions.get(i).getFunctionCode())) {
                    // Film uses a third pair of strings; its flag is written by setFilmFinished.
                    activity.getFilmLayout().setVisibility(functions.get(i).getFunctionValue() == 0 ? View.GONE : View.VISIBLE);
                    activity.getFilmStatus().setText(functions.get(i).isFinished() ? "\u5df2\u68c0\u6d4b" : "\u8bf7\u68c0\u6d4b");
                    activity.getFilmStatus().setTextColor(functions.get(i).isFinished() ? Color.parseColor("#5E5E66") : Color.parseColor("#FF5833"));
                } else if ("M_Accident_Photo".equals(functions.get(i).getFunctionCode())) {
                   // The seven defect photo codes touch no view directly. Their values are only
                   // collected so the one shared defect container can be shown when at least one
                   // of them is non-zero.
                   accidentValue = functions.get(i).getFunctionValue();
                } else if ("M_Appearance_Photo".equals(functions.get(i).getFunctionCode())) {
                    appearanceValue = functions.get(i).getFunctionValue();
                } else if ("M_Interior_Photo".equals(functions.get(i).getFunctionCode())) {
                    interiorValue = functions.get(i).getFunctionValue();
                } else if ("M_Fire_Photo".equals(functions.get(i).getFunctionCode())) {
                    fireValue = functions.get(i).getFunctionValue();
                } else if ("M_Power_Photo".equals(functions.get(i).getFunctionCode())
                        ) {
                    powerValue = functions.get(i).getFunctionValue();
                } else if ("M_SoakWater_Photo".equals(functions.get(i).getFunctionCode())) {
                    soakWaterValue = functions.get(i).getFunctionValue();
                } else if ("M_Other_Photo".equals(functions.get(i).getFunctionCode())
                        ) {
                    otherValue = functions.get(i).getFunctionValue();
                } else if ("FastLevel".equals(functions.get(i).getFunctionCode())
                        ) {
                    // Quick grading, car condition and car remarks are also inputs to the car
                    // situation container check after the loop.
                    activity.getQuickGradingLayout().setVisibility(functions.get(i).getFunctionValue() == 0 ? View.GONE : View.VISIBLE);
                } else if ("M_CarCondition_Label".equals(functions.get(i).getFunctionCode())
                        ) {
                    activity.getQuickChooseCarCondition().setVisibility(functions.get(i).getFunctionValue() == 0 ? View.GONE : View.VISIBLE);
                } else if ("CarRemark".equals(functions.get(i).getFunctionCode())
                        ) {
                    activity.getCarRemarksLayout().setVisibility(functions.get(i).getFunctionValue() == 0 ? View.GONE : View.VISIBLE);
                } else if ("IsUrgent".equals(functions.get(i).getFunctionCode())
                        ) {
                    activity.getINeedUrgentLayout().setVisibility(functions.get(i).getFunctionValue() == 0 ? View.GONE : View.VISIBLE);
                } else if ("MaintenanceStatus".equals(functions.get(i).getFunctionCode())
                        ) {
                    activity.getMaintenanceLayout().setVisibility(functions.get(i).getFunctionValue() == 0 ? View.GONE : View.VISIBLE);
                }
            }

            // This check reads visibilities back from the views, so a section whose code is absent
            // from the list keeps its previous visibility instead of counting as hidden. Example:
            // if EcuFlag is missing and the ECU layout was VISIBLE from an earlier call, the
            // hardware section stays visible even when ConfigSelection and Film are both 0.
            if (activity.getEcuLayout().getVisibility() == View.GONE && activity.getConfigureFaultLayout().getVisibility() == View.GONE && activity.getFilmLayout().getVisibility() == View.GONE) {
                // ECU, configuration and film are all hidden: hide the configure section
                activity.getHardwareDetectionLayout().setVisibility(View.GONE);
            } else {
                activity.getHardwareDetectionLayout().setVisibility(View.VISIBLE);
            }

            // These fields are reset before the loop, so a defect code missing from this bean
            // counts here as 0. Any non-zero value shows the container, not only 1.
            if (accidentValue == 0&&appearanceValue == 0&&interiorValue == 0&&fireValue == 0&&powerValue == 0&&soakWaterValue == 0&&otherValue == 0) {
                activity.getDefectDetectionOthersFramelayout().setVisibility(View.GONE);
            } else  {
                activity.getDefectDetectionOthersFramelayout().setVisibility(View.VISIBLE);
            }

            // The defect container must already be set by the step above, because its visibility
            // is one of the four inputs here. Placing this block earlier would use the previous
            // call's state. The urgent and maintenance layouts are not among the inputs.
            if (activity.getDefectDetectionOthersFramelayout().getVisibility() == View.GONE && activity.getQuickGradingLayout().getVisibility() == View.GONE && activity.getQuickChooseCarCondition().getVisibility() == View.GONE && activity.getCarRemarksLayout().getVisibility() == View.GONE) {
                // nothing of the car situation is shown: hide the car situation section
                activity.getDefectInformationLayout().setVisibility(View.GONE);
            } else {
                activity.getDefectInformationLayout().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Writes the given flag to every M_Car_Photo entry, duplicates included. The label on screen
     * only changes at the next updateEntryViews call. A null bean, data or function list leaves
     * everything as it is.
     */
    public static void setCarPhotoFinished(SocialDetectionPhotoBean bannerBean, boolean photoFinished) {
        if (bannerBean != null && bannerBean.getData() != null && bannerBean.getData().getFunctions() != null) {
            ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = bannerBean.getData().getFunctions();
            for (int i = 0; i < functions.size(); i++) {
                if ("M_Car_Photo".equals(functions.get(i).getFunctionCode())) {
                    functions.get(i).setFinished(photoFinished);
                }
            }
        }
    }

    /**
     * Same lookup as setCarPhotoFinished, applied to ConfigSelection. validatePhotos reads this
     * flag when the function value is 1.
     */
    public static void setConfigSelectionFinished(SocialDetectionPhotoBean bannerBean, boolean configSelectionFinished) {
        if (bannerBean != null && bannerBean.getData() != null && bannerBean.getData().getFunctions() != null) {
            ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = bannerBean.getData().getFunctions();
            for (int i = 0; i < functions.size(); i++) {
                if ("ConfigSelection".equals(functions.get(i).getFunctionCode())) {
                    functions.get(i).setFinished(configSelectionFinished);
                }
            }
        }
    }

    /**
     * Same lookup, applied to Film. This is the only method here that sets the Film flag.
     */
    public static void setFilmFinished(SocialDetectionPhotoBean bannerBean, boolean filmFinished) {
        if (bannerBean != null && bannerBean.getData() != null && bannerBean.getData().getFunctions() != null) {
            ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = bannerBean.getData().getFunctions();
            for (int i = 0; i < functions.size(); i++) {
                if ("Film".equals(functions.get(i).getFunctionCode())) {
                    functions.get(i).setFinished(filmFinished);
                }
            }
        }
    }

    /**
     * Same lookup, applied to M_Short_Video.
     */
    public static void setShortVideoFinished(SocialDetectionPhotoBean bannerBean, boolean videoFinished) {
        if (bannerBean != null && bannerBean.getData() != null && bannerBean.getData().getFunctions() != null) {
            ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = bannerBean.getData().getFunctions();
            for (int i = 0; i < functions.size(); i++) {
                if ("M_Short_Video".equals(functions.get(i).getFunctionCode())) {
                    functions.get(i).setFinished(videoFinished);
                }
            }
        }
    }

    /**
     * Same lookup, applied to M_Basic_Photo. Every matching entry gets the flag.
     */
    public static void setBasicPhotoFinished(SocialDetectionPhotoBean bannerBean, boolean photoFinished) {
        if (bannerBean != null && bannerBean.getData() != null && bannerBean.getData().getFunctions() != null) {
            ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = bannerBean.getData().getFunctions();
            for (int i = 0; i < functions.size(); i++) {
                if ("M_Basic_Photo".equals(functions.get(i).getFunctionCode())) {
                    functions.get(i).setFinished(photoFinished);
                }
            }
        }
    }

    /**
     * Copies the finished state of the appearance points onto the M_Appearance_Photo function.
     * With points [true, false] the result is false, and with [false, true] it is true, because
     * each point overwrites the one before.
     */
    public static void updateAppearanceFinished(SocialDetectionPhotoBean bannerBean){
        if (bannerBean != null && bannerBean.getData() != null && bannerBean.getData().getFunctions() != null) {
            boolean finished = false;
            // the state of the last point wins
            List<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> pointInfos = bannerBean.getData().getAppearancePointInfos();
            // A null or empty point list leaves finished at false, so an enabled appearance
            // function is marked unfinished. The loop never stops early.
            if (pointInfos != null) {
                for (SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean pointInfo : pointInfos) {
                    finished = pointInfo.isFinished();
                }
            }

            List<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = bannerBean.getData().getFunctions();
            for (SocialDetectionPhotoBean.DataBean.FunctionsBean functionsBean : functions) {
                // Only an entry with a value of exactly 1 is updated; any other value keeps its
                // old flag. validatePhotos ignores such an entry too, since it also tests for 1.
                if ("M_Appearance_Photo".equals(functionsBean.getFunctionCode()) && 1 == functionsBean.getFunctionValue()) {
                    functionsBean.setFinished(finished);
                }
            }

        }
    }

    /**
     * Same rule as updateAppearanceFinished, but it reads the inner point list and writes to
     * M_Interior_Photo when its value is 1.
     */
    public static void updateInteriorFinished(SocialDetectionPhotoBean bannerBean){
        if (bannerBean != null && bannerBean.getData() != null && bannerBean.getData().getFunctions() != null) {
            boolean finished = false;
            // the state of the last point wins
            List<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> pointInfos = bannerBean.getData().getInnerPointInfos();
            if (pointInfos != null) {
                for (SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean pointInfo : pointInfos) {
                    finished = pointInfo.isFinished();
                }
            }

            List<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = bannerBean.getData().getFunctions();
            for (SocialDetectionPhotoBean.DataBean.FunctionsBean functionsBean : functions) {
                if ("M_Interior_Photo".equals(functionsBean.getFunctionCode()) && 1 == functionsBean.getFunctionValue()) {
                    functionsBean.setFinished(finished);
                }
            }

        }
    }

    /**
     * Sets the finished state of the car condition label function.
     *
     * @param bannerBean                SocialDetectionPhotoBean
     * @param carConditionLabelFinished boolean
     */
    public static void setCarConditionLabelFinished(SocialDetectionPhotoBean bannerBean, boolean carConditionLabelFinished) {
        // Unlike the update* methods, this method takes the flag from the caller and consults no
        // point list. Nothing else in this class sets this function's flag.
        if (bannerBean != null && bannerBean.getData() != null && bannerBean.getData().getFunctions() != null) {
            ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = bannerBean.getData().getFunctions();
            for (int i = 0; i < functions.size(); i++) {
                if ("M_CarCondition_Label".equals(functions.get(i).getFunctionCode())) {
                    functions.get(i).setFinished(carConditionLabelFinished);
                }
            }
        }
    }

    /**
     * Marks each fast grade as selected or not from the names in bqqDatas, then sets the FastLevel
     * flag from whether any names were passed.
     */
    public static void updateFastLevel(SocialDetectionPhotoBean bannerBean, List<String> bqqDatas) {
        // A null bqqDatas or a missing grade list makes the whole method do nothing, so the tag
        // values and the FastLevel flag stay unchanged. An empty list instead clears every tag and
        // marks FastLevel unfinished.
        if (bannerBean != null && bqqDatas != null && bannerBean.getData() != null && bannerBean.getData().getFastGrades() != null && bannerBean.getData().getFunctions() != null) {
            List<SocialDetectionPhotoBean.DataBean.FastGradesBean> fastGradesBean = bannerBean.getData().getFastGrades();
            for (SocialDetectionPhotoBean.DataBean.FastGradesBean fastGradesBean1 : fastGradesBean) {
                // List.contains compares tag names with equals, so names must match exactly.
                // Example: with bqqDatas holding "A" and grades named A and B, A gets 1 and B gets
                // 0.
                if (bqqDatas != null && bqqDatas.contains(fastGradesBean1.getTagName())) {
                    // 1 = selected, 0 = not selected
                    fastGradesBean1.setTagValue(1);
                } else {
                    fastGradesBean1.setTagValue(0);
                }
            }

            List<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = bannerBean.getData().getFunctions();
            for (SocialDetectionPhotoBean.DataBean.FunctionsBean functionsBean : functions) {
                if (functionsBean.getFunctionCode().equals("FastLevel")) {
                    // Finished means at least one name was passed in, not that any name matched a
                    // grade. A list holding only unknown names still marks FastLevel finished.
                    if (bqqDatas != null && bqqDatas.size() > 0) {
                        functionsBean.setFinished(true);
                    } else {
                        functionsBean.setFinished(false);
                    }
                }
            }

        }
    }

    /**
     * Stores the remark text and the urgent choice in the bean, and marks the CarRemark and
     * IsUrgent functions finished to match. Each is written only when its function entry is in the
     * list; without a CarRemark entry, the bean's remark is left untouched.
     */
    public static void updateCarRemarkAndUrgent(SocialDetectionPhotoBean bannerBean, String carRemark, CheckBox urgentCheckBox) {
        if (bannerBean != null && bannerBean.getData() != null && bannerBean.getData().getFunctions() != null) {
            List<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = bannerBean.getData().getFunctions();
            for (SocialDetectionPhotoBean.DataBean.FunctionsBean functionsBean : functions) {
                if (functionsBean.getFunctionCode().equals("CarRemark")) {
                    // TextUtils.isEmpty treats null and an empty string alike, so both store an
                    // empty remark and leave the function unfinished. A remark of only spaces
                    // counts as filled.
                    if (!TextUtils.isEmpty(carRemark)) {
                        functionsBean.setFinished(true);
                        bannerBean.getData().setCarRemark(carRemark);
                    } else {
                        functionsBean.setFinished(false);
                        bannerBean.getData().setCarRemark("");
                    }
                }

                if ("IsUrgent".equals(functionsBean.getFunctionCode())) {
                    // The checkbox is read at call time, so its latest state is what gets stored.
                    // The urgent info object is taken from the data with no null check before
                    // setHasUrgent.
                    if (urgentCheckBox.isChecked()) {
                        functionsBean.setFinished(true);
                        // hasUrgent is stored as 1 or 0 and always mirrors the IsUrgent finished
                        // flag set just above it.
                        bannerBean.getData().getUrgentInfo().setHasUrgent(1);
                    } else {
                        functionsBean.setFinished(false);
                        bannerBean.getData().getUrgentInfo().setHasUrgent(0);

                    }
                }

            }

        }
    }

    /**
     * Same rule as the appearance and interior methods, but it reads the accident point list and
     * writes to M_Accident_Photo when its value is 1.
     */
    public static void updateAccidentFinished(SocialDetectionPhotoBean bannerBean){
        if (bannerBean != null && bannerBean.getData() != null && bannerBean.getData().getFunctions() != null) {
            boolean finished = false;
            // the state of the last point wins
            List<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> pointInfos = bannerBean.getData().getAccidentPointInfos();
            if (pointInfos != null) {
                for (SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean pointInfo : pointInfos) {
                    finished = pointInfo.isFinished();
                }
            }
            // The guard above already checked the function list for null, so only the point list
            // needed its own check.
            List<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = bannerBean.getData().getFunctions();
            for (SocialDetectionPhotoBean.DataBean.FunctionsBean functionsBean : functions) {
                if ("M_Accident_Photo".equals(functionsBean.getFunctionCode()) && 1 == functionsBean.getFunctionValue()) {
                    functionsBean.setFinished(finished);
                }
            }

        }
    }

    // Checks that every enabled function is completed; shows a toast for the first missing one
    public static boolean validatePhotos(Context context, SocialDetectionPhotoBean bannerBean, List<String> bqqDatas, String ecuStatusCode) {
        // A null bean, data or function list fails validation with no toast.
        if (bannerBean != null && bannerBean.getData() != null && bannerBean.getData().getFunctions() != null) {
            ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = bannerBean.getData().getFunctions();
            // Entries are checked in list order, so the toast names the first incomplete function
            // by its position in the list, not by a fixed priority. Only a function value of
            // exactly 1 is enforced; 0 or any other value passes.
            for (int i = 0; i < functions.size(); i++) {
                if ("M_Basic_Photo".equals(functions.get(i).getFunctionCode())) {
                    if (1 == functions.get(i).getFunctionValue() && !functions.get(i).isFinished()) {
                        ToastUtil.showToast(context, "\u8bf7\u5b8c\u5584\u624b\u7eed\u7167\u7247\uff01");
                        return false;
                    }
                } else if ("M_Car_Photo".equals(functions.get(i).getFunctionCode())) {
                    if (1 == functions.get(i).getFunctionValue() && !functions.get(i).isFinished()) {
                        ToastUtil.showToast(context, "\u8bf7\u5b8c\u5584\u8f66\u8f86\u7167\u7247\uff01");
                        return false;
                    }
                } else if ("M_Short_Video".equals(functions.get(i).getFunctionCode())) {
                    if (1 == functions.get(i).getFunctionValue() && !functions.get(i).isFinished()) {
                        ToastUtil.showToast(context, "\u8bf7\u5b8c\u5584\u89c6\u9891\u68c0\u6d4b\uff01");
                        return false;
                    }
                } else if ("EcuFlag".equals(functions.get(i).getFunctionCode())) {
                    // EcuFlag is judged by the ecuStatusCode argument: null or empty fails and any
                    // non-empty code passes. The entry's finished flag is not read.
                    if (1 == functions.get(i).getFunctionValue() && TextUtils.isEmpty(ecuStatusCode)) {
                        ToastUtil.showToast(context, "\u8bf7\u5b8c\u5584ECU\u68c0\u6d4b\uff01");
                        return false;
                    }
                } else if ("ConfigSelection".equals(functions.get(i).getFunctionCode())) {
                    if (1 == functions.get(i).getFunctionValue() && !functions.get(i).isFinished()) {
                        ToastUtil.showToast(context, "\u8bf7\u5b8c\u5584\u914d\u7f6e\u53ca\u6545\u969c\u9009\u62e9\uff01");
                        return false;
                    }
                } else if ("Film".equals(functions.get(i).getFunctionCode())) {
                    if (1 == functions.get(i).getFunctionValue() && !functions.get(i).isFinished()) {
                        ToastUtil.showToast(context, "\u8bf7\u5b8c\u5584\u6f06\u819c\u68c0\u6d4b\uff01");
                        return false;
                    }
                } else if ("M_Accident_Photo".equals(functions.get(i).getFunctionCode())) {
                    if (1 == functions.get(i).getFunctionValue() && !functions.get(i).isFinished()) {
                        ToastUtil.showToast(context, "\u8bf7\u5b8c\u5584\u4e8b\u6545\u68c0\u6d4b\uff01");
                        return false;
                    }
                } else if ("M_Appearance_Photo".equals(functions.get(i).getFunctionCode())) {
                    if (1 == functions.get(i).getFunctionValue() && !functions.get(i).isFinished()) {
                        ToastUtil.showToast(context, "\u8bf7\u5b8c\u5584\u5916\u89c2\u68c0\u6d4b\uff01");
                        return false;
                    }
                } else if ("M_Interior_Photo".equals(functions.get(i).getFunctionCode())) {
                    if (1 == functions.get(i).getFunctionValue() && !functions.get(i).isFinished()) {
                        ToastUtil.showToast(context, "\u8bf7\u5b8c\u5584\u5185\u9970\u68c0\u6d4b\uff01");
                        return false;
                    }
                }  else if ("M_Fire_Photo".equals(functions.get(i).getFunctionCode())) {
                    if (1 == functions.get(i).getFunctionValue() && !functions.get(i).isFinished()) {
                        ToastUtil.showToast(context, "\u8bf7\u5b8c\u5584\u706b\u70e7\u68c0\u6d4b\uff01");
                        return false;
                    }
                } else if ("M_SoakWater_Photo".equals(functions.get(i).getFunctionCode())) {
                    if (1 == functions.get(i).getFunctionValue() && !functions.get(i).isFinished()) {
                        ToastUtil.showToast(context, "\u8bf7\u5b8c\u5584\u6ce1\u6c34\u68c0\u6d4b\uff01");
                        return false;
                    }
                } else if ("M_Power_Photo".equals(functions.get(i).getFunctionCode())) {
                    if (1 == functions.get(i).getFunctionValue() && !functions.get(i).isFinished()) {
                        ToastUtil.showToast(context, "\u8bf7\u5b8c\u5584\u52a8\u529b\u68c0\u6d4b\uff01");
                        return false;
                    }
                } else if ("M_Other_Photo".equals(functions.get(i).getFunctionCode())) {
                    if (1 == functions.get(i).getFunctionValue() && !functions.get(i).isFinished()) {
                        ToastUtil.showToast(context, "\u8bf7\u5b8c\u5584\u5176\u4ed6\u7f3a\u9677\u7167\u7247\uff01");
                        return false;
                    }
                } else if ("FastLevel".equals(functions.get(i).getFunctionCode())) {
                    // FastLevel is judged directly from bqqDatas, not from the flag that
                    // updateFastLevel sets. A failure here returns false without any toast.
                    if (1 == functions.get(i).getFunctionValue() && (bqqDatas == null || bqqDatas.size() == 0)) {
                        return false;
                    }
                } else if ("M_CarCondition_Label".equals(functions.get(i).getFunctionCode()
                )) {
                    // This flag is only set by setCarConditionLabelFinished, so an enabled label
                    // function fails here until that method has been called with true.
                    if (1 == functions.get(i).getFunctionValue() && !functions.get(i).isFinished()) {
                        ToastUtil.showToast(context, "\u8bf7\u5b8c\u5584\u5feb\u901f\u9009\u62e9\u8f66\u51b5\u4fe1\u606f\uff01");
                        return false;
                    }
                } else if ("IsUrgent".equals(functions.get(i).getFunctionCode()
                )) {
                    // The IsUrgent and CarRemark flags come from updateCarRemarkAndUrgent. With
                    // IsUrgent enabled, an unchecked box at that call blocks this check.
                    if (1 == functions.get(i).getFunctionValue() && !functions.get(i).isFinished()) {
                        ToastUtil.showToast(context, "\u8bf7\u9009\u62e9\u6211\u8981\u52a0\u6025\uff01");
                        return false;
                    }
                } else if ("CarRemark".equals(functions.get(i).getFunctionCode()
                )) {
                    if (1 == functions.get(i).getFunctionValue() && !functions.get(i).isFinished()) {
                        ToastUtil.showToast(context, "\u8bf7\u5b8c\u5584\u8f66\u51b5\u5907\u6ce8\u4fe1\u606f\uff01");
                        return false;
                    }
                }
            }
            // Reached only when no enabled function is incomplete; an empty function list also
            // passes.
            return true;
        }
        return false;
    }
}
