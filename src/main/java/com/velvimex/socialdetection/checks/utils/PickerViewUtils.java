/*
 * Builds and shows pickerview pickers with a custom layout that has a title, a finish button and a
 * cancel button. The same type string chooses both the time picker's visible wheels and its output
 * format, so buildTypeFlags and formatDate must stay in step. Each picker's select listener stores
 * the chosen text in the shared selectedValue field, and only the finish button passes that value
 * to the caller's InterfaceContentGoBack.
 */
package com.velvimex.socialdetection.checks.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PickerViewUtils {
    private Context context;

    /**
     * Kept in a field so the click listeners created inside customLayout can reach the picker that
     * was built around them.
     */
    TimePickerView timePicker;

    OptionsPickerView optionsPicker;

    /**
     * Written by whichever picker's select listener ran last and read by the finish buttons, so
     * both pickers of one instance share it.
     */
    String selectedValue;

    public PickerViewUtils(Context context) {
        this.context = context;
    }

    /**
     * type chooses both the wheels and the output pattern. For example, "5" shows year, month and
     * day wheels and returns text in yyyy-MM-dd form.
     */
    public void showTimePicker(final String title, final String type, final InterfaceContentGoBack ContentGoBack) {
        timePicker = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                selectedValue = formatDate(date, type);
            }
        }).setLayoutRes(R.layout.pickerview_custom_out_factory_time, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tvFinish = v.findViewById(R.id.picker_finish);
                TextView tvCancel = v.findViewById(R.id.picker_cancel);
                TextView tvTitle = v.findViewById(R.id.picker_title);
                tvTitle.setText(title);

                tvFinish.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // returnData makes the library call the OnTimeSelectListener, which fills
                        // selectedValue, so it has to run before contentBack hands that value on.
                        timePicker.returnData();
                        timePicker.dismiss();
                        ContentGoBack.contentBack(selectedValue);
                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancel closes the picker without calling the callback, so the caller
                        // only receives confirmed choices.
                        timePicker.dismiss();
                    }
                });

            }
        })
                .setType(buildTypeFlags(type))
                .setContentTextSize(DeviceUtils.sp2px(context, 48))
                .setDividerColor(Color.parseColor("#8D8E99"))
                .isCyclic(true)//是否循环滚动
                .setOutSideCancelable(false)//点击外部dismiss default true
                .build();
        timePicker.show();
    }

    /**
     * Returns six wheel flags in year, month, day, hour, minute, second order. For type "6" only
     * year and month are true, and any type outside "4" to "8" leaves all six false.
     */
    private boolean[] buildTypeFlags(String type) {
        boolean[] booleans = new boolean[6];
        if ("4".equals(type)) {
            booleans = new boolean[]{true, true, true, true, true, true};//年月日时间选择
        } else if ("5".equals(type)) {
            booleans = new boolean[]{true, true, true, false, false, false};//年月日选择
        } else if ("6".equals(type)) {
            booleans = new boolean[]{true, true, false, false, false, false};//年月选择
        } else if ("7".equals(type)) {
            booleans = new boolean[]{true, false, false, false, false, false};//年选择
        } else if ("8".equals(type)) {
            booleans = new boolean[]{false, false, false, true, true, true};//时分秒选择
        }

        return booleans;
    }

    /**
     * Maps the same type codes as buildTypeFlags to a SimpleDateFormat pattern, so "8" turns the
     * picked date into HH:mm:ss text. Any other type keeps the empty pattern.
     */
    private String formatDate(Date date, String type) {
        String format = "";
        if ("4".equals(type)) {
            format = "yyyy-MM-dd HH:mm:ss";
        } else if ("5".equals(type)) {
            format = "yyyy-MM-dd";
        } else if ("6".equals(type)) {
            format = "yyyy-MM";
        } else if ("7".equals(type)) {
            format = "yyyy";
        } else if ("8".equals(type)) {
            format = "HH:mm:ss";
        }

        SimpleDateFormat sDateFormat = new SimpleDateFormat(format);
        return sDateFormat.format(date);
    }

    /**
     * Shows one wheel over options; the caller's callback receives the chosen entry's text, not
     * its index.
     */
    public void showOptionsPicker(final String title, final List<String> options, final InterfaceContentGoBack ContentGoBack) {
        optionsPicker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            // Only options1 is used, because setPicker below supplies a single level; it indexes
            // straight into the list that was passed in.
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                selectedValue = options.get(options1);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_single_options, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = v.findViewById(R.id.picker_finish);
                        TextView tvCancel = v.findViewById(R.id.picker_cancel);
                        TextView tvTitle = v.findViewById(R.id.picker_title);
                        tvTitle.setText(title);

                        tvFinish.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // As with the time picker, returnData fires the select listener so
                                // that selectedValue is current before it is passed back.
                                optionsPicker.returnData();
                                optionsPicker.dismiss();
                                ContentGoBack.contentBack(selectedValue);
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                optionsPicker.dismiss();
                            }
                        });

                    }
                })
                .setContentTextSize(DeviceUtils.sp2px(context, 48))
                .setDividerColor(Color.parseColor("#8D8E99"))
                .setOutSideCancelable(false)//点击外部dismiss default true
                .build();
        // The list is attached after build and before show, so the wheel already has its items
        // when it first appears.
        optionsPicker.setPicker(options);
        optionsPicker.show();
    }

    public interface InterfaceContentGoBack {
        void contentBack(String message);
    }
}
