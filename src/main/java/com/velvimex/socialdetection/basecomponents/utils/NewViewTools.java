/*
 * Wires a search or input field to its clear icon and a submit button. The icon shows only while
 * the field has focus and text. After each edit of the field, the button is enabled, with its
 * normal background, only when every field in the given array has text.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class NewViewTools {

    /**
     * Shared by every field bound through this class, so binding a second field resets the focus
     * state seen by the first.
     */
    private static boolean focused;
    private static boolean allowSubmit = true;

    /**
     * The watcher is attached only to searchEdit, so the other fields in list change the button
     * state only when searchEdit is edited next. Clicking the clear icon runs submitClickListener,
     * not a built-in clear.
     */
    public static EditText bindSearchField(Context context, final EditText searchEdit, final EditText[] list, final ImageView clearIcon, View.OnClickListener submitClickListener, final TextView submitButton, final int bgdisable, final int bg) {
        focused = false;
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View arg0, boolean hasFocus) {
                if (hasFocus) {
                    focused = true;
                    if (!TextUtils.isEmpty(searchEdit.getText())) {
                        clearIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    focused = false;
                    clearIcon.setVisibility(View.INVISIBLE);
                }
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hides the icon when text is typed into an unfocused field or when the field
                // becomes empty.
                if (focused && !TextUtils.isEmpty(s)) {
                    clearIcon.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isEmpty = false;
                // Stops at the first empty field. An empty list leaves isEmpty false, so the
                // button depends only on allowSubmit.
                for (int i = 0; i < list.length; i++) {

                    list[i].getId();
                    if (TextUtils.isEmpty(list[i].getText())) {
                        isEmpty = true;
                        break;
                    }

                }

                if (!isEmpty && allowSubmit) {
                    submitButton.setEnabled(true);
                    submitButton.setBackgroundResource(bg);
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundResource(bgdisable);
                }
                return;
            }

        });

        clearIcon.setOnClickListener(submitClickListener);
        return searchEdit;
    }

}
