/*
 * Lifecycle callbacks of a PopoverView: created, showing and shown come from showInView, in that
 * order, and dismissing and dismissed come from dismiss.
 */
package com.zendaren.view;

import android.view.View;

/**
 * Told about a PopoverView's content and its way in and out of sight.
 */
public interface PopoverListener {
    /**
     * The inflated content, before the popover shows.
     */
    void onPopoverViewCreated(View rootView);

    void onPopoverShowing(PopoverView popoverView);

    void onPopoverShown(PopoverView popoverView);

    void onPopoverDismissing(PopoverView popoverView);

    void onPopoverDismissed(PopoverView popoverView);
}
