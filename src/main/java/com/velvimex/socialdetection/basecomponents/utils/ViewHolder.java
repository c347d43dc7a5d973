/*
 * Caches child views per row view. A SparseArray keyed by view id is stored in the row's tag, so
 * findViewById runs once per id. The row's tag must not hold anything else, or the cast fails.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 一个万能的ViewHolder
 * 1.减少布局View对象的创建
 * 2.对于一个View中存在多个View对象的情况，使用SparseArray<View>
 */
public class ViewHolder {

    /**
     * 通过viewId获取控件
     *
     * @param view
     * @param viewId
     * @return
     */
    public static <T extends View> T findCachedView(View view, int viewId) {
        SparseArray<View> views = (SparseArray<View>) view.getTag();
        if (views == null) {
            views = new SparseArray<View>();
            view.setTag(views);
        }
        View child = views.get(viewId);
        if (child == null) {
            child = view.findViewById(viewId);
            views.put(viewId, child);
        }
        return (T) child;
    }
}
