package com.velvimex.socialdetection.checks.view;

import android.view.View;

/**
 *  标签点 单击事件
 */

class PictureTagClickListener implements View.OnClickListener {


    /**
     * 标签点单击事件
     *
     * @param v 标签View
     */
    @Override
    public void onClick(final View v) {

    }

}
