/*
 * RelativeLayout that, while shouldBeSquare is true (the default), passes its width spec as the
 * height spec as well, so its height follows its width. setShouldBeSquare(false) measures with the
 * original height spec again.
 */
package com.bravabex.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareWidthRelativeLayout extends RelativeLayout
{
    private boolean shouldBeSquare = true;

    public SquareWidthRelativeLayout(Context context)
    {
        super(context);
    }

    public SquareWidthRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SquareWidthRelativeLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public SquareWidthRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Example: a width spec of exactly 300 pixels also becomes the height spec, giving a 300
        // by 300 layout whatever height the parent offered.
        if (shouldBeSquare)
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setShouldBeSquare(boolean shouldBeSquare)
    {
        this.shouldBeSquare = shouldBeSquare;
        // Triggers a new measure pass so that the switch shows without waiting for another layout
        // change.
        requestLayout();
    }
}
