package com.lanvitor.android.sdk.prome.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvitor.android.sdk.prome.Prome;
import com.lanvitor.android.sdk.prome.R;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;

/**
 * Default dialog: the configured upgrade layout with a title, the release notes, an upgrade
 * button and a cancel button that a forced upgrade hides.
 */
public class SimpleUpgradeViewGetter implements UpgradeViewGetter {

    @Override
    public View getUpgradeView(Activity activity, ViewGroup parent, UpgradeInfo info,
                               View.OnClickListener upgradeListener, View.OnClickListener cancelListener) {
        View view = LayoutInflater.from(activity).inflate(Prome.config.getUpgradeLayoutId(), parent, false);
        TextView title = view.findViewById(R.id.prome_upgrade_title);
        TextView content = view.findViewById(R.id.prome_upgrade_content);
        View upgrade = view.findViewById(R.id.prome_upgrade_btn);
        View cancel = view.findViewById(R.id.prome_upgrade_cancel);
        if (title != null) {
            String version = TextUtils.isEmpty(info.getVersion()) ? "" : " " + info.getVersion();
            title.setText(TextUtils.isEmpty(info.getTitle()) ? "发现新版本" + version : info.getTitle());
        }
        if (content != null) {
            content.setText(info.getContent());
        }
        if (upgrade != null) {
            upgrade.setOnClickListener(upgradeListener);
        }
        if (cancel != null) {
            cancel.setVisibility(info.getUpgradeStrategy() == 1 ? View.GONE : View.VISIBLE);
            cancel.setOnClickListener(cancelListener);
        }
        return view;
    }
}
