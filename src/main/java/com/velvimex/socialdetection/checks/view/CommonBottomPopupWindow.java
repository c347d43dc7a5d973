package com.velvimex.socialdetection.checks.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.velvimex.socialdetection.R;

/**
 * 底部弹出的三选项菜单（上/中/下三个按钮 + 取消），按钮点击交给调用方的监听。
 */
public class CommonBottomPopupWindow extends PopupWindow {

    public CommonBottomPopupWindow(Activity context, String topText, String midText, String bottomText, View.OnClickListener itemsOnClick) {
        super(context);
        View menuView = LayoutInflater.from(context).inflate(R.layout.check_common_bottom_popup_window, null);
        Button upBtn = (Button) menuView.findViewById(R.id.item_up_btn);
        Button midBtn = (Button) menuView.findViewById(R.id.item_mid_btn);
        Button bottomBtn = (Button) menuView.findViewById(R.id.item_bottom_btn);
        Button cancelBtn = (Button) menuView.findViewById(R.id.item_cancel_btn);
        upBtn.setText(topText);
        midBtn.setText(midText);
        bottomBtn.setText(bottomText);
        upBtn.setOnClickListener(itemsOnClick);
        midBtn.setOnClickListener(itemsOnClick);
        bottomBtn.setOnClickListener(itemsOnClick);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }
}
