package com.lanvitor.android.morty.small_component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.morty.base.constant.ResponseCode;
import com.lanvitor.android.sdk.morty.base.util.DataUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 弹框 (route su_alert/show)
 */
public class AlertRouter {

    /**
     * Shows an alert with up to three buttons and answers with the index and text of the button
     * tapped. buttonArr holds button texts, or maps with a "text" entry; without it one "确定"
     * button is shown.
     */
    public static void alert(Context context, final int reqCode, String title, String text, List buttonArr) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.SYSTEM_ERROR, "当前页面无法显示弹框", null));
            return;
        }
        final String[] buttons;
        if (buttonArr == null || buttonArr.isEmpty()) {
            buttons = new String[]{"确定"};
        } else {
            buttons = new String[Math.min(3, buttonArr.size())];
            for (int i = 0; i < buttons.length; i++) {
                Object button = buttonArr.get(i);
                buttons[i] = button instanceof Map ? String.valueOf(((Map) button).get("text")) : String.valueOf(button);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setCancelable(false);
        // Buttons read left to right in the order given: neutral, negative, positive.
        int[] which = buttons.length == 1 ? new int[]{DialogInterface.BUTTON_POSITIVE}
                : buttons.length == 2 ? new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}
                : new int[]{DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE};
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int w) {
                    Map<String, Object> data = new HashMap<>(2);
                    data.put("index", index);
                    data.put("text", buttons[index]);
                    Router.invokeCallback(reqCode, DataUtil.generateResult(ResponseCode.SUCCESS, "点击成功", data));
                }
            };
            if (which[i] == DialogInterface.BUTTON_POSITIVE) {
                builder.setPositiveButton(buttons[i], listener);
            } else if (which[i] == DialogInterface.BUTTON_NEGATIVE) {
                builder.setNegativeButton(buttons[i], listener);
            } else {
                builder.setNeutralButton(buttons[i], listener);
            }
        }
        builder.show();
    }
}
