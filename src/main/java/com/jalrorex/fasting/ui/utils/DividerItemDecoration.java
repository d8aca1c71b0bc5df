/*
 * RecyclerView decoration that loads the theme's list divider drawable and holds one of two
 * orientation constants. onDrawOver passes the canvas and parent to drawVertical or drawHorizontal
 * according to that orientation.
 */
package com.jalrorex.fasting.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;
    private int mOrientation;
    private Drawable mDivider;

    /**
     * Single-attribute array, so the divider drawable is read from index 0 of the resulting
     * TypedArray.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    public DividerItemDecoration(Context context, int orientation) {
        // Resolves the attribute against the theme of the given context. The drawable must be read
        // before recycle, which returns the TypedArray to the system pool.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }
    public void setOrientation(int orientation) {
        // Rejects any value other than 0 or 1; because the constructor calls this method, a bad
        // orientation throws at construction.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        // setOrientation allows only two values, so the else branch runs only for HORIZONTAL_LIST.
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);

        } else {
            drawHorizontal(c, parent);
        }
    }
    public void drawVertical(Canvas c, RecyclerView parent) {
    }
    public void drawHorizontal(Canvas c, RecyclerView parent) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    }
}
