package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

/**
 * Fills SocialDetectionEntryActivity's view fields from social_activity_cloud_detection_entry. Each
 * lookup throws if the id is missing or the view has another type.
 */
public class SocialDetectionEntryActivity_ViewBinding<T extends SocialDetectionEntryActivity> extends BaseActivity_ViewBinding<T> {
    public SocialDetectionEntryActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        target.ll_social_info_views = Utils.findRequiredViewAsType(source, R.id.ll_social_info_views, "field 'll_social_info_views'", LinearLayout.class);
        target.cloud_upload_btn = Utils.findRequiredViewAsType(source, R.id.cloud_upload_btn, "field 'cloud_upload_btn'", Button.class);
        target.social_detection_head = Utils.findRequiredViewAsType(source, R.id.social_detection_head, "field 'social_detection_head'", RelativeLayout.class);
        target.social_detection_head_tv_below = Utils.findRequiredViewAsType(source, R.id.social_detection_head_tv_below, "field 'social_detection_head_tv_below'", TextView.class);
        target.social_detection_head_iv = Utils.findRequiredViewAsType(source, R.id.social_detection_head_iv, "field 'social_detection_head_iv'", ImageView.class);
        target.social_detection_head_tv = Utils.findRequiredViewAsType(source, R.id.social_detection_head_tv, "field 'social_detection_head_tv'", TextView.class);
        target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
        target.checkEmptyViewImg = Utils.findRequiredViewAsType(source, R.id.check_empty_view_img, "field 'checkEmptyViewImg'", ImageView.class);
        target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
        target.cloud_detection_sv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_sv, "field 'cloud_detection_sv'", ScrollView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.root = null;
        target.ll_social_info_views = null;
        target.cloud_upload_btn = null;
        target.social_detection_head = null;
        target.social_detection_head_tv_below = null;
        target.social_detection_head_iv = null;
        target.social_detection_head_tv = null;
        target.checkEmptyViewLayout = null;
        target.checkEmptyViewImg = null;
        target.checkEmptyReload = null;
        target.cloud_detection_sv = null;
    }
}
