/*
 * Maps page content and sections to the classes the app should open for them. The constructor
 * reads the app's manifest meta-data once and resolves one class per fixed key into fields. The
 * public lookups then turn a layout size or section type into one of those cached classes, and
 * throw HubException for values with no mapping.
 */
package com.bravabex.core.hpconfig;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bravabex.core.hpconfig.model.ActionType;
import com.bravabex.core.hpconfig.model.ItemLayoutSize;
import com.bravabex.exception.HubException;

public class HPConfig {

    public static final String TAG = HPConfig.class.getSimpleName();

    /**
     * Null when the application declares no meta-data; loadClass then resolves every key to an
     * empty name.
     */
    private Bundle metaData = null;
	private String packageName = null;
	private String configTitle = null;
	private String configVersion = null;
	private Boolean enabled = true;

	private Class<?> defaultClass = null;
	private Class<?> listClass = null;
	private Class<?> slimDetailClass = null;
	private Class<?> mediumDetailClass = null;
	private Class<?> largeDetailClass = null;
	private Class<?> registrationClass = null;
	private Class<?> infoClass = null;
	private Class<?> loginClass = null;
	private Class<?> twitterClass = null;
	private Class<?> rssClass = null;

	/**
	 * Classes load in the order shown. The first key that cannot be loaded stops the sequence, so
	 * that field and every field after it stay null, and the HubException is only printed, not
	 * rethrown.
	 */
	public HPConfig(Context context) {
		try {
			metaData = readMetaData(context);
			defaultClass = loadClass("hub.plus/");
			listClass = loadClass("hub.plus/list");
			slimDetailClass = loadClass("hub.plus/detail/slim");
			mediumDetailClass = loadClass("hub.plus/detail/medium");
			largeDetailClass = loadClass("hub.plus/detail/large");
			registrationClass = loadClass("hub.plus/registration");
			infoClass = loadClass("hub.plus/info");
			loginClass = loadClass("hub.plus/login");
			twitterClass = loadClass("hub.plus/twitter");
			rssClass = loadClass("hub.plus/rss");
		} catch (HubException e) {
			e.printStackTrace();
		}
	}

    /* INTERNAL COMMANDS */

	private Bundle readMetaData(final Context context) throws HubException
	{
		try {
			// GET_META_DATA is required for metaData to be filled; the Bundle is null when the
			// application element declares no meta-data.
			ApplicationInfo hubAppInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return hubAppInfo.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			throw new HubException("Invalid HupPlusConfigException config meta in AndroidManifest");
		}
	}

	/**
	 * Both slim variants share one class. Any other size throws HubException.
	 */
	private Class<?> detailClassFor(final ItemLayoutSize layoutSize) throws HubException {
		switch (layoutSize) {
		case SLIM_LAYOUT:
		case SLIM_LAYOUT_GALLERY:
			return slimDetailClass;
		case MEDIUM_LAYOUT:
			return mediumDetailClass;
		case LARGE_LAYOUT:
			return largeDetailClass;
		default:
			throw new HubException("No class found to open detail type: " + layoutSize.name());
		}
	}
	
	/**
	 * The three list types share one class. The returned class is null if its load failed in the
	 * constructor.
	 */
	private Class<?> getSectionClass(final ActionType sectionType) throws HubException {
        switch (sectionType) {
            case LIST:
            case INDOOR_LIST:
            case OUTDOOR_LIST:
                return listClass;
            case INFO:
                return infoClass;
            case REGISTER:
                return loginClass;
            case TWITTER:
                return twitterClass;
            case RSS:
                return rssClass;
            default:
                throw new HubException("No class found to open section type: " + sectionType.name());
        }
	}

	/**
	 * The meta value must be a fully qualified class name. ClassNotFoundException, also for a
	 * missing value or no meta-data at all, is rethrown as HubException naming the key.
	 */
	private Class<?> loadClass(final String metaName) throws HubException {
		try {
			return Class.forName(metaData != null ? metaData.getString(metaName, "") : "");
		} catch (ClassNotFoundException e) {
			throw new HubException("Invalid class related to " + metaName + " meta");
		}
	}

	/* PUBLIC INTERFACE */

	public Class<?> getRegistrationClass() {
		return registrationClass;
	}

	/**
	 * The layout name must match an ItemLayoutSize constant exactly, or Enum.valueOf throws
	 * IllegalArgumentException, which is not a HubException. For example, a layout named
	 * MEDIUM_LAYOUT returns the medium detail class.
	 */
	public Class<?> getDetailClass(final HPContent content) throws HubException {
		return detailClassFor(Enum.valueOf(ItemLayoutSize.class, content.getLayout().getName()));
	}

	public Class<?> getSectionClass(final HPSection section) throws HubException {
		return getSectionClass(section.getType());
	}

}
