/*
 * Forwards a share button click to GalleryDetailFragment.onShareClicked, which hands the current
 * media to the delegate.
 */
package com.bravabex.fragments;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
  final GalleryDetailFragment fragment;

  ShareClickListener(GalleryDetailFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view) {
    fragment.onShareClicked();
  }
}
