/*
 * Turns the pager's sideways page movement into vertical movement with a fade, for use by the
 * vertical pager.
 */
package com.lanvitor.android.sdk.panoramiccamera.help;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class VerticalTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        float alpha = 0;
        // At position 0.25 alpha is 0.75, and at -0.25 it is also 0.75; at exactly -1, or beyond
        // either side, the page is hidden.
        if ( 0 <= position && position <= 1) {
            alpha = 1 - position;
        } else if ( -1 < position && position < 0 ) {
            alpha = position + 1;
        }
        view.setAlpha(alpha);
        // Cancels the pager's own sideways offset, then shifts the page vertically by position
        // times height.
        view.setTranslationX(view.getWidth() * -position);
        float yPosition = position * view.getHeight();
        view.setTranslationY(yPosition);
    }
}
