// Stand-in for Android-PickerView's CustomListener (the picker library is not served): gets the inflated custom
// layout so the caller can wire its own buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
