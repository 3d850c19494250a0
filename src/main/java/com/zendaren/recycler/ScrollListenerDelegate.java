/*
 * Passes each RecyclerView scroll event on to a ScrollCallback, so the callback can be implemented
 * without subclassing OnScrollListener; the callback must not be null once scrolling occurs.
 */
package com.zendaren.recycler;

import android.support.v7.widget.RecyclerView;

public class ScrollListenerDelegate extends RecyclerView.OnScrollListener {
    private ScrollCallback delegate;

    public ScrollListenerDelegate(ScrollCallback scrollCallback){
        this.delegate = scrollCallback;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        delegate.onScrolled(recyclerView,dx,dy);
    }
}
