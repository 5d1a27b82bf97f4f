/*
 * A LinearLayoutManager that sizes its RecyclerView to fit its content by measuring every adapter
 * item itself. onMeasure walks all positions and has measureChild measure each with the scrolling
 * axis unconstrained. It sums item sizes along the orientation and takes the cross-axis size from
 * the first item, and an EXACTLY spec on either axis then overrides the total. The shared
 * childSize array carries each result back from measureChild.
 */
package com.calrator.androidclient.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrappingLinearLayoutManager extends LinearLayoutManager {
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    private int[] childSize = new int[2];

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        // Every item is fetched and measured on each pass, so the cost grows with getItemCount.
        for (int i = 0; i < getItemCount(); i++) {
            if (this.getOrientation() == HORIZONTAL) {
                // Example: three horizontal items 40, 60 and 50 wide give width 150, and the
                // height comes from item 0 alone.
                measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), heightSpec, childSize);
                width = width + childSize[0];
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                measureChild(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), childSize);
                height = height + childSize[1];
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }

        // Only EXACTLY replaces a total; under AT_MOST or UNSPECIFIED the summed content size is
        // used as is.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }

        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }

        setMeasuredDimension(width, height);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] measuredDimension) {

        final View view = recycler.getViewForPosition(position);

        // GONE items add nothing to either axis.
        if (view.getVisibility() == View.GONE) {
            measuredDimension[0] = 0;
            measuredDimension[1] = 0;
            return;
        }
        super.measureChildWithMargins(view, 0, 0);

        final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();


        int childWidthSpec = ViewGroup.getChildMeasureSpec(
                widthSpec,
                getPaddingLeft()
                        + getPaddingRight()
                        + getDecoratedLeft(view)
                        + getDecoratedRight(view), p.width);

        int childHeightSpec = ViewGroup.getChildMeasureSpec(
                heightSpec,
                getPaddingTop()
                        + getPaddingBottom()
                        + getDecoratedTop(view)
                        + getDecoratedBottom(view), p.height);

        // This measure uses specs built from the caller's spec minus padding and decorations, so
        // its result replaces the one from measureChildWithMargins.
        view.measure(childWidthSpec, childHeightSpec);

        // Measured size including margins
        measuredDimension[0] = getDecoratedMeasuredWidth(view) + p.leftMargin
                + p.rightMargin;
        measuredDimension[1] = getDecoratedMeasuredHeight(view) + p.bottomMargin
                + p.topMargin;

        // The view is handed back to the recycler so the later layout pass can reuse it.
        recycler.recycleView(view);
    }

    protected WrappingLinearLayoutManager() {
        super(null, HORIZONTAL, false);
    }
}
