/*
 * Holds a grid tile's icon and title and fills them on request. Through ThemeListener, callers can
 * set the tile's background, title colour and font. A tap on the tile reports its adapter position
 * to the click listener.
 */
package com.bravabex.fragments.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bravabex.ViewIds;
import com.bravabex.fragments.listeners.ThemeListener;
import com.bravabex.view.ExtendedTextView;
import com.zendaren.recycler.ItemClickListener;

public class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ThemeListener{

  /**
   * The same view the base class holds, kept here for loading images with its context and for
   * setting the background.
   */
  private final View itemView;
  private final ItemClickListener clickListener;

  private ImageView image;
  private ExtendedTextView title;

  public GridViewHolder(View itemView, ItemClickListener clickListener) {
    super(itemView);
    this.itemView = itemView;
    this.clickListener = clickListener;

    image = (ImageView) itemView.findViewById(ViewIds.body_grid_layout_imageview);
    title = (ExtendedTextView) itemView.findViewById(ViewIds.body_grid_layout_title);
    this.itemView.setOnClickListener(this);

  }

  public void setTitle(String title){
    this.title.setText(title);
  }

  public void loadImage(String url){
    // Loads the icon with the view's context, cropped to fill 150x150, with no fade-in, and caches
    // the source image on disk.
    Glide.with(itemView.getContext()).load(url).override(150, 150).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(image);
  }

  @Override
  public void onClick(View v) {
    // The position can be NO_POSITION (-1) if the item left the adapter before the click is
    // handled.
    clickListener.onItemClick(v, getAdapterPosition());
  }

  @Override
  public void setColorForBackground(int color) {
    itemView.setBackgroundColor(color);
  }

  @Override
  public void setTitleColor(int color) {
    title.setTextColor(color);
  }

  @Override
  public void setTitleFont(String font) {
    title.setFont(font);
  }
}
