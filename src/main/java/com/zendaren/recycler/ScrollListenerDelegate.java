package com.zendaren.recycler;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ey;

public class ScrollListenerDelegate extends ey {
    private ScrollCallback delegate;

    public ScrollListenerDelegate(ScrollCallback scrollCallback){
        this.delegate = scrollCallback;
    }

    @Override
    public void a(RecyclerView recyclerView, int dx, int dy) {
        super.a(recyclerView, dx, dy);
        // The delegate must be non-null. It runs after the parent handler.
        delegate.onScrolled(recyclerView,dx,dy);
    }
}
