/*
 * ButterKnife binding for the car detail screen. The constructor first lets the base binding
 * handle the inherited views, then looks up the four required views by ID in the source view and
 * casts each to its field type. A missing view or a wrong type makes the lookup fail with a
 * message that names the field. unbind reads target before super.unbind and then nulls the four
 * fields, so the activity no longer refers to views after unbinding.
 */
package com.velvimex.socialdetection.archives.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.archives.view.ArchivesObservableScrollView;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class ArchivesCarDetailActivity_ViewBinding<T extends ArchivesCarDetailActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public ArchivesCarDetailActivity_ViewBinding(T target, View source) {
        super(target, source);

        // The lookups use R IDs, which match the R2 IDs in the @BindView annotations; the
        // description string names the field in the error message.
        target.car_detail_banner_back_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_banner_back_llyt, "field 'car_detail_banner_back_llyt'", LinearLayout.class);
        target.checkQuickPricingBtn = Utils.findRequiredViewAsType(source, R.id.check_valuation_quick_pricing, "field 'checkQuickPricingBtn'", Button.class);
        target.carDetailRefreshLayout = Utils.findRequiredViewAsType(source, R.id.car_detail_refresh_layout, "field 'carDetailRefreshLayout'", SwipeRefreshLayout.class);
        target.car_detail_ob_scroll = Utils.findRequiredViewAsType(source, R.id.car_detail_ob_scroll, "field 'car_detail_ob_scroll'", ArchivesObservableScrollView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target. car_detail_banner_back_llyt = null;
        target.checkQuickPricingBtn = null;
        target.carDetailRefreshLayout = null;
        target.car_detail_ob_scroll = null;
    }
}
