package com.velvimex.socialdetection.checks.utils;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.CloudCheckRouterPath;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.checks.activity.BrandActivity;
import com.velvimex.socialdetection.checks.activity.SocialDetectionEntryActivity;
import com.velvimex.socialdetection.checks.adapter.OneSelectBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.ScanLicenseAdapter;
import com.velvimex.socialdetection.checks.adapter.SocialDefectBaseAdapter;
import com.velvimex.socialdetection.checks.bean.DaLanviTorDrivingLicenseOcrBean;
import com.velvimex.socialdetection.checks.bean.RegistrationOcrBean;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.bean.SocialDetectionConfigBean;
import com.velvimex.socialdetection.checks.model.BrandByVinModel;
import com.velvimex.socialdetection.checks.model.SocialDetectionModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 渠道检测录入页（一屏）的表单：按服务端下发的 {@link SocialDetectionConfigBean} 生成控件。
 * <ul>
 * <li>functionConfigList：证件拍照识别卡片（第 0 张行驶证、第 1 张登记证），拍照结果经
 * {@link #onLicenceRecognized} 回来后上传识别，行驶证识别结果回填到对应字段；</li>
 * <li>fieldConfigList：每个字段一行，uiControl 为 "2" 单选、"3" 多选（dictList），"4"~"8"
 * 日期时间（{@link PickerViewUtils} 的类型），其余为文本输入（inputType 2 数字、3 小数）；
 * fieldCode 为 modelId / fromExaminer / carSource 的字段点击后打开车型、从检人、车源选择页，
 * vin 字段带“查询”按车架号查车型。</li>
 * </ul>
 * 字段值随输入写回 fieldValue（多选以英文逗号分隔），由录入页组装提交。只有 editable 为 true 且
 * 字段 beedit 为 1 时可以修改。
 */
public class ViewComposer {

    private static final int ID_DRIVING_LICENCE = 31010;
    private static final int ID_CAR_MODEL = 31011;
    private static final int ID_FROM_EXAMINER = 31013;
    private static final int ID_CAR_SOURCE = 31014;
    private static final int ID_REGISTRATION = 31030;

    public SocialDetectionConfigBean configBean;

    private final SocialDetectionEntryActivity activity;
    private final LinearLayout container;
    private final boolean editable;
    private final SocialDetectionModel socialDetectionModel = new SocialDetectionModel();
    private ScanLicenseAdapter scanLicenseAdapter;

    public ViewComposer(SocialDetectionEntryActivity activity, LinearLayout container, boolean editable) {
        this.activity = activity;
        this.container = container;
        this.editable = editable;
    }

    /**
     * 展示一份新配置：按已有字段值标出选项的选中状态后重建全部控件。
     */
    public void showConfig(SocialDetectionConfigBean bean) {
        this.configBean = bean;
        if (bean != null && bean.getData() != null && bean.getData().getFieldConfigList() != null) {
            for (SocialDetectionConfigBean.DataBean.FieldConfigListBean field : bean.getData().getFieldConfigList()) {
                markSelectedDicts(field);
            }
        }
        refreshViews(0);
    }

    /**
     * 从第 fromIndex 个字段起重建字段行（0 表示连同证件卡片全部重建）。
     */
    public void refreshViews(int fromIndex) {
        if (container == null || configBean == null || configBean.getData() == null) {
            return;
        }
        List<SocialDetectionConfigBean.DataBean.FunctionConfigListBean> functions = configBean.getData().getFunctionConfigList();
        List<SocialDetectionConfigBean.DataBean.FieldConfigListBean> fields = configBean.getData().getFieldConfigList();
        int headerCount = (functions != null && functions.size() > 0) ? 1 : 0;
        if (fromIndex <= 0) {
            container.removeAllViews();
            if (headerCount > 0) {
                container.addView(buildLicenceCards(functions));
            }
            fromIndex = 0;
        } else {
            int keep = Math.min(container.getChildCount(), headerCount + fromIndex);
            container.removeViews(keep, container.getChildCount() - keep);
        }
        if (fields == null) {
            return;
        }
        for (int i = fromIndex; i < fields.size(); i++) {
            container.addView(buildFieldRow(fields.get(i)));
        }
    }

    /**
     * 从相册选取的照片作为行驶证照片识别（请求码 10062 的结果）。
     */
    public void onPhotoPicked(Intent data) {
        if (data == null || data.getData() == null) {
            return;
        }
        String path = copyToLocal(data.getData());
        if (TextUtils.isEmpty(path)) {
            DialogUtils.showToast(activity, "照片读取失败，请重新选择");
            return;
        }
        onLicenceRecognized(new RxBusLicenceEvent(ID_DRIVING_LICENCE, path));
    }

    /**
     * 证件拍照（31010 行驶证 / 31030 登记证）、车型（31011）、从检人（31013）、车源（31014）的选择结果。
     */
    public void onLicenceRecognized(RxBusLicenceEvent event) {
        if (event == null || event.getId() == null || configBean == null || configBean.getData() == null) {
            return;
        }
        int id = event.getId().intValue();
        switch (id) {
            case ID_DRIVING_LICENCE:
            case ID_REGISTRATION:
                int position = id == ID_DRIVING_LICENCE ? 0 : 1;
                String file = event.getLicenceFile();
                List<SocialDetectionConfigBean.DataBean.FunctionConfigListBean> functions = configBean.getData().getFunctionConfigList();
                if (TextUtils.isEmpty(file) || functions == null || functions.size() <= position) {
                    return;
                }
                functions.get(position).setLicsenimg(file);
                if (scanLicenseAdapter != null) {
                    scanLicenseAdapter.notifyItemChanged(position);
                }
                recognizeLicence(id, file);
                break;
            case ID_CAR_MODEL:
                applyPickedValue("modelId", event.getCarTypeID(), event.getCarType());
                break;
            case ID_FROM_EXAMINER:
                applyPickedValue("fromExaminer", event.getCarTypeID(), event.getCarType());
                break;
            case ID_CAR_SOURCE:
                applyPickedValue("carSource", event.getCarTypeID(), event.getCarType());
                break;
            default:
                break;
        }
    }

    private void applyPickedValue(String fieldCode, String value, String name) {
        SocialDetectionConfigBean.DataBean.FieldConfigListBean field = findField(fieldCode);
        if (field == null || TextUtils.isEmpty(value)) {
            return;
        }
        field.setFieldValue(value);
        field.setFieldValueDesc(name);
        refreshViews(0);
    }

    private void recognizeLicence(final int id, String file) {
        String imageBase64 = BitmapUtil.readFileAsBase64(file);
        if (TextUtils.isEmpty(imageBase64)) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("imgStr", imageBase64);
            params.put("reportCode", configBean.getData().reprtcord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (id == ID_DRIVING_LICENCE) {
            socialDetectionModel.uploadDrivingLicenseOcr(activity, params, new InterfaceManage.ICallBackUploadOcrImg() {
                @Override
                public void onFailureUploadOcrImg(String message) {
                    DialogUtils.showToast(activity, message);
                }

                @Override
                public void onSuccessUploadOcrImg(DaLanviTorDrivingLicenseOcrBean bean) {
                    fillFromDrivingLicence(bean);
                }
            });
        } else {
            socialDetectionModel.uploadRegistrationOcr(activity, params, new InterfaceManage.ICallBackUploadRegistration() {
                @Override
                public void onFailureUploadRegistration(String message) {
                    DialogUtils.showToast(activity, message);
                }

                @Override
                public void onSuccessUploadRegistration(RegistrationOcrBean bean) {
                    DialogUtils.showToast(activity, "登记证识别成功");
                }
            });
        }
    }

    /**
     * 行驶证识别结果回填：仅回填可修改的字段。
     */
    private void fillFromDrivingLicence(DaLanviTorDrivingLicenseOcrBean bean) {
        if (bean == null || bean.getData() == null) {
            return;
        }
        DaLanviTorDrivingLicenseOcrBean.DataBean data = bean.getData();
        fillField("vin", data.getVehicleVinNumber());
        fillField("license", data.getVehiclePlateNumber());
        fillField("licenseModel", data.getVehicleModel());
        fillField("engineNo", data.getVehicleEngineNumber());
        fillField("carRegDate", data.getVehicleRegisterDate());
        fillField("carOwerName", data.getVehicleOwner());
        fillField("vehicleType", data.getVehicleType());
        fillField("purpose", data.getVehicleUseCharacter());
        refreshViews(0);
    }

    private void fillField(String fieldCode, String value) {
        SocialDetectionConfigBean.DataBean.FieldConfigListBean field = findField(fieldCode);
        if (field == null || TextUtils.isEmpty(value) || !isFieldEditable(field)) {
            return;
        }
        ArrayList<SocialDetectionConfigBean.DataBean.FieldConfigListBean.DictListBean> dicts = field.getDictList();
        if (dicts != null && dicts.size() > 0) {
            for (SocialDetectionConfigBean.DataBean.FieldConfigListBean.DictListBean dict : dicts) {
                if (value.equals(dict.getFieldDictName())) {
                    field.setFieldValue(dict.getFieldDictCode());
                }
            }
            markSelectedDicts(field);
        } else {
            field.setFieldValue(value);
        }
    }

    private SocialDetectionConfigBean.DataBean.FieldConfigListBean findField(String fieldCode) {
        if (configBean == null || configBean.getData() == null || configBean.getData().getFieldConfigList() == null) {
            return null;
        }
        for (SocialDetectionConfigBean.DataBean.FieldConfigListBean field : configBean.getData().getFieldConfigList()) {
            if (fieldCode.equals(field.getFieldCode())) {
                return field;
            }
        }
        return null;
    }

    private boolean isFieldEditable(SocialDetectionConfigBean.DataBean.FieldConfigListBean field) {
        return editable && field.beedit == 1;
    }

    /**
     * 按 fieldValue（多选为逗号分隔）标出 dictList 的选中项。
     */
    private void markSelectedDicts(SocialDetectionConfigBean.DataBean.FieldConfigListBean field) {
        if (field.getDictList() == null) {
            return;
        }
        List<String> values = TextUtils.isEmpty(field.getFieldValue())
                ? new ArrayList<String>() : Arrays.asList(field.getFieldValue().split(","));
        for (SocialDetectionConfigBean.DataBean.FieldConfigListBean.DictListBean dict : field.getDictList()) {
            dict.selected = values.contains(dict.getFieldDictCode()) ? 1 : 0;
        }
    }

    private View buildLicenceCards(List<SocialDetectionConfigBean.DataBean.FunctionConfigListBean> functions) {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        scanLicenseAdapter = new ScanLicenseAdapter(activity, functions);
        scanLicenseAdapter.setItemsEnabled(editable);
        recyclerView.setAdapter(scanLicenseAdapter);
        box.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (editable) {
            TextView pick = newText("从相册选择行驶证", 13, Color.parseColor("#FF6600"));
            pick.setPadding(dp(15), dp(6), dp(15), dp(6));
            pick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaView.getInstance().pickImage(activity);
                }
            });
            box.addView(pick);
        }
        return box;
    }

    private View buildFieldRow(final SocialDetectionConfigBean.DataBean.FieldConfigListBean field) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(dp(15), dp(10), dp(15), dp(10));
        row.setTag(field.getFieldCode());

        String name = field.getFieldName() == null ? "" : field.getFieldName();
        TextView title = newText("", 15, Color.parseColor("#1B1C33"));
        title.setText(field.getMust() == 1 ? SpannableUtil.highlightRequiredMark("*" + name) : name);
        row.addView(title);

        boolean canEdit = isFieldEditable(field);
        String uiControl = field.uiControl == null ? "" : field.uiControl;
        String code = field.getFieldCode() == null ? "" : field.getFieldCode();
        if ("modelId".equals(code) || "fromExaminer".equals(code) || "carSource".equals(code)) {
            row.addView(buildPickerValue(field, canEdit, code));
        } else if ("2".equals(uiControl) || ("".equals(uiControl) && field.getDictList() != null && field.getDictList().size() > 0)) {
            row.addView(buildSingleChoice(field, canEdit));
        } else if ("3".equals(uiControl)) {
            row.addView(buildMultiChoice(field, canEdit));
        } else if (uiControl.length() == 1 && uiControl.charAt(0) >= '4' && uiControl.charAt(0) <= '8') {
            row.addView(buildTimeValue(field, canEdit, uiControl));
        } else {
            row.addView(buildTextInput(field, canEdit, "vin".equals(code)));
        }

        if (!TextUtils.isEmpty(field.getFieldTip())) {
            row.addView(newText(field.getFieldTip(), 12, Color.parseColor("#8D8E99")));
        }
        return row;
    }

    private View buildTextInput(final SocialDetectionConfigBean.DataBean.FieldConfigListBean field, boolean canEdit, boolean vinQuery) {
        LinearLayout line = new LinearLayout(activity);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER_VERTICAL);
        final EditText editText = new EditText(activity);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        editText.setText(field.getFieldValue());
        editText.setHint(!TextUtils.isEmpty(field.hint) ? field.hint : "请输入" + (field.getFieldName() == null ? "" : field.getFieldName()));
        if (field.getInputType() == 2) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (field.getInputType() == 3) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            editText.addTextChangedListener(new DigitTextWatcher(editText));
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        if (vinQuery) {
            editText.setTransformationMethod(new TransInformation());
        }
        editText.setEnabled(canEdit);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString().trim();
                field.setFieldValue(editText.getTransformationMethod() instanceof TransInformation ? value.toUpperCase() : value);
            }
        });
        line.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (!TextUtils.isEmpty(field.getUnit())) {
            line.addView(newText(field.getUnit(), 14, Color.parseColor("#1B1C33")));
        }
        if (vinQuery && canEdit) {
            TextView query = newText("查询", 14, Color.parseColor("#FF6600"));
            query.setPadding(dp(10), dp(6), 0, dp(6));
            query.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String vin = field.getFieldValue();
                    if (TextUtils.isEmpty(vin) || vin.length() != 17) {
                        DialogUtils.showToast(activity, "请输入17位车架号");
                        return;
                    }
                    BrandByVinModel.getInstance().queryBrandByVin(activity, vin);
                }
            });
            line.addView(query);
        }
        return line;
    }

    private View buildSingleChoice(final SocialDetectionConfigBean.DataBean.FieldConfigListBean field, boolean canEdit) {
        final ArrayList<SocialDetectionConfigBean.DataBean.FieldConfigListBean.DictListBean> dicts =
                field.getDictList() == null ? new ArrayList<SocialDetectionConfigBean.DataBean.FieldConfigListBean.DictListBean>() : field.getDictList();
        final BaseGridView gridView = newGrid();
        final OneSelectBaseAdapter adapter = new OneSelectBaseAdapter(activity, dicts, canEdit);
        adapter.setOnGridItemClickListener(new OneSelectBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                for (int i = 0; i < dicts.size(); i++) {
                    dicts.get(i).selected = i == position ? 1 : 0;
                }
                field.setFieldValue(dicts.get(position).getFieldDictCode());
                adapter.notifyDataSetChanged();
            }
        });
        gridView.setAdapter(adapter);
        return gridView;
    }

    private View buildMultiChoice(final SocialDetectionConfigBean.DataBean.FieldConfigListBean field, boolean canEdit) {
        ArrayList<SocialDetectionConfigBean.DataBean.FieldConfigListBean.DictListBean> dicts =
                field.getDictList() == null ? new ArrayList<SocialDetectionConfigBean.DataBean.FieldConfigListBean.DictListBean>() : field.getDictList();
        BaseGridView gridView = newGrid();
        SocialDefectBaseAdapter adapter = new SocialDefectBaseAdapter(activity, dicts, canEdit);
        adapter.setOnGridItemClickListener(new SocialDefectBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position, List<String> strConfigCodes) {
                field.setFieldValue(TextUtils.join(",", strConfigCodes));
            }
        }, true);
        gridView.setAdapter(adapter);
        return gridView;
    }

    private View buildTimeValue(final SocialDetectionConfigBean.DataBean.FieldConfigListBean field, boolean canEdit, final String type) {
        final TextView value = newValueText(field.getFieldValue(), field);
        value.setEnabled(canEdit);
        value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PickerViewUtils(activity).showTimePicker(field.getFieldName(), type, new PickerViewUtils.InterfaceContentGoBack() {
                    @Override
                    public void contentBack(String message) {
                        if (!TextUtils.isEmpty(message)) {
                            field.setFieldValue(message);
                            value.setText(message);
                        }
                    }
                });
            }
        });
        return value;
    }

    private View buildPickerValue(final SocialDetectionConfigBean.DataBean.FieldConfigListBean field, boolean canEdit, final String code) {
        String shown = !TextUtils.isEmpty(field.getFieldValueDesc()) ? field.getFieldValueDesc() : field.getFieldValue();
        TextView value = newValueText(shown, field);
        value.setEnabled(canEdit);
        value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("modelId".equals(code)) {
                    // mode 1: brand, series, then the model, which comes back as event 31011
                    BrandActivity.startFromChoose(activity);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("people_car_type", "fromExaminer".equals(code) ? "1" : "2");
                    IntentUtil.aRouterIntent(activity, CloudCheckRouterPath.CLOUD_FOLLOWPEOPLE_CARSOURCE, bundle);
                }
            }
        });
        return value;
    }

    private TextView newValueText(String text, SocialDetectionConfigBean.DataBean.FieldConfigListBean field) {
        TextView value = newText(text, 15, Color.parseColor("#1B1C33"));
        value.setHint("请选择" + (field.getFieldName() == null ? "" : field.getFieldName()));
        value.setPadding(0, dp(8), 0, dp(8));
        return value;
    }

    private BaseGridView newGrid() {
        BaseGridView gridView = new BaseGridView(activity);
        gridView.setNumColumns(3);
        gridView.setHorizontalSpacing(dp(8));
        gridView.setVerticalSpacing(dp(8));
        return gridView;
    }

    private TextView newText(String text, int sp, int color) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        return textView;
    }

    private int dp(float value) {
        return BitmapUtil.dpToPx(activity, value);
    }

    /**
     * 把相册返回的 content uri 复制到附件目录，返回本地路径；失败返回 null。
     */
    private String copyToLocal(Uri uri) {
        File dir = new File(PathManagerBase.attachmentDir + "licence/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File out = new File(dir, Utils.createPhotoName() + ".jpg");
        InputStream in = null;
        OutputStream os = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
