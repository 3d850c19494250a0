/*
 * Glide target that lets BitmapImageViewTarget put the loaded bitmap or the error drawable into
 * the image view, then hides the owning fragment's progress bar. Success and failure both hide it,
 * so the bar disappears however a started load ends.
 */
package com.bravabex.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ImageLoadTarget extends BitmapImageViewTarget {
  final GalleryDetailSingleFragment fragment;
  
  ImageLoadTarget(GalleryDetailSingleFragment fragment, ImageView imageView) {
    super(imageView);
    this.fragment = fragment;
  }
  
  @Override
  public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
    super.onResourceReady(resource, transition);
    
    fragment.loader.setVisibility(View.GONE);
  }
  
  @Override
  public void onLoadFailed(Exception e, Drawable errorDrawable) {
    super.onLoadFailed(e, errorDrawable);
    
    fragment.loader.setVisibility(View.GONE);
  }
}
