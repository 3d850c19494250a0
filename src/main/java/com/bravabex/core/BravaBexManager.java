package com.bravabex.core;

import android.content.SharedPreferences;
import android.util.Pair;

import com.bravabex.activity.HubActivity;
import com.bravabex.core.hpconfig.HPGallery;
import com.bravabex.core.hpconfig.HPPage;
import com.zendaren.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class to be shared inside the app. Stores informations about the last
 * downloaded configs.
 */
public class BravaBexManager {

	public static final String TAG = BravaBexManager.class.getSimpleName();

	private boolean synced = false;
	private String syncError = null;
    private String likedAt;
    private String likeResourceUrl;
    private int likeCount = 0;

    private String galleryIconUrl;
    private float galleryTitleSize;
    private String galleryFontPath;
    private int galleryBarColor;
    private int galleryDarkTextColor;
    private int galleryLightTextColor;
    private int galleryPosition = 0;

    private HPGallery gallery;

	/**
	 * Package-private; the single instance is held by BravaBexManagerHolder.
	 */
	BravaBexManager() {
	}

    public static BravaBexManager getInstance() {
        return BravaBexManagerHolder.instance;
    }

    public void setGallery(HPGallery gallery, int galleryPosition, String galleryIconUrl, float galleryTitleSize,
            String galleryFontPath, int galleryBarColor, int galleryDarkTextColor, int galleryLightTextColor) {
        // Replaces all gallery fields together; the getters return whatever was passed here.
        this.gallery = gallery;

        this.galleryPosition = galleryPosition;
        this.galleryIconUrl = galleryIconUrl;
        this.galleryTitleSize = galleryTitleSize;
        this.galleryFontPath = galleryFontPath;
        this.galleryBarColor = galleryBarColor;
        this.galleryDarkTextColor = galleryDarkTextColor;
        this.galleryLightTextColor = galleryLightTextColor;
    }

    /**
	 * Updates the HPPage of this application.
	 *
	 * @param config
	 */
	public void setConfig(HPPage config) {
		// config must not be null. The raw JSON is persisted so getConfig can rebuild the page
		// after a restart; without raw JSON, the page is kept in memory only.
		this.config = config;

		if (config.getRawJson() != null) {
			SharedPreferences prefs = IdentityManager.getPrefs();
			prefs.edit()
					.putString("MAIN_CONFIG_CREATION_STRING",
							config.getRawJson()).commit();
		}
	}

	/**
	 * Marks the sync as failed and shows the message on the current activity.
	 *
	 * @param message
	 */
	public void showSyncError(String message) {
        // Records a sync failure. The dialog appears only when an activity is current; otherwise
        // the message is just stored.
        this.synced = false;
        this.syncError = message;

		HubActivity a = HubActivity.getInstance();
		if (a != null) {
            a.showErrorDialog(message);
        }
    }

	/**
	 * Sets the like state of the content at the resource URL.
	 *
	 * @param likedAt
	 * @param likeCount
	 */
	public void setLikeState(String likedAt, int likeCount, String resourceUrl) {
        // Only one content is remembered, and each call overwrites the previous one.
        this.likedAt = likedAt;
        this.likeCount = likeCount;
        this.likeResourceUrl = resourceUrl;
    }

	/**
	 * Start BravaBex Services.
	 */
	public void startBravaBex() {
		Logger.log("DoubleMainActivity", "startBravaBex");

        // A new IdentityManager is created on every call.
        IdentityManager identityManager = new IdentityManager();
		identityManager.initDeviceToken();
    }

	/**
	 * Shows a message on the current activity's UI thread.
	 *
	 * @param message
	 */
	public void showMessageOnUi(final String message) {

		HubActivity activity = HubActivity.getInstance();

        if (activity != null) {
            // With no current activity, the message is only logged and never shown.
            activity.runOnUiThread(new UiMessageTask(this, activity, message));
        } else {
            Logger.log(TAG, "ACT NULL - " + message);
        }
    }

    public Pair<String, Integer> getLikeState(String resourceUrl) {
        // After setLikeState("A", 2, "k"), getLikeState("k") gives ("A", 2). Any other URL,
        // including null, gives null.
        return (likeResourceUrl != null && likeResourceUrl.equals(resourceUrl)) ? new Pair<>(likedAt, likeCount) : null;
    }

    /**
	 * Called when the App has finished to sync data. Sets the activity at
	 * syncronized state.
	 */
	public void onSyncFinished() {
		// The state is set before the activity is notified, so it stays synced even when no
		// activity exists.
		this.synced = true;
		this.syncError = null;

        HubActivity activity = HubActivity.getInstance();
        if (activity != null) {
            activity.onReady();

            Logger.log("General", "HPActivity syncFinished called");
            Logger.log("DoubleMainActivity", "setAsSyncronized");
        } else {
            Logger.log("General", "HPActivity lastActivity null");
        }
	}

    public void restartSync() {
        Logger.log("DoubleMainActivity", "restartSync()");
        startBravaBex();
    }

    /**
	 * Get application HPPage. Null if not yet received.
	 *
	 * @return HPPage instance.
	 */
	public HPPage getConfig() {

		// When parsing fails, config stays null, so each later call reads and parses the stored
		// JSON again.
		if (config == null) {
			// try to recover
			SharedPreferences prefs = IdentityManager.getPrefs();
			String rawJson = prefs.getString(
					"MAIN_CONFIG_CREATION_STRING", null);

			if (rawJson != null) {
                try {
					JSONObject configObj = new JSONObject(rawJson);
					config = new HPPage(configObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
		}

		return config;
	}

    public HPGallery getGallery() {
        return gallery;
    }

    public int getGalleryPosition() {
        return galleryPosition;
    }

    public String getGalleryIconUrl() {
        return galleryIconUrl;
    }

    public float getGalleryTitleSize() {
        return galleryTitleSize;
    }

    public String getGalleryFontPath() {
        return galleryFontPath;
    }

    public int getGalleryBarColor() {
        return galleryBarColor;
    }

    public int getGalleryDarkTextColor() {
        return galleryDarkTextColor;
    }

    public int getGalleryLightTextColor() {
        return galleryLightTextColor;
    }

    /**
	 * BravaBex Configuration.
	 */
    private HPPage config;
}
