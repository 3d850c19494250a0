/*
 * Shows one media item of a gallery as a zoomable image. newInstance stores the media and its
 * index in the arguments, and onCreate reads them. onCreateView binds the image view and progress
 * bar and starts a Glide load, whose ImageLoadTarget hides the bar when the load ends either way.
 * cancelLoad stops a pending load for the image view.
 */
package com.bravabex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bravabex.LayoutResources;
import com.bravabex.ViewIds;
import com.bravabex.core.hpconfig.HPMedia;
import com.zendaren.util.Logger;
import com.zendaren.util.ViewRecycler;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class GalleryDetailSingleFragment extends Fragment {

  /**
   * Package-visible so ImageLoadTarget can hide it when the load finishes.
   */
  ProgressBar loader;

  private static String TAG = GalleryDetailSingleFragment.class.getSimpleName();

  private HPMedia media;
  private int position = 0;
  ImageViewTouch imageView;

  public static GalleryDetailSingleFragment newInstance(HPMedia media, int position) {
    Bundle b = new Bundle();
    b.putParcelable("MEDIA_BUNDLE_STRING", media);
    b.putInt("MEDIA_POSITON_BUNDLE_STRING", position);

    GalleryDetailSingleFragment f = new GalleryDetailSingleFragment();
    f.setArguments(b);

    return f;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View v = inflater.inflate(LayoutResources.fragment_gallery_detail_page, container, false);


    imageView = (ImageViewTouch) v.findViewById(ViewIds.gallery_detail_page_image);
    loader = (ProgressBar) v.findViewById(ViewIds.gallery_detail_page_loader);
    loadImage();

    return v;
  }


  public void cancelLoad(){
    Glide.clear(imageView);
  }

  // Reads the media and its position from the arguments.
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle b = getArguments();
    media = b.getParcelable("MEDIA_BUNDLE_STRING");
    Logger.log("Fragments", "got media");
    position = b.getInt("MEDIA_POSITON_BUNDLE_STRING", 0);
    Logger.log("Fragments", "got position");
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ViewRecycler.recycleViewTree(getView(), "GalleryDetailSingleFragment");
  }

  /**
   * The bar is shown first. With a null resource no request is made and nothing hides the bar
   * again.
   */
  private void loadImage() {
    loader.setVisibility(View.VISIBLE);
    String resource = media.getResource();

    if(resource !=null) {
      Logger.log(TAG, "URL:"+ resource);

      // Decodes to an ARGB_8888 bitmap requested at 1024 by 1024 pixels and delivers it through
      // ImageLoadTarget.
      Glide.with(this)
        .load(resource).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).fitCenter().override(1024,1024).dontTransform().into(new ImageLoadTarget(this,imageView));
    }
  }

  // Releases the image view and the loader.
  @Override
  public void onDestroy() {
    super.onDestroy();

    // Clearing the drawable before dropping the view stops the image view from holding on to the
    // bitmap.
    if (imageView != null) {
      imageView.setImageDrawable(null);
      imageView = null;
    }
    loader = null;
  }
}
