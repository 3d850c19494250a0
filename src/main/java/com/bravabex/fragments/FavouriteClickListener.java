/*
 * Forwards a favourite button click to GalleryDetailFragment.onFavouriteClicked, which passes the
 * button and the current media on.
 */
package com.bravabex.fragments;

import android.view.View;

class FavouriteClickListener implements View.OnClickListener {
  final GalleryDetailFragment fragment;

  FavouriteClickListener(GalleryDetailFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view) {
    fragment.onFavouriteClicked();
  }
}
