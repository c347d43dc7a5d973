package com.lanvitor.android.sdk.camera.adapter;

import com.lanvitor.android.sdk.camera.enums.MainType;

import java.util.List;

/**
 * The type bar: one label per main type, the selected one highlighted.
 */
public class MainTypeAdapter extends SelectableTextAdapter<MainType> {

    private OnMainTypeSelectedListener mListener;

    public MainTypeAdapter(List<MainType> list) {
        super(list);
    }

    public void setMainTypeSelectedListener(OnMainTypeSelectedListener listener) {
        mListener = listener;
    }

    @Override
    String getLabel(MainType type) {
        return type.getTitle();
    }

    @Override
    void onSelected(MainType type, int position) {
        if (mListener != null) {
            mListener.onMainTypeSelected(type, position);
        }
    }

    public interface OnMainTypeSelectedListener {
        void onMainTypeSelected(MainType mainType, int position);
    }
}
