package com.lanvitor.watchdog.service.helper;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A plugin whose menu row carries an on/off switch.
 */
public abstract class SwitchPlugin extends Plugin {

    /**
     * The row's switch was bound; set its initial state here.
     */
    public abstract void onCompoundButtonCreate(SwitchCompat switchCompat);

    public abstract void onCheckedChanged(CompoundButton buttonView, boolean isChecked);

    @Override
    public void onPluginClick(View view) {
    }
}
