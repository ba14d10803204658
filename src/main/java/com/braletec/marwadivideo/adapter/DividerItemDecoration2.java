/*
 * Reads the theme's divider once, reserves its height under every row and paints it there.
 */
package com.braletec.marwadivideo.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider below each row of a vertical list, the one orientation the
 * callers pass.
 */
public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerItemDecoration2(Context context, int orientation) {
        // Reads one attribute from the theme; recycle hands the array back, so it must not be used
        // afterwards.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        // The theme must define listDivider: onDraw and getItemOffsets use it with no null check.
        divider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Spans the padded width, from the row's bottom down by the divider height: a row
            // ending at 120 with a 2-pixel divider draws from 120 to 122.
            divider.setBounds(parent.getPaddingLeft(), child.getBottom(),
                    parent.getWidth() - parent.getPaddingRight(), child.getBottom() + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Leaves the same gap below each row, so the divider drawn there does not cover the next
        // row.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }
}
