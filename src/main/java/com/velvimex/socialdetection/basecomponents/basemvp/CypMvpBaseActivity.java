package com.velvimex.socialdetection.basecomponents.basemvp;

import android.os.Bundle;

import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;

/**
 * MVP base screen: creates its presenter and attaches itself as the view before the base screen
 * runs init().
 */
public abstract class CypMvpBaseActivity<V, P extends CYPBasePresenter<V>> extends BaseActivity {
    protected P presenter;

    public abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
    }
}
