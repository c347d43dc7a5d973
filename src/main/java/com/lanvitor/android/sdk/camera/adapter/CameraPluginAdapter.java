package com.lanvitor.android.sdk.camera.adapter;

import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugins of the current type (shown when there are several), the selected one highlighted.
 */
public class CameraPluginAdapter extends SelectableTextAdapter<CameraPlugin> {

    private OnPluginSelectedListener mListener;

    public CameraPluginAdapter() {
        super(new ArrayList<CameraPlugin>());
    }

    public void setOnPluginSelectedListener(OnPluginSelectedListener listener) {
        mListener = listener;
    }

    /**
     * New plugins; the first one is selected.
     */
    public void updateData(List<CameraPlugin> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mSelected = 0;
        notifyDataSetChanged();
    }

    @Override
    String getLabel(CameraPlugin plugin) {
        return plugin.getPluginName();
    }

    @Override
    void onSelected(CameraPlugin plugin, int position) {
        if (mListener != null) {
            mListener.onPluginSelected(plugin, position);
        }
    }

    public interface OnPluginSelectedListener {
        void onPluginSelected(CameraPlugin plugin, int position);
    }
}
