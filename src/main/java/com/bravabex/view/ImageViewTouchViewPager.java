package com.bravabex.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class ImageViewTouchViewPager extends ViewPager
{
    public ImageViewTouchViewPager(Context context) {
        super(context);
    }

    public ImageViewTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns false when the image has no bitmap rect or is narrower than the screen. Otherwise it
     * returns true while the image edge on the side being revealed has not reached the view's
     * visible edge.
     */
    private boolean canScrollImage(ImageViewTouch zoomView, int direction) {

        boolean canDragFurther = false;

        int widthScreen = getWidthScreen();

        // Get the bitmap rectangle (size and position)
        RectF bitmapRect = zoomView.getBitmapRect();

        // Get the actual visible screen rectangle
        Rect globalRect = new Rect();
        this.getGlobalVisibleRect(globalRect);

        // Comparing both to define if we can drag further...
        if (bitmapRect != null && (int) bitmapRect.width() >= widthScreen) {
            if (direction < 0) {
                // We're dragging to the left
                float diff = Math.abs(bitmapRect.right - globalRect.right);
                // Edges within 1 px count as reached. Right edges at 1081.5 and 1080 differ by
                // 1.5, so dragging continues.
                canDragFurther = diff > 1.0F;
            } else {
                // We're dragging to the right
                float diff = Math.abs(bitmapRect.left - globalRect.left);
                canDragFurther = diff > 1.0F;
            }
        }
        return canDragFurther;
    }

    /**
     * Helper to get the devices width
     * @return The devices screen width
     */
    private int getWidthScreen() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        android.graphics.Point displaySize = new android.graphics.Point();
        display.getSize(displaySize);
        int widthScreen = displaySize.x;
        return widthScreen;
    }

    /**
     * Overriding the default scrolling capability to enable scrolling when the current
     * image can't be more dragged to the correspondig direction
     * @param dx Direction (left < 0 | right > 0)
     * @return The result of the canScrollImage() method if the view is an ImageViewTouch or the default implementation otherwise.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y)
    {
        if (v instanceof ImageViewTouch){
            return canScrollImage((ImageViewTouch) v, dx);
        } else return super.canScroll(v, checkV, dx, x, y);
    }
}
