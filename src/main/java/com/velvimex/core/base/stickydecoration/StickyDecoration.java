package com.velvimex.core.base.stickydecoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.core.base.stickydecoration.listener.GroupListener;

/**
 * Draws a group title above the first row of each group (and keeps the current group's title
 * pinned at the top), with dividers between rows of one group. The first {@code headerCount}
 * positions are header views and get neither.
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {
    private final GroupListener groupListener;
    private int groupBackground = Color.parseColor("#F2F2F2");
    private int groupHeight = 80;
    private int divideColor = Color.parseColor("#CCCCCC");
    private int divideHeight = 0;
    private int divideLeft = 0;
    private int groupTextColor = Color.BLACK;
    private int groupTextSize = 40;
    private int textSideMargin = 10;
    private int headerCount = 0;

    private final Paint groupPaint = new Paint();
    private final Paint dividePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private StickyDecoration(GroupListener groupListener) {
        this.groupListener = groupListener;
    }

    private void applyPaints() {
        groupPaint.setColor(groupBackground);
        dividePaint.setColor(divideColor);
        textPaint.setColor(groupTextColor);
        textPaint.setTextSize(groupTextSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    private String groupName(int position) {
        if (position < headerCount || groupListener == null) {
            return null;
        }
        return groupListener.getGroupName(position);
    }

    private boolean isFirstInGroup(int position) {
        String name = groupName(position);
        if (name == null) {
            return false;
        }
        if (position <= headerCount) {
            return true;
        }
        return !TextUtils.equals(name, groupName(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position < headerCount) {
            return;
        }
        if (isFirstInGroup(position)) {
            outRect.top = groupHeight;
        } else if (groupName(position) != null) {
            outRect.top = divideHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        String previous = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String name = groupName(position);
            if (name == null) {
                continue;
            }
            if (!isFirstInGroup(position)) {
                c.drawRect(left + divideLeft, child.getTop() - divideHeight, right, child.getTop(), dividePaint);
            }
            if (name.equals(previous)) {
                continue;
            }
            previous = name;
            int bottom = Math.max(groupHeight, child.getTop());
            // The next group's title pushes the pinned one up.
            if (position + 1 < state.getItemCount()) {
                String next = groupName(position + 1);
                if (next != null && !name.equals(next) && child.getBottom() < bottom) {
                    bottom = child.getBottom();
                }
            }
            c.drawRect(left, bottom - groupHeight, right, bottom, groupPaint);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = bottom - (groupHeight - (fm.bottom - fm.top)) / 2f - fm.bottom;
            c.drawText(name, left + textSideMargin, baseline, textPaint);
        }
    }

    public static class Builder {
        private final StickyDecoration decoration;

        private Builder(GroupListener listener) {
            decoration = new StickyDecoration(listener);
        }

        public static Builder init(GroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupBackground(int color) {
            decoration.groupBackground = color;
            return this;
        }

        public Builder setGroupHeight(int height) {
            decoration.groupHeight = height;
            return this;
        }

        public Builder setDivideColor(int color) {
            decoration.divideColor = color;
            return this;
        }

        public Builder setDivideHeight(int height) {
            decoration.divideHeight = height;
            return this;
        }

        public Builder setDivideLeft(int left) {
            decoration.divideLeft = left;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            decoration.groupTextColor = color;
            return this;
        }

        public Builder setGroupTextSize(int size) {
            decoration.groupTextSize = size;
            return this;
        }

        public Builder setTextSideMargin(int margin) {
            decoration.textSideMargin = margin;
            return this;
        }

        public Builder setHeaderCount(int count) {
            decoration.headerCount = count;
            return this;
        }

        public StickyDecoration build() {
            decoration.applyPaints();
            return decoration;
        }
    }
}
