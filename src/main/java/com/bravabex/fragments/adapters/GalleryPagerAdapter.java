/*
 * Gives a pager one GalleryDetailSingleFragment per media item of the gallery, created on demand.
 * The state-saving base class can drop pages that are off screen.
 */
package com.bravabex.fragments.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.bravabex.core.hpconfig.HPGallery;
import com.bravabex.core.hpconfig.HPMedia;
import com.bravabex.fragments.GalleryDetailSingleFragment;

public class GalleryPagerAdapter extends FragmentStatePagerAdapter {

  private HPGallery gallery;

  public GalleryPagerAdapter(HPGallery gallery, FragmentManager fm) {
    super(fm);
    this.gallery = gallery;
  }

  @Override
  public int getCount() {
    return gallery.getMedia().size();
  }

  @Override
  public int getItemPosition(Object object) {
    // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged instead of
    // keeping the old fragments.
    return POSITION_NONE;
  }

  @Override
  public Fragment getItem(int position) {
    // The cast to HPMedia is needed because the media list is read here without an element type.
    return GalleryDetailSingleFragment.newInstance((HPMedia) gallery.getMedia().get(position), position);
  }


  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Every page object comes from getItem, so the cast holds. Stopping its image load when the
    // page is removed prevents work for a fragment that is going away.
    super.destroyItem(container, position, object);
    //Cancel image loading
    ((GalleryDetailSingleFragment) object).cancelLoad();
  }

}
