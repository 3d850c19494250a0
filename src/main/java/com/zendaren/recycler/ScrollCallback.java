/*
 * Receives the scroll deltas that ScrollListenerDelegate forwards from a RecyclerView.
 */
package com.zendaren.recycler;

import android.support.v7.widget.RecyclerView;

public interface ScrollCallback {
    void onScrolled(RecyclerView recyclerView,int dx, int dy);
}
