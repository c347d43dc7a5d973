/*
 * Shows one tab item, with a top and a bottom line of text taken from a TabItemBean. The tab's
 * selected state changes only the bottom line's colour and weight.
 */
package com.velvimex.socialdetection.checks.tab;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;

/**
 * Fills its parent and inflates check_tab_item_view into itself. Its lookups therefore expect tv1
 * and tv2 to exist in that layout.
 */
public class TabItemView extends RelativeLayout {
    private TextView tv1,tv2;

    public TabItemView(Context context) {
        this(context, null);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        inflate(context, R.layout.check_tab_item_view, this);
        initViews();
    }

    private void initViews() {
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
    }

    public void setData(TabItemBean bean){
        tv1.setText(bean.getTopText());
        tv2.setText(bean.getBottomText());
    }

    /**
     * Only tv2 changes: selected gives black text, unselected gives grey. Weight is set through
     * the paint's fake bold flag rather than a typeface.
     */
    public void setTVState(boolean isSelected){
        if (isSelected) {
            tv2.setTextColor(Color.parseColor("#000000"));
            TextPaint tp = tv2.getPaint();
            tp.setFakeBoldText(true);
        }else{
            tv2.setTextColor(Color.parseColor("#ACACAC"));
            TextPaint tp = tv2.getPaint();
            tp.setFakeBoldText(false);
        }
    }
}
