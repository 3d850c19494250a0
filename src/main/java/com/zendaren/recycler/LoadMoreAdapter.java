/*
 * RecyclerView adapter base that shows a list of items and, when enabled, a loader cell after the
 * last item, leaving item views to subclasses. The loader has a reserved view type so that
 * onCreateViewHolder can route it to its own holder. None of the setters notify the RecyclerView,
 * so callers do that after changing the items or the loader flag.
 */
package com.zendaren.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class LoadMoreAdapter<VH extends RecyclerView.ViewHolder, I> extends RecyclerView.Adapter<VH> {
    protected boolean showLoader = false;

    protected ItemClickListener clickListener;

    protected List<I> items;

    @Override
    public int getItemCount() {
        // No items means no rows, even with the loader on; 3 items with the loader on give 4 rows.
        return items != null && items.size() > 0 ? showLoader ? items.size() + 1 : items.size() : 0;
    }

    // 756802 is the view type reserved for the loader cell
    @Override
    public int getItemViewType(int position) {
        // getItemType is also asked for the loader's position, which is one past the last item.
        int type = getItemType(position);
        if (type == 756802)
            throw new ReservedViewTypeException("The view type integer value specified is the same as the reserved Loader Cell type value.");
        return (showLoader && position != 0 && position == getItemCount() - 1 ? 756802 : type);
    }

    protected abstract int getItemType(int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 756802 ? createLoaderViewHolder(parent) : createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        // The loader row is bound through bindItemViewHolder as well, with position equal to the
        // item count.
        bindItemViewHolder(holder, position);
    }

    protected abstract VH createLoaderViewHolder(ViewGroup parent);

    protected abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setItems(List<I> items) {
        this.items = items;
    }

    public void setLoadingVisible(boolean showLoader) {
        this.showLoader = showLoader;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Clears the list given to setItems, which is the caller's own list, so items must not be null
     * here.
     */
    public void clearItems(){
        clickListener = null;
        items.clear();
        items = null;
    }

}
