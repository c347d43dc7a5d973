package com.velvimex.core.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base fragment: inflates {@link #getContentLayout()} and hands the view to {@link #init}.
 */
public abstract class AbsBaseFragment extends Fragment {
    protected View mContentView;
    private int fragmentType;
    private int fragmentStatus;

    protected abstract int getContentLayout();

    protected abstract void init(Bundle savedInstanceState, View contentView);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(getContentLayout(), container, false);
        init(savedInstanceState, mContentView);
        return mContentView;
    }

    public void setFragmentType(int type) {
        this.fragmentType = type;
    }

    public int getFragmentType() {
        return fragmentType;
    }

    protected void setFragmentStatus(int status) {
        this.fragmentStatus = status;
    }

    public int getFragmentStatus() {
        return fragmentStatus;
    }
}
