/*
 * Feeds every touch to a GestureDetector before the usual ViewPager dispatch, turning a single tap
 * into performClick. Both interception and the pager's own touch handling depend on pagingEnabled.
 */
package com.zendaren.layout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A ViewPager whose taps reach its OnClickListener (a plain ViewPager swallows them), and whose
 * swiping can be turned off.
 */
public class ClickableViewPager extends ViewPager {
    private boolean pagingEnabled = true;
    private final GestureDetector tapDetector;

    public ClickableViewPager(Context context) {
        this(context, null);
    }

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }
        });
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each event before children or the pager consume it, so taps are caught
        // even over child views that handle touches.
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When paging is off, && skips super entirely, so the pager never intercepts a drag and
        // children keep every event.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Likewise, touch never scrolls the pager while it is disabled; setCurrentItem is not
        // gated and still changes pages.
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
