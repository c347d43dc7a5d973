/*
 * A bottom popup that offers take photo, pick photo, cloud recognition and cancel. The constructor
 * inflates the layout, sends the three choice buttons to the caller's single listener, handles
 * cancel itself and dismisses on a tap above the panel. The setters adjust the take-photo label
 * and whether the cloud option and its divider are shown.
 */
package com.velvimex.socialdetection.basecomponents.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;

import com.velvimex.socialdetection.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/*** 
 * 选择图片
 *
 */
public class SelectPicPopupWindow extends PopupWindow {

    /**
     * All four buttons stay null if the constructor returns early because no inflater was found.
     */
    private Button takePhotoButton, pickPhotoButton, cancelButton, cloudRecognitionButton;
    private View cloudDivider;
    private View rootView;

    /**
     * The three choice buttons share itemsOnClick, so that listener must tell them apart by view
     * id; cancel never reaches it.
     */
    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        // 获取LayoutInflater对象
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With no inflater nothing is inflated or set as content, and only setTakePhotoText checks
        // for the null buttons this leaves.
        if (null == inflater) {
            return;
        }

        rootView = inflater.inflate(R.layout.check_select_pic_edithead_dialog, null);
        takePhotoButton = (Button) rootView.findViewById(R.id.btn_take_photo);
        pickPhotoButton = (Button) rootView.findViewById(R.id.btn_pick_photo);
        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
        cloudRecognitionButton = (Button) rootView.findViewById(R.id.btn_cloud_recognition);
        cloudDivider = rootView.findViewById(R.id.cloud_divider);
        // 取消按钮
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 销毁弹出框
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 设置按钮监听
        pickPhotoButton.setOnClickListener(itemsOnClick);
        // 设置按钮监听
        takePhotoButton.setOnClickListener(itemsOnClick);
        // 设置按钮监听
        cloudRecognitionButton.setOnClickListener(itemsOnClick);
        //动画效果
        AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
        // 点击弹出框以外区域时关闭
        rootView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top edge, measured inside rootView, marks the boundary: for example,
                // with a top of 600, lifting a finger at y = 300 dismisses the popup and lifting
                // it at y = 700 does not.
                int height = rootView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Every touch is consumed, including those on the panel area, so touches on the
                // background never pass through.
                return true;
            }

        });
        // 设置SelectPicPopupWindow的View
        this.setContentView(rootView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Lets the popup resize when the soft keyboard opens instead of being covered by it.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Null or empty text keeps the label from the layout.
     */
    public void setTakePhotoText(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (takePhotoButton != null) {
                takePhotoButton.setText(text);
            }
        }
    }

    /**
     * 设置是否显示云端检测按钮
     *
     * @param visibility
     */
    public void setCloudVisibility(int visibility) {
        // Only VISIBLE shows the cloud button; INVISIBLE and any other value both remove it and
        // its divider from the layout (GONE), so the divider always matches the button.
        switch (visibility) {
            case View.VISIBLE:
                cloudDivider.setVisibility(View.VISIBLE);
                cloudRecognitionButton.setVisibility(View.VISIBLE);
                break;
            case View.INVISIBLE:
                cloudDivider.setVisibility(View.GONE);
                cloudRecognitionButton.setVisibility(View.GONE);
                break;
            case View.GONE:
            default:
                cloudDivider.setVisibility(View.GONE);
                cloudRecognitionButton.setVisibility(View.GONE);
                break;
        }
    }

}
