/*
 * Custom layout that inflates the help screen into itself, connects a vertical pager to the
 * two-page help adapter, and keeps an arrow icon in step with the selected page. The page-change
 * listener records the selected index in currentIndex. The arrow area's click handler reads that
 * index to jump to the other page. Back and start-camera actions are handed to the host through
 * the two setters, which rely on initView having already looked up those views during
 * construction.
 */
package com.lanvitor.android.sdk.panoramiccamera.help;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanvitor.android.sdk.panoramiccamera.R;

public class PanoramicHelpView extends RelativeLayout{
    private VerticalViewPager mHelpVp;
    private ImageView mArrowIv;
    private TextView mBackTv;
    private Button mCameraBtn;

    public PanoramicHelpView(Context context) {
        this(context, null);
    }

    public PanoramicHelpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanoramicHelpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root and attachToRoot true makes the layout's views children of
        // this view, so the findViewById calls in initView can only succeed after this line.
        LayoutInflater.from(context).inflate(R.layout.panoramic_help, this, true);
        initView();
    }

    private void initView() {
        mHelpVp = findViewById(R.id.panoramic_help_vp);
        mArrowIv = findViewById(R.id.panoramic_help_arrow_iv);
        findViewById(R.id.panoramic_help_arrow_llyt).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentIndex starts at 0 and changes only in onPageSelected, so a tap on page 0
                // moves to page 1, and a tap on any other page returns to page 0.
                if(currentIndex == 0) {
                    mHelpVp.setCurrentItem(1);
                }else {
                    mHelpVp.setCurrentItem(0);
                }
            }
        });
        mBackTv = findViewById(R.id.panoramic_help_back_tv);
        mCameraBtn = findViewById(R.id.panoramic_help_camera_btn);
        PanoramicHelpAdapter helpAdapter = new PanoramicHelpAdapter(getContext());
        mHelpVp.setAdapter(helpAdapter);
        mHelpVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the down-arrow drawable and any other page the up-arrow drawable,
                // so the icon flips each time the selection changes.
                if(position == 0) {
                    mArrowIv.setImageResource(R.drawable.panoramic_scroll_down_arrow);
                }else {
                    mArrowIv.setImageResource(R.drawable.panoramic_scroll_up_arrow);
                }
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Index of the selected page as last reported by onPageSelected; it defaults to 0, matching
     * the pager's initial page.
     */
    private int currentIndex;

    public void setBackClickListener(OnClickListener listener) {
        mBackTv.setOnClickListener(listener);
    }

    public void setStartCameraClickListener(OnClickListener listener) {
        mCameraBtn.setOnClickListener(listener);
    }
}
