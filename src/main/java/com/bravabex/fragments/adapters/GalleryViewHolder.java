/*
 * Holds one gallery cell's image and passes taps on the whole cell to the click listener with the
 * cell's adapter position.
 */
package com.bravabex.fragments.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bravabex.ViewIds;
import com.bravabex.fragments.listeners.CellClickListener;

public class GalleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  ImageView image = null;
  private CellClickListener clickListener;

  public GalleryViewHolder(View itemView, CellClickListener clickListener) {
    super(itemView);
    itemView.setOnClickListener(this);
    image = (ImageView)itemView.findViewById(ViewIds.galleryAttachmentImage);
    this.clickListener = clickListener;
  }

  @Override
  public void onClick(View view) {
    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the item was removed before the
    // click is handled.
    clickListener.onItemClick(view, getAdapterPosition());
  }

  public ImageView getImageView() {
    return image;
  }
}
