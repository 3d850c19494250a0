package com.bravabex.fragments.listeners;

import android.widget.ImageButton;

import com.bravabex.core.hpconfig.HPMedia;

/**
 * onMediaButtonClick passes the pressed button together with its media.
 */
public interface MediaActionListener {

   public void onMediaButtonClick(ImageButton view, HPMedia media);
	
   public void onMediaSelected(HPMedia media);

   public void onMediaFavourite(HPMedia media);
}
