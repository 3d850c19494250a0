/*
 * Passes only page selections from the gallery pager on to GalleryDetailFragment.processPageChange
 * and ignores scroll events. It is added after the start page is set, so that first page never
 * reaches it.
 */
package com.bravabex.fragments;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
  final GalleryDetailFragment fragment;

  PageChangeListener(GalleryDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  // Shows the media of the newly selected page.
  @Override
  public void onPageSelected(int position) {
    fragment.processPageChange(position);
  }
}
