package com.velvimex.socialdetection.basecomponents.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

/**
 * Letter index whose letters and colour are set by the screen.
 */
public class SideBarLetter extends SideBar {

    public SideBarLetter(Context context) {
        super(context);
    }

    public SideBarLetter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBarLetter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** @param colorRes a colour resource id */
    public void setLetterColor(int colorRes) {
        letterColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setLetters(String[] letters) {
        this.letters = letters == null ? new String[0] : letters;
        requestLayout();
        invalidate();
    }

    public String[] getLetters() {
        return letters;
    }
}
