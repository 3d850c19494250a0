/*
 * Walks a view tree depth first. For each view it detaches the background drawable's callback,
 * clears an ImageView's image, and logs the view through Logger.
 */
package com.zendaren.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Lets go of the drawables of a view tree that is being torn down, so their bitmaps can be freed
 * before the views themselves are collected.
 */
public final class ViewRecycler {
    /**
     * A null root is ignored. The tag is only logged.
     */
    public static void recycleViewTree(View root, String tag) {
        if (root == null) {
            return;
        }
        Drawable background = root.getBackground();
        if (background != null) {
            // Setting the callback to null drops the drawable's reference back to this view; the
            // background itself stays set on the view.
            background.setCallback(null);
        }
        if (root instanceof ImageView) {
            ((ImageView) root).setImageDrawable(null);
        }
        // Children are handled after their parent, and each view is logged only after its whole
        // subtree, so the root's log line comes last.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                recycleViewTree(group.getChildAt(i), tag);
            }
        }
        Logger.log(tag, "recycled " + root.getClass().getSimpleName());
    }
}
