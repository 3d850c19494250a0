/*
 * RelativeLayout that, while shouldBeSquare is true (the default), passes its height spec as the
 * width spec as well, so its width follows its height. setShouldBeSquare(false) restores normal
 * measuring with both original specs.
 */
package com.bravabex.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareHeightRelativeLayout extends RelativeLayout
{
    private boolean shouldBeSquare = true;

    public SquareHeightRelativeLayout(Context context)
    {
        super(context);
    }

    public SquareHeightRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SquareHeightRelativeLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public SquareHeightRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Example: with a height spec of exactly 200 pixels, the width spec also becomes exactly
        // 200, giving a 200 by 200 layout whatever width the parent offered.
        if (shouldBeSquare)
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setShouldBeSquare(boolean shouldBeSquare)
    {
        this.shouldBeSquare = shouldBeSquare;
        // requestLayout makes the change take effect in the next measure pass instead of waiting
        // for an unrelated layout.
        requestLayout();
    }
}
