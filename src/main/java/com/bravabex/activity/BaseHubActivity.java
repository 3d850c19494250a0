/*
 * Base for detail screens. When the page response arrives, it keeps the content, starts beacon
 * ranging for indoor-list sections that define a beacon region, and hands the content to
 * onContentReady. Ranging results come back through onBeaconsRanged, which tracks a single
 * proximity value and posts each change to onProximityReady on the UI thread. The scanner is
 * stopped in onPause and rebuilt in onResume. Leaving with back hands the like state of the shown
 * content to BravaBexManager.
 */
package com.bravabex.activity;

import android.location.Location;
import android.os.Bundle;

import com.bravabex.core.LocationCallback;
import com.bravabex.core.BravaBexManager;
import com.bravabex.core.IdentityManager;
import com.bravabex.core.ProximityScanner;
import com.bravabex.core.hpconfig.HPBeaconRegionData;
import com.bravabex.core.hpconfig.HPContent;
import com.bravabex.core.hpconfig.HPPage;
import com.bravabex.core.hpconfig.model.Proximity;
import com.bravabex.core.hpconfig.model.PromptMode;
import com.bravabex.core.hpconfig.model.VenueSetting;
import com.zendaren.util.Logger;

import java.util.ArrayList;

/**
 * Base Activity for Detail Templates.
 */
public abstract class BaseHubActivity extends HubActivity implements LocationCallback {

	public HPContent content;
	/**
	 * Null until an indoor-list section with a beacon region starts scanning; a new scanner
	 * replaces it on each resume after a pause.
	 */
	private ProximityScanner locationService;
	/**
	 * Set once a scanner has been stopped, telling onResume to build a new one.
	 */
	private boolean wasPaused = false;

    /**
     * Last proximity reported; package-private so ProximityUpdateRunnable can read it when it
     * runs.
     */
    Proximity proximity = Proximity.UNKNOWN;

	private final void postProximityUpdate() {
	    // The runnable reads proximity when it runs, not when it is posted, so two quick updates
	    // both report the newer value.
	    runOnUiThread(new ProximityUpdateRunnable(this));
	}

	@Override
	public void onLocationUpdate(Location location) {}

	/**
	 * Called when content has been parsed.
	 * @param content
	 */
	protected abstract void onContentReady(HPContent content);

	/**
	 * Called when proximity information has been delivered.
	 * @param proximity
	 */
    protected abstract void onProximityReady(Proximity proximity);

	@Override
	public void onDetailResponse(HPPage config) {
		super.onDetailResponse(config);

		content = config.getContent();

		if (content != null) {
			switch (section.getType()) {
			case INDOOR_LIST:
				startLocationService(content);
				break;
			default:
				break;
			}

			onContentReady(config.getContent());
		}
	}

	private void startLocationService(HPContent content) {
		switch (section.getType()) {
		case INDOOR_LIST:
			if (content != null) {
				HPBeaconRegionData regionData = content.getBeaconRegion();
				if (regionData != null) {
					Logger.log(ProximityScanner.class.getSimpleName(), "locationManager init");
					locationService = new ProximityScanner(this, VenueSetting.INDOOR, regionData.getRegion());
					locationService.start();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBeaconsRanged(ArrayList<Integer> beaconIds, ArrayList<Proximity> proximityValues) {

		Logger.log(ProximityScanner.class.getSimpleName(), "didRangeBeacons");
		if (!proximityValues.isEmpty()) {
			// Only the first entry is used: for proximities [p1, p2], only p1 is compared and
			// stored.
			Proximity proxFound = proximityValues.get(0);
			Logger.log(ProximityScanner.class.getSimpleName(), proxFound.toString());
			if (proxFound != proximity) {
				Logger.log(ProximityScanner.class.getSimpleName(), "proximity changed");
				proximity = proxFound;
				postProximityUpdate();
			} else {
				Logger.log(ProximityScanner.class.getSimpleName(), "proximity not changed");
			}
		} else {
			Logger.log(ProximityScanner.class.getSimpleName(), "beacons empty");
			// An empty result posts UNKNOWN every time, even when proximity already was UNKNOWN.
			proximity = Proximity.UNKNOWN;
			postProximityUpdate();
		}
	}

	protected void fetchContent(String url) {
		fetch(url);
	}

	@Override
	public void onLocationUnavailable() {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Stores the like state under resourceUrl; getLikeState(resourceUrl) returns it as a
		// pair.
		if (content != null) {
			BravaBexManager.getInstance().setLikeState(
					content.getLikedAt(),
					content.getLikeCount(),
					resourceUrl);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (resourceUrl != null) {
			fetchContent(resourceUrl);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (locationService != null) {
			wasPaused = true;
			locationService.stop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (wasPaused) {
			// content may still be null here, in which case startLocationService does nothing.
			startLocationService(content);
		}
	}

	@Override
	protected void checkAuthorization() {
		if (!IdentityManager.isLoggedIn()) {
			PromptMode mode = contentLayout.getAuthMode();

			switch (mode) {
				case MANDATORY:
					// MANDATORY and POPUP differ only in the second argument passed to startLogin.
					startLogin(true, false, null);
					break;
				case POPUP:
					startLogin(true, true, null);
					break;
				default:
					break;
			}
		}
	}
}
