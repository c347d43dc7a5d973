/*
 * Single callback that receives an int position and an int id.
 */
package com.velvimex.socialdetection.basecomponents.view.library.listener;

public interface OnGroupClickListener {

    void onClick(int position, int id);
}
