/*
 * Shows a full-height dialog that splits configuration items into a required list (valueType "1")
 * and an optional list (valueType "2"), then returns the user's choice through a callback. A JSON
 * snapshot of the items, taken on entry, lets cancel hand back the items as they were, while OK
 * hands back the item objects the adapters were given. OK closes the dialog only when the required
 * list has a selected item or there is no required list. The context must be an Activity, because
 * the notch check casts it.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.adapter.ConfigurationDialogAdapter;
import com.velvimex.socialdetection.checks.bean.ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean.DefectValuesBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @Describe: 配件选择弹窗
 */

public class ConfigurationDialogUtils {
    /**
     * Replaced on every show call; cancel sets it to null, while OK only dismisses it.
     */
    private Dialog dialog;
    /**
     * Set to null when its section has no items.
     */
    private ConfigurationDialogAdapter mustAdapter;
    private ConfigurationDialogAdapter notMustAdapter;
    /**
     * Reused between calls and cleared at the start of each show; an item with any other valueType
     * goes into neither list.
     */
    private List<DefectValuesBean> mustItems, notMustItems, selectedItems;
    private TextView mustTitle,notMustTitle;

    /**
     * 配件选择弹窗
     *
     * @param context 上下文
     * @param items   配件集合
     */
    public void show(Context context, List<DefectValuesBean> items, final ConfigurationDialogCallBack callback) {
        //从传入的参数items中拿到数据
        Gson gson = new Gson();
        // Serialised before the adapters get the beans, so cancel can rebuild copies in the state
        // they had when show was called.
        final String itemsList = gson.toJson(items);
        if (dialog != null) {
            dialog = null;
        }

        dialog = new Dialog(context, R.style.configuration_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_configuration_and_fault_selection, null);
        //添加标题文字
        TextView topTitle = (TextView) view.findViewById(R.id.config_dialog_top_title);
        //准备分类及列表容器
        mustTitle = (TextView) view.findViewById(R.id.config_dialog_must_title);
        RecyclerView mustList = (RecyclerView) view.findViewById(R.id.config_dialog_must_list);
        notMustTitle = (TextView) view.findViewById(R.id.config_dialog_not_must_title);
        RecyclerView notMustList = (RecyclerView) view.findViewById(R.id.config_dialog_not_must_list);
        //取得底部按钮
        final TextView cancle = (TextView) view.findViewById(R.id.config_dialog_cancle);
        final TextView ok = (TextView) view.findViewById(R.id.config_dialog_ok);
        //分类传进来的数据
        if (mustItems == null) {
            mustItems = new ArrayList<>();
        }
        if (notMustItems == null) {
            notMustItems = new ArrayList<>();
        }
        mustItems.clear();
        notMustItems.clear();
        for(DefectValuesBean bean : items){
            if ("1".equals(bean.getValueType())) {//必选区的
                mustItems.add(bean);
            } else if ("2".equals(bean.getValueType())) {//非必选区的
                notMustItems.add(bean);
            }
        }
        //初始化各区域数据、布局
        //必选非必选列表展示
        if(mustItems.size()>0){
            // A section with items shows its title; an empty section hides its title and drops its
            // adapter, and hasSelected later reads that title's visibility.
            mustTitle.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mustList.setLayoutManager(manager);
            mustAdapter = new ConfigurationDialogAdapter(true);
            mustAdapter.bindToRecyclerView(mustList);
        }else{
            mustAdapter = null;
            mustTitle.setVisibility(View.GONE);
        }
        //必选非必选列表展示
        if(notMustItems.size()>0){
            notMustTitle.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            notMustList.setLayoutManager(manager);
            notMustAdapter = new ConfigurationDialogAdapter(false);
            notMustAdapter.bindToRecyclerView(notMustList);
        }else{
            notMustAdapter = null;
            notMustTitle.setVisibility(View.GONE);
        }
        //两个列表相互绑定
        if (mustAdapter != null) {
            if (notMustAdapter != null) {
                mustAdapter.setLinkedAdapter(notMustAdapter);
                notMustAdapter.setLinkedAdapter(mustAdapter);
                notMustAdapter.setNewData(notMustItems);
            }
            mustAdapter.setNewData(mustItems);
        } else if(notMustAdapter != null){
            notMustAdapter.setNewData(notMustItems);
        }
        //底部确定取消按钮点击事件
        //取消按钮(直接返回点击弹窗之前的数据)
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel parses the snapshot into new bean objects and passes those, not the
                // objects the adapters hold; parseList returns null if parsing fails.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                    Type type = new TypeToken<ArrayList<DefectValuesBean>>() {
                    }.getType();
                    List<DefectValuesBean> selectedItems = parseList(itemsList, type);
                    callback.callBack(selectedItems);
                }
            }
        });
        //确定按钮，返回选择的数据
        if (selectedItems == null){
            selectedItems = new ArrayList<>();
        }
        // A fresh list for each show; only the OK handler fills it.
        selectedItems = new ArrayList<>();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lists are returned in full, selected or not, since selection is kept on the
                // beans. When required items exist and none is selected, the click does nothing
                // and the dialog stays open.
                if (hasSelected(mustTitle, mustItems)) {
                    //必选区已选择
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    //回调中获取勾选的对象
                    selectedItems.addAll(mustItems);
                    selectedItems.addAll(notMustItems);
                    callback.callBack(selectedItems);
                } else if (mustItems.size() <= 0) {
                    //不存在必选区
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    //回调中获取勾选的对象
                    selectedItems.addAll(notMustItems);
                    callback.callBack(selectedItems);
                }
            }
        });

        // Unless the screen has a notch, the decor view gets top padding equal to the status bar
        // height, so the full-height content starts below the bar.
        int statusBarHeight = getStatusBarHeight(context);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 判断是否是刘海屏，适配
        if (IsNotchInScreenUtils.hasNotchInScreen((Activity) context)){
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        }else {
            dialogWindow.getDecorView().setPadding(0, statusBarHeight, 0, 0);
        }
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.DialogRight);

        dialog.setContentView(view);
        // Touching outside closes the dialog without calling the callback.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 判断有没有选中的，判断是不是显示
     */
    private boolean hasSelected(TextView tv, List<DefectValuesBean> items) {
        // True only when the section's title is visible and at least one item reports isSelected;
        // a hidden title means the section had no items.
        boolean isSelectedItem = false;
        //当前区域存在且有选择的
        if (tv.getVisibility() == View.VISIBLE) {
            if (items != null && items.size() > 0) {
                for (DefectValuesBean bean : items) {
                    if (bean.isSelected()) {
                        isSelectedItem = true;
                        return isSelectedItem;
                    }
                }
            }
        }
        return isSelectedItem;
    }


    public interface ConfigurationDialogCallBack {
        void callBack(List<DefectValuesBean> items);
    }

    /**
     * 将json解析为list
     */
    public static <T> List<T> parseList(String json, Type type) {
        // Empty input or the literal "false" yields null, as does any parse exception, which is
        // printed first.
        if (!TextUtils.isEmpty(json) && !"false".equals(json)) {
            try {

                Gson gson = new Gson();
                // A freshly built Gson is an instance of Gson, so this takes the
                // NBSGsonInstrumentation.fromJson branch.
                return !(gson instanceof Gson) ? gson.fromJson(json, type) : NBSGsonInstrumentation.fromJson(gson, json, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public int getStatusBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        // Looks up the platform dimension "status_bar_height" in the android package and returns
        // its size in pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        result = resources.getDimensionPixelSize(resourceId);
        Log.e("==状态栏高度==", "" + result);
        return result;
    }
}
