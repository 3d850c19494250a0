/*
 * Builds a transparent overlay the size of the container that holds one inflated content view, and
 * places that content with margins above or below an origin rectangle. showInView turns the
 * origin's window coordinates into container coordinates, clamps the content horizontally, adds
 * itself to the container and tells the delegate. dismiss reverses this, after a fade if asked.
 * The delegate is optional, and every callback is skipped while it is null.
 */
package com.zendaren.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A panel of the given layout that floats in a container next to another view: above it for
 * ARROW_DOWN, below it otherwise, centred on it as far as the container allows.
 */
public class PopoverView extends RelativeLayout {
    /**
     * Only this value changes the placement; any other direction puts the content below the
     * origin.
     */
    public static final int ARROW_DOWN = 2;

    private final View contentView;
    private PopoverListener delegate;
    /**
     * Used both as the content's layout size and as its width and height in showInView's placement
     * arithmetic; the default WRAP_CONTENT values are negative constants.
     */
    private Point contentSize = new Point(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    public PopoverView(Context context, int layoutResId, int backgroundColor) {
        super(context);
        // Inflated with this view as the parent for its layout params but not attached; showInView
        // adds it.
        contentView = LayoutInflater.from(context).inflate(layoutResId, this, false);
        contentView.setBackgroundColor(backgroundColor);
    }

    public void setDelegate(PopoverListener delegate) {
        this.delegate = delegate;
    }

    public void setContentSizeForViewInPopover(Point size) {
        this.contentSize = size;
    }

    /**
     * The view's frame in window coordinates.
     */
    public static Rect getFrameForView(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Width and height come from the last layout pass, so a view that has not been laid out
        // yet gives an empty rect at its location.
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * origin is in window coordinates, as getFrameForView gives it.
     */
    public void showInView(RelativeLayout container, Rect origin, int arrowDirection, boolean animated) {
        // Both callbacks fire on every showInView call, even though the content view was inflated
        // once in the constructor.
        if (delegate != null) {
            delegate.onPopoverViewCreated(contentView);
            delegate.onPopoverShowing(this);
        }
        int[] containerLocation = new int[2];
        container.getLocationInWindow(containerLocation);
        // Example: origin centre x 500, container at window x 100 and content width 200 give left
        // 500 - 100 - 100 = 300, which centres the content on the origin.
        int left = origin.centerX() - containerLocation[0] - contentSize.x / 2;
        // Keeps the content inside the container: with a container 350 wide, the same case gives
        // min(300, 150) = 150, and content wider than the container starts at 0.
        left = Math.max(0, Math.min(left, container.getWidth() - contentSize.x));
        // With ARROW_DOWN the content's bottom edge meets the origin's top; otherwise its top edge
        // meets the origin's bottom.
        int top = arrowDirection == ARROW_DOWN
                ? origin.top - containerLocation[1] - contentSize.y
                : origin.bottom - containerLocation[1];

        LayoutParams contentParams = new LayoutParams(contentSize.x, contentSize.y);
        contentParams.leftMargin = left;
        // Only the top is clamped, at 0; nothing clamps the content at the container's bottom.
        contentParams.topMargin = Math.max(0, top);
        addView(contentView, contentParams);
        // The popover fills the container, so margins measured from the container's top left place
        // the content correctly.
        container.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        if (animated) {
            // Alpha is set to 0 before the fade starts; onPopoverShown is called right away, not
            // when the fade ends.
            setAlpha(0f);
            animate().alpha(1f);
        }
        if (delegate != null) {
            delegate.onPopoverShown(this);
        }
    }

    public void dismiss(boolean animated) {
        if (delegate != null) {
            delegate.onPopoverDismissing(this);
        }
        if (animated) {
            // Removal waits for the fade to end, so onPopoverDismissed comes only after the view
            // has left the container.
            animate().alpha(0f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    removeFromContainer();
                }
            });
        } else {
            removeFromContainer();
        }
    }

    private void removeFromContainer() {
        // The cast holds because showInView adds this view only to a RelativeLayout; with no
        // parent, nothing is removed but the delegate is still told the popover was dismissed.
        if (getParent() != null) {
            ((RelativeLayout) getParent()).removeView(this);
        }
        if (delegate != null) {
            delegate.onPopoverDismissed(this);
        }
    }
}
