package com.bravabex.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bravabex.core.hpconfig.model.TargetKind;

/**
 * BravaBex Application identity.
 */
public class AppIdentity
	{

	/**
	 * The app id of our own demo app, which the "our app" button starts.
	 */
	public static final String OUR_APP_ID = "VENUE-GUIDE-TABS0-00000-00000-00000-00000-00000-00000-00000-0001";

	/**
	 * Generates the identifier given an activity context and identifier type.
	 *
	 * @param context Activity context.
	 * @param type Identifier type.
	 * @return String identifier.
	 */
	public static String getIdentityValue(Context context, TargetKind type)
	    {
		// A null type makes the switch throw a NullPointerException. That exception and a missing
		// package both end in a null return.
		try
		    {
		    switch (type)
			{
			case DEVICE:
			    return getDeviceIdentity(context);
			case APP_ID:
			    // The manifest value is used first; only when it is absent is the value stored by
			    // saveAppId read.
			    String appId = getAppId(context);
			    if (appId == null)
				{
				appId = loadAppId();
				}
			    return appId;
			case MAIN_PAGE:
			    return getMainPage(context);
			default:
			    return null;
			}
		    }
		catch (PackageManager.NameNotFoundException | NullPointerException e)
		    {
		    }
		return null;
	    }

	/**
	 * Clears the internally cached Application Identifier.
	 */
	public static void clearAppId()
		{
		SharedPreferences preferences = IdentityManager.getPrefs();
		SharedPreferences.Editor editor = preferences.edit();
		// commit writes synchronously, so the key is gone before this returns.
		editor.remove("SHARED_PREFS_APP_ID_KEY").commit();
		}

	/**
	 * Save a String Application identifier internally for future reference.
	 *
	 * @param appid
	 */
	public static void saveAppId(String appid)
		{
		SharedPreferences preferences = IdentityManager.getPrefs();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("SHARED_PREFS_APP_ID_KEY", appid).commit();
		}

	/**
	 * Check whether an identifier exists in the manifest.
	 *
	 * @param context
	 * @return
	 */
	public static boolean hasAppId(Context context)
		{
		try
			{
			// Checks only the manifest, so an id stored through saveAppId does not count.
			if (getAppId(context) != null)
				{
				return true;
				}

			return false;

			}
		catch (PackageManager.NameNotFoundException e)
			{
			e.printStackTrace();
			}
		return false;
		}

	/**
	 * Load the Application identifier from internal shared preferences.
	 *
	 * @return
	 */
	private static String loadAppId()
		{
		SharedPreferences preferences = IdentityManager.getPrefs();
		return preferences.getString("SHARED_PREFS_APP_ID_KEY",
		        null);
		}

	/**
	 * Get the device identity from the manifest meta-data.
	 *
	 * @param context
	 * @return
	 */
	private static String getDeviceIdentity(Context context) throws PackageManager.NameNotFoundException
	    {

	    Bundle metaData = readMetaData(context);
	    if (metaData != null)
		{
		// Returns an empty value as-is, unlike getAppId.
		return metaData.getString("hub.plus.identity.device");
		}

	    return null;
	    }

	/**
	 * Get the Application identifier from the manifest meta-data.
	 *
	 * @param context
	 * @return
	 * @throws PackageManager.NameNotFoundException
	 */
	private static String getAppId(Context context) throws PackageManager.NameNotFoundException
	    {

	    Bundle metaData = readMetaData(context);

	    if (metaData != null)
		{

		String appId = metaData
		        .getString("hub.plus.appid");
		// An empty manifest value counts as absent, so getIdentityValue falls back to the stored
		// id.
		if (appId != null && !appId.isEmpty())
		    {
		    return appId;
		    }
			}

	    return null;
	    }

	/**
	 * Retrieve the meta data value for the main page from the manifest.
	 *
	 * @param context Activity context.
	 * @throws PackageManager.NameNotFoundException
	 */
	private static String getMainPage(Context context) throws PackageManager.NameNotFoundException
		{
		Bundle metaData = readMetaData(context);
		if (metaData != null)
			{
			return metaData.getString("hub.plus.page.main");
			}
		return null;
		}

	/**
	 * Retrieve the application meta-data from the manifest.
	 *
	 * @param context Activity context.
	 * @throws PackageManager.NameNotFoundException
	 */
	private static Bundle readMetaData(Context context) throws PackageManager.NameNotFoundException
		{
		// getApplicationInfo throws NameNotFoundException for an unknown package; metaData is null
		// when the manifest declares none.
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo info = packageManager
		        .getApplicationInfo(context.getPackageName(),
		                PackageManager.GET_META_DATA);

		if (info.metaData != null)
			{
			return info.metaData;
			}

		return null;
		}
	}
