package com.bravabex.callback;

import android.view.View;

/**
 * Provides a view that is shown while a request is running.
 */
public interface RootViewProvider {

    /**
     * Provides the view that is shown while a request is running.
     *
     * @return Returns the root view.
     */
    View getRootView();
}
