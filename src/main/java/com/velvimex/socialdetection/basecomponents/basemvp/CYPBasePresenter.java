/*
 * A base presenter that holds the view it drives, which stays null until attachView is called.
 */
package com.velvimex.socialdetection.basecomponents.basemvp;

import android.content.Context;

import java.lang.ref.WeakReference;

public abstract class CYPBasePresenter<T> {

    /**
     * Public and unchecked; subclasses must not use it before attachView has supplied a view.
     */
    public T view;

    public void attachView(T view) {
        this.view = view;
    }

    public CYPBasePresenter() {

    }

    public CYPBasePresenter(Context context) {
        new WeakReference<>(context);
    }
}
