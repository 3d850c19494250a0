/*
 * Shows media thumbnails in a RecyclerView. Each cell is a GalleryViewHolder that reports clicks
 * with its adapter position to clickListener. The same listener is cast to a support Fragment, so
 * Glide image loads are tied to that fragment's lifecycle.
 */
package com.bravabex.fragments.adapters;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bravabex.DrawableIds;
import com.bravabex.LayoutResources;
import com.bravabex.core.hpconfig.HPMedia;
import com.bravabex.fragments.listeners.CellClickListener;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter {

  /**
   * The empty list is only a default, because the constructor always replaces it with the caller's
   * list.
   */
  private ArrayList<HPMedia> media = new ArrayList<>();
  private CellClickListener clickListener;

  public GalleryAdapter(ArrayList<HPMedia> media, CellClickListener clickListener) {
    this.media = media;
    this.clickListener = clickListener;
  }

  @Override
  public int getItemCount() {
    return media.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because inflateViewHolder is the only place holders are created, and it
    // always makes a GalleryViewHolder.
    bindItem((GalleryViewHolder) holder, position);
  }

  public void bindItem(GalleryViewHolder holder, int position) {
    HPMedia item = media.get(position);
    ImageView imageView = holder.getImageView();
    // Decodes the thumbnail as a bitmap and fits it, centred, into a 150x150 target. The
    // placeholder shows until the image arrives.
    Glide.with((Fragment) clickListener).load(item.getThumb())
      .asBitmap().fitCenter().override(150, 150).placeholder(DrawableIds.placeholder_image_square).into(imageView);
  }

  public GalleryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    View root = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.fragment_gallery_item, parent, false);
    return new GalleryViewHolder(root, clickListener);
  }
}
