/*
 * Declares a dialog fragment holding three share-option layout fields, which its view binding
 * fills.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

public class CarDetailShareFragment extends DialogFragment{

	LinearLayout car_detail_share_circle_llyt;
	LinearLayout car_detail_share_friend_llyt;
	LinearLayout car_detail_share_cancel_llyt;

}
