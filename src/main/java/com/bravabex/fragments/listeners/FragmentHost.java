package com.bravabex.fragments.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.widget.ImageButton;

import com.bravabex.core.hpconfig.HPContent;
import com.bravabex.core.hpconfig.HPSection;

import java.util.HashMap;

/**
 * runOnUiThread, bindService, unbindService and getApplicationContext match Activity and Context
 * signatures, and shareContent and toggleContent match HubActivity's, so an Activity implementing
 * this inherits them. bindAutoCreate is passed as the int flags argument.
 */
public interface FragmentHost {
	   
	   public void openContentWith(HPContent content, HPSection section);
	   
	   public void shareContent(HPContent content);
	    
	   public void toggleContent(ImageButton button, HPContent content, String callbackPage);
			   
	   public void runOnUiThread(Runnable runnable);
	   
	   public void requestList(String url, HashMap<String, String> params, String requestId);
	  
	   public boolean bindService(Intent intent, ServiceConnection serviceConnection, int bindAutoCreate);
	   
	   public void unbindService(ServiceConnection serviceConnection);
	   
	   public Context getApplicationContext();

	   
	   
}
