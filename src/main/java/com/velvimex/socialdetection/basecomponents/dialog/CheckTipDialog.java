/*
 * A dialog that shows a title and a read-only list of text lines with a confirm button. The
 * setters only store values, and onCreate reads them once when the dialog is first created, so
 * callers must set the title, items and listener before the first show. Later calls to the setters
 * do not reach views that have already been built.
 */
package com.velvimex.socialdetection.basecomponents.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvimex.socialdetection.R;

import java.util.List;

/**
 * 提示弹出框，以列表显示提示内容
 */

public class CheckTipDialog extends Dialog {

    private Context context;
    private String title;
    private List<String> items;
    private View.OnClickListener sureListener;

    /**
     * The context is kept for building the list adapter in onCreate.
     */
    public CheckTipDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_dialog_urgent_layout);
        Display display = getWindow().getWindowManager().getDefaultDisplay();//获取窗口管理器
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is the display width minus a fixed 220 pixels, for example 1080 - 220 = 860 on a
        // 1080-pixel-wide screen; the height is left as the layout gives it.
        lp.width = display.getWidth() - 220;
        getWindow().setAttributes(lp);
        TextView titleTv = (TextView) findViewById(R.id.check_dialog_title_tv);
        ListView contentLv = (ListView) findViewById(R.id.check_dialog_content_lv);
        TextView sureTv = (TextView) findViewById(R.id.check_dialog_sure_tv);
        // An empty or null title leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        // A null or empty list gets no adapter, so the list area stays empty.
        if (items != null && items.size() > 0) {
            LvArrayAdapter<String> stringLvArrayAdapter =
                    new LvArrayAdapter<>(
                            context,
                            R.layout.check_tip_dialog_lv_item,
                            items
                    );
            contentLv.setAdapter(stringLvArrayAdapter);
        }
        // Without a listener the confirm button is left with no click handler from this class.
        if (sureListener != null) {
            sureTv.setOnClickListener(sureListener);
        }
    }


    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setSureListener(View.OnClickListener sureListener) {
        this.sureListener = sureListener;
    }

    /**
     * Adapter that fills rows from the item strings; rows are shown but cannot be selected or
     * clicked.
     */
    private class LvArrayAdapter<T> extends ArrayAdapter<T> {

        public LvArrayAdapter(Context context, int resource, List<T> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Assumes every item is a String, which matches how the dialog builds this adapter
            // from items.
            String item = (String) getItem(position);
            // A recycled row is reused and only its text is replaced, so the row is inflated just
            // once per visible slot.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.check_tip_dialog_lv_item, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.check_dialog_lv_content_tv);
            textView.setText(item);
            return convertView;
        }

        @Override
        public boolean isEnabled(int position) {
            // Returning false for every position, together with the method below, stops list rows
            // from reacting to taps.
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }
    }
}
