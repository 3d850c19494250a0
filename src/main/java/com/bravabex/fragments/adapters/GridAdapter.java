/*
 * Shows one tile per HPSection in a RecyclerView. Each tile is styled from its own section's theme
 * rather than a shared one, and taps reach the ItemClickListener through GridViewHolder.
 */
package com.bravabex.fragments.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravabex.LayoutResources;
import com.bravabex.core.hpconfig.HPSection;
import com.zendaren.recycler.ItemClickListener;
import com.zendaren.util.ColorUtils;

import java.util.ArrayList;

public class GridAdapter extends RecyclerView.Adapter {

  /**
   * The caller's list is stored as given. getItemCount and bindItem read it live, so later changes
   * must be followed by a notify call.
   */
  private final ArrayList<HPSection> items;
  private final ItemClickListener itemClickListener;
  public GridAdapter(ArrayList<HPSection> items, ItemClickListener itemClickListener) {
    this.items = items;
    this.itemClickListener = itemClickListener;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((GridViewHolder) holder, position);
  }

  /**
   * Each item's theme is read separately, so tiles in the same grid can have different colours.
   */
  public void bindItem(GridViewHolder holder, int position) {
    final HPSection item = items.get(position);
    int background = item.getLayout().getTheme().getSecondaryBg();
    int lightText = item.getLayout().getTheme().getLightTxt();
    int darkText = item.getLayout().getTheme().getDarkTxt();
    holder.loadImage(item.getIcon());
    holder.setTitle(item.getTitle());
    holder.setColorForBackground(background);

    // The title takes the light text colour on a dark background and the dark one otherwise. This
    // keeps it readable whatever the section's background is.
    if(ColorUtils.isDarkColor(background)){
      holder.setTitleColor(lightText);
    }else{
      holder.setTitleColor(darkText);
    }
  }

  public GridViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    View gridItems = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.body_grid_layout, parent, false);
    return  new GridViewHolder(gridItems, itemClickListener);
  }
}
