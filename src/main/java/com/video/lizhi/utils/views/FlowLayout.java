/*
 * Wraps children into rows like words in a paragraph. onMeasure counts rows and sizes the view,
 * and onLayout repeats the same wrapping to place each child. The recorded row count lets callers
 * size a container to a limited number of rows. Child sizes include margins, so every child must
 * carry MarginLayoutParams.
 */
package com.video.lizhi.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children left to right in rows, starting a new row when the next child doesn't fit.
 */
public class FlowLayout extends ViewGroup {
    /**
     * Row count from the most recent onMeasure, or zero before the first measure.
     */
    private int lines;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit everything fits on one row. Otherwise the limit is the content width
        // inside padding.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0, rowHeight = 0, usedWidth = 0, height = 0, rows = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // widthUsed is 0, so each child may take the whole content width, as if it were alone
            // in a row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The first visible child opens row one, and later ones wrap when they would overflow.
            // For example, with maxWidth 300 and widths 120, 120, 100, the total 240 fits but 340
            // doesn't, so the third child starts row two. A child wider than maxWidth still gets a
            // row of its own.
            if (rows == 0 || rowWidth + w > maxWidth) {
                // Closes the previous row by adding its height. On the first child rowHeight is
                // still 0, so nothing is added.
                height += rowHeight;
                rows++;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += w;
            rowHeight = Math.max(rowHeight, h);
            usedWidth = Math.max(usedWidth, rowWidth);
        }
        lines = rows;
        // Adds the last row, which is still open after the loop.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        // An exact width is kept. Otherwise the widest row plus padding is requested, and
        // resolveSize caps it to any AT_MOST limit.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The row limit here comes from the final bounds rather than measure's maxWidth. The two
        // agree when the layout gets the width it measured.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap rule as onMeasure, written as x past the left padding so the first child
            // of a row never wraps, even when too wide.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            // Margins offset the child inside its slot, and the slot advances by the full width
            // including margins.
            int left = x + lp.leftMargin, top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    /**
     * The number of rows at the last measure.
     */
    public int getLenths() {
        return lines;
    }

    /**
     * The height of one row: the first child's height with its margins.
     */
    public int getItemHeight() {
        if (getChildCount() == 0) {
            return 0;
        }
        View child = getChildAt(0);
        // An unmeasured first child is measured unconstrained so its height is known before
        // layout.
        if (child.getMeasuredHeight() == 0) {
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    /**
     * Sizes box to show up to maxLines rows.
     */
    public void setMaxLines(int maxLines, View box) {
        ViewGroup.LayoutParams params = box.getLayoutParams();
        // Clamps between one row and maxLines, taking each row as tall as the first child. With 5
        // rows, maxLines 3 and item height 40, box gets 120. With no rows measured yet it gets one
        // row, 40.
        params.height = getItemHeight() * Math.min(maxLines, Math.max(lines, 1));
        box.setLayoutParams(params);
    }

    /**
     * onMeasure and onLayout cast every child's params to MarginLayoutParams, so these overrides
     * reject or convert anything else.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}

