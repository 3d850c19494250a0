package com.bravabex.fragments.listeners;

import android.widget.ImageButton;

import com.bravabex.core.hpconfig.HPMedia;

/**
 * onMediaLike passes the pressed like button together with its media.
 */
public interface MediaActionListener {

   public void onMediaLike(ImageButton view, HPMedia media);
	
   public void onMediaSelected(HPMedia media);

   public void onMediaShare(HPMedia media);
}
