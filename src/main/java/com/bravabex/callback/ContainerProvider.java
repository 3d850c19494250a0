package com.bravabex.callback;

import android.widget.RelativeLayout;

/**
 * Provides the root container view to be filled with content.
 */
public interface ContainerProvider extends ConfigListener {

    /**
     * Prepares the root view.
     *
     * @return Returns a root view.
     */
    RelativeLayout getRootLayout();
}
