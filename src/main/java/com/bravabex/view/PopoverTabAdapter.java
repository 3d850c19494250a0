/*
 * Adapts a list of TabItemButton objects, held by reference, to popover rows. onCreateViewHolder
 * inflates popover_cell, onBindViewHolder fills it from the tab at that position, and each holder
 * sends its own row clicks to the shared ItemClickListener.
 */
package com.bravabex.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravabex.LayoutResources;
import com.bravabex.ViewIds;
import com.zendaren.recycler.ItemClickListener;

import java.util.ArrayList;

/**
 * The "more" popover of HPTabBar: one row per overflow tab, with the section's icon and title in
 * the tab's inverted colours. A row tap reports its position to the listener.
 */
public class PopoverTabAdapter extends RecyclerView.Adapter<PopoverTabAdapter.TabRowHolder> {

    private final Context context;
    private final ArrayList<TabItemButton> tabs;
    private final ItemClickListener clickListener;

    public PopoverTabAdapter(Context context, ArrayList<TabItemButton> tabs, ItemClickListener clickListener) {
        this.context = context;
        // The list is not copied. Changes to the caller's list show only after the caller notifies
        // the adapter.
        this.tabs = tabs;
        this.clickListener = clickListener;
    }

    @Override
    public TabRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabRowHolder(LayoutInflater.from(context).inflate(LayoutResources.popover_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(TabRowHolder holder, int position) {
        TabItemButton tab = tabs.get(position);
        // newDrawable gives each row its own instance from the shared constant state. A row's
        // bounds and pressed state then never disturb the tab's drawable or other rows.
        holder.itemView.setBackground(tab.getInvertedBackground().getConstantState().newDrawable());
        holder.title.setText(tab.getSection().getTitle());
        holder.title.setTextColor(tab.getInvertedTextColor());
        // Glide loads the icon asynchronously into the recycled ImageView, replacing any pending
        // load for the row's previous tab.
        Glide.with(context).load(tab.getSection().getIcon()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    class TabRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;
        final TextView title;

        TabRowHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(ViewIds.popover_cell_image);
            title = (TextView) itemView.findViewById(ViewIds.popover_cell_title);
            // The whole row is the click target. The holder is its own listener, so no listener is
            // created per bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the current adapter position, which is NO_POSITION (-1) if the row is being
            // removed at tap time.
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
