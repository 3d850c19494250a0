package com.bravabex.fragments.adapters;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.b.a.h_2;
import com.bravabex.DrawableIds;
import com.bravabex.LayoutResources;
import com.bravabex.core.hpconfig.HPMedia;
import com.bravabex.fragments.listeners.ItemClickListener;

import java.util.ArrayList;

/**
 * Keeps the list it is given rather than a copy. Later changes to that list appear once the
 * adapter is notified.
 */
public class GalleryAdapter extends RecyclerView.Adapter {

  private ArrayList<HPMedia> media = new ArrayList<>();
  private ItemClickListener clickListener;

  public GalleryAdapter(ArrayList<HPMedia> media, ItemClickListener clickListener) {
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
    bindItem((GalleryViewHolder) holder, position);
  }

  public void bindItem(GalleryViewHolder holder, int position) {
    HPMedia item = media.get(position);
    ImageView imageView = holder.getImageView();
    // The click listener is also cast to Fragment here, so any listener that isn't a Fragment
    // throws ClassCastException on the first bind.
    h_2.a((Fragment) clickListener).a(item.getThumb())
      .j().a().a(150, 150).a(DrawableIds.placeholder_image_square).a(imageView);
  }

  /**
   * Every holder shares the one click listener passed to this adapter.
   */
  public GalleryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    View root = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.fragment_gallery_item, parent, false);
    return new GalleryViewHolder(root, clickListener);
  }
}
