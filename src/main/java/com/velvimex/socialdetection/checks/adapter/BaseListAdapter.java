/*
 * Base for ListView-style adapters over a list, treating a null or empty list as having no rows.
 * Subclasses create each row in getItemView, which getView calls directly, and can read or replace
 * the protected items list. Item ids are the positions themselves.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> items;

    public BaseListAdapter(List<T> items, Context context) {
        this.items = items;
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so a subclass can hold null items without the list view
        // failing on getCount.
        if (items == null || items.size() <= 0) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Null is returned for a null or empty list; with items present, a position out of range
        // still throws from List.get.
        if (items == null || items.size() <= 0) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }


    protected abstract View getItemView(int position, View convertView, ViewGroup parent);
}
