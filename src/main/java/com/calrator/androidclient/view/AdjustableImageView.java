package com.calrator.androidclient.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Keeps the drawable's aspect ratio when exactly one dimension is EXACTLY. Inside scrolling
 * ancestors it may grow beyond the offered size.
 */
public class AdjustableImageView extends AppCompatImageView {

    /**
     * Has no initializer. If the superclass constructor calls setAdjustViewBounds, an initializer
     * here would overwrite that value, because field initializers run after super().
     */
    boolean adjustViewBounds;

    public AdjustableImageView(Context context) {
        super(context);
    }

    public AdjustableImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustableImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // TODO maybe deal with paddings?
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (adjustViewBounds) {
            int dWidth = d.getIntrinsicWidth();
            int dHeight = d.getIntrinsicHeight();
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);

            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);

            // Width follows height by the drawable ratio. A height of 300 with a 200x100 drawable
            // gives 600, and the integer division truncates.
            if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
                // Fixed height, adjustable width
                int width = (heightSize * dWidth) / dHeight;
                // Under a scrolling ancestor the width is not clamped to widthSize.
                if (isChildPressDelayed()) {
                    // we resize ourselves to be as large as a fixed size parent
                    // but the parent scroll
                    setMeasuredDimension(width, heightSize);
                } else {
                    // even if our fixed size is larger than the scroll parent
                    // we don't want to ignore that
                    // this allows recyclerview with wrapping children to not
                    // shrink to a small size
                    setMeasuredDimension(Math.min(width, widthSize), Math.min(heightSize, heightSize));
                }
            } else if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
                // Fixed width, adjustable height
                int height = (widthSize * dHeight) / dWidth;
                // Under a scrolling ancestor the height is not clamped to heightSize.
                if (isChildPressDelayed()) {
                    setMeasuredDimension(widthSize, height);
                } else {
                    setMeasuredDimension(Math.min(widthSize, widthSize), Math.min(height, heightSize));
                }
            } else {
                // Neither or both dimensions are fixed: default measuring
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setAdjustViewBounds(boolean b) {
        // Kept before calling super, so onMeasure sees the same flag.
        this.adjustViewBounds = b;

        super.setAdjustViewBounds(b);
    }

    // Whether any ancestor delays the pressed state of its children, as scrolling containers do
    private boolean isChildPressDelayed() {
        // Walks up to the first parent that is not a ViewGroup, such as the view root.
        for (ViewParent p = getParent(); p != null && p instanceof ViewGroup; p = p.getParent()) {
            if (((ViewGroup) p).shouldDelayChildPressedState()) {
                return true;
            }
        }
        return false;
    }
}
