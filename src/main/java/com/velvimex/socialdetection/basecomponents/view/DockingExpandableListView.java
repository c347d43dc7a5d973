package com.velvimex.socialdetection.basecomponents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.velvimex.socialdetection.basecomponents.utils.controller.IDockingController;
import com.velvimex.socialdetection.basecomponents.utils.controller.IDockingHeaderUpdateListener;

/**
 * ExpandableListView that keeps the header of the group on top pinned above the list. The adapter
 * (an {@link IDockingController}) says per position whether the header is hidden (1), being pushed
 * up by the next group (2) or docked (3).
 */
public class DockingExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    private View dockingHeader;
    private IDockingHeaderUpdateListener listener;
    private int dockingHeaderWidth;
    private int dockingHeaderHeight;
    private boolean dockingHeaderVisible;
    private int dockingHeaderState = IDockingController.DOCKING_HEADER_HIDDEN;

    public DockingExpandableListView(Context context) {
        this(context, null);
    }

    public DockingExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DockingExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnScrollListener(this);
    }

    public void setDockingHeader(View header, IDockingHeaderUpdateListener listener) {
        this.dockingHeader = header;
        this.listener = listener;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (dockingHeader != null) {
            measureChild(dockingHeader, widthMeasureSpec, heightMeasureSpec);
            dockingHeaderWidth = dockingHeader.getMeasuredWidth();
            dockingHeaderHeight = dockingHeader.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (dockingHeader != null) {
            dockingHeader.layout(0, 0, dockingHeaderWidth, dockingHeaderHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dockingHeaderVisible && dockingHeader != null) {
            drawChild(canvas, dockingHeader, getDrawingTime());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateDockingHeader(firstVisibleItem);
    }

    private void updateDockingHeader(int firstVisibleItem) {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (dockingHeader == null || !(adapter instanceof IDockingController)) {
            return;
        }
        long packed = getExpandableListPosition(firstVisibleItem);
        int groupPosition = getPackedPositionGroup(packed);
        int childPosition = getPackedPositionChild(packed);
        if (groupPosition < 0) {
            dockingHeaderVisible = false;
            return;
        }
        int state = ((IDockingController) adapter).getDockingState(groupPosition, childPosition);
        dockingHeaderState = state;
        switch (state) {
            case IDockingController.DOCKING_HEADER_HIDDEN:
                dockingHeaderVisible = false;
                break;
            case IDockingController.DOCKING_HEADER_DOCKED:
                if (listener != null) {
                    listener.onUpdate(dockingHeader, groupPosition, isGroupExpanded(groupPosition));
                }
                dockingHeader.layout(0, 0, dockingHeaderWidth, dockingHeaderHeight);
                dockingHeaderVisible = true;
                break;
            case IDockingController.DOCKING_HEADER_DOCKING:
            default:
                if (listener != null) {
                    listener.onUpdate(dockingHeader, groupPosition, isGroupExpanded(groupPosition));
                }
                View first = getChildAt(0);
                int bottom = first != null ? first.getBottom() : dockingHeaderHeight;
                int offset = Math.min(0, bottom - dockingHeaderHeight);
                dockingHeader.layout(0, offset, dockingHeaderWidth, dockingHeaderHeight + offset);
                dockingHeaderVisible = true;
                break;
        }
        invalidate();
    }

    public int getDockingHeaderState() {
        return dockingHeaderState;
    }
}
