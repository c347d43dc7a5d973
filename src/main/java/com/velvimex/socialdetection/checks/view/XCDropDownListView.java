/*
 * Shows a text field that opens a popup list of strings below itself and reports the chosen entry.
 * Clicking the view opens or closes the popup. The popup and its adapter are built from itemsData
 * on first show and dropped whenever the data changes or an item is picked, so the next show
 * builds them again. The selected index is a static field shared by every instance, so the
 * adapter's highlight and the text restored by setItemsData follow the last pick made in any
 * dropdown of this type.
 */
package com.velvimex.socialdetection.checks.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

/**
 *
 * Function:此clss 的作用: 通用下拉列表控件
 *
 */

public class XCDropDownListView extends LinearLayout {

    /**
     * Static, so one selection is shared by all instances and outlives any single view; -1 means
     * nothing has been picked.
     */
    private static int               selectPosition     = -1;

    private TextView                 dropDownListTextTv;
    private PopupWindow              popupWindow        = null;
    private ArrayList<String>        itemsData          = new ArrayList<>();
    private IDropDownList            dropDownListInterface;

    public XCDropDownListView(Context context) {
        this(context, null);
    }

    public static int getSelectPosition() {
        return selectPosition;
    }

    public static void setSelectPosition(int position) {
        selectPosition = position;
    }

    public TextView getDropDownListtextTv() {
        return dropDownListTextTv;
    }

    public void setDropDownListInterface(IDropDownList dropDownListInterface) {
        this.dropDownListInterface = dropDownListInterface;
    }

    public interface IDropDownList {
        void getDropDownListSelectData(String text, int position);
    }

    /**
     * Clearing popupWindow here is what makes the next showPopup build a new adapter over the new
     * list, since dismissPopup clears the reference only when the popup is visible.
     */
    public void setItemsData(ArrayList<String> itemsData) {
        this.itemsData = itemsData;
        dismissPopup();
        popupWindow = null;
        // Nothing is shown until a position inside the list has been selected.
        if (selectPosition >= 0 && selectPosition < itemsData.size()) {
            // For example, with selectPosition 2 and three items the third item is shown; with two
            // items the text is left as it was.
            dropDownListTextTv.setText(itemsData.get(selectPosition));
        }
    }

    public XCDropDownListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void dismissPopup() {
        // Only a visible popup is closed and forgotten; one already hidden by an outside touch
        // keeps its reference and is reused by the next show.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private void showPopup() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        // Built once per data set; the adapter wraps the same list object that was passed to
        // setItemsData.
        if (popupWindow == null) {
            View view = inflater.inflate(R.layout.check_dropdownlist_popupwindow, null);
            ListView listView = (ListView) view.findViewById(R.id.listView);
            listView.setAdapter(new XCDropDownListAdapter(getContext(), itemsData));
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable combined with outside touch lets a touch outside the popup
            // close it.
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            popupWindow.setOutsideTouchable(true);
        }
        // Places the popup directly below this view, aligned to its left edge.
        popupWindow.showAsDropDown(this);
    }

    /**
     * The one- and two-argument constructors chain here, so initView runs however the view is
     * created.
     */
    public XCDropDownListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        // With attachToRoot true the returned view is this layout itself, so the lookups below
        // search the inflated children.
        View view = inflater.inflate(R.layout.check_dropdownlist_view, this, true);

        dropDownListTextTv = (TextView) view.findViewById(R.id.drop_down_list_text_tv);
        ImageView dropDownListIcon = (ImageView) view.findViewById(R.id.drop_down_list_text_iv);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Records a user action under a fixed tag before toggling the popup.
                CheckFilePutUtils.saveUserOpt("cloud_detection_type_two");
                // A null or hidden popup is shown; a visible one is closed.
                if (popupWindow == null || !popupWindow.isShowing()) {
                    showPopup();
                } else {
                    dismissPopup();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private static class ViewHolder {
        RelativeLayout selectLayout;
        ImageView      checkIcon;
        TextView       textView;
    }

    /**
     * Non-static inner class, so its rows can update the owner's text, listener and popup.
     */
    public class XCDropDownListAdapter extends BaseAdapter {

        private ArrayList<String> items;
        private Context           context;

        private XCDropDownListAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.check_dropdown_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.selectLayout = (RelativeLayout) convertView.findViewById(R.id.film_select_layout);
                viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.film_select_iv);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.film_select_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //判断是否是当前选择项，若是，则设置文字颜色和是否显示对钩图标
            if (selectPosition != position) {
                viewHolder.checkIcon.setVisibility(View.GONE);
                viewHolder.textView.setTextColor(Color.parseColor("#555555"));
            } else {
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
                viewHolder.textView.setTextColor(Color.parseColor("#4990e2"));
            }
            final String text = items.get(position);
            viewHolder.textView.setText(text);
            // A new listener is set on every bind, so a recycled row always reports its current
            // position and text.
            viewHolder.selectLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (dropDownListInterface != null) {
                        // The listener is told first; the displayed text and the shared selection
                        // change afterwards.
                        dropDownListInterface.getDropDownListSelectData(text, position);
                    }
                    dropDownListTextTv.setText(text);
                    selectPosition = position;
                    // Redraws the rows so the check icon moves to the new pick; dismissPopup then
                    // clears the popup reference, so the next open builds a fresh adapter.
                    notifyDataSetChanged();
                    dismissPopup();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            return convertView;
        }
    }
}
