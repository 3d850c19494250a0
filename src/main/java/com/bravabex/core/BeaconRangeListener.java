/*
 * Turns raw AltBeacon ranging results into parallel lists of configured region ids and proximities
 * on the owning ProximityScanner, then hands copies to the scanner's listener. Callbacks whose
 * beacon count dropped are skipped.
 */
package com.bravabex.core;

import com.bravabex.core.hpconfig.HPBeaconRegionData;
import com.bravabex.core.hpconfig.model.Proximity;
import com.zendaren.util.Logger;

import java.util.ArrayList;
import java.util.Collection;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

/**
 * Beacon Monitoring
 */
class BeaconRangeListener implements RangeNotifier {

	final ProximityScanner owner;

	BeaconRangeListener(ProximityScanner owner) {
		this.owner = owner;
	}

	/**
	 * Detects visible beacons and determine their proximity.
	 *
	 * @param beacons
	 * @param region
	 */
	@Override
	public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {

		// This call also stores the count, so it runs once per callback.
		if (owner.shouldProcessCallback(beacons.size())) {
			Logger.log(owner.TAG, "callback processed");

			owner.beaconIds.clear();
			owner.proximities.clear();

			for (Beacon beacon : beacons) {
				// A beacon that matches two configured regions adds two entries.
				for (HPBeaconRegionData regionRef : owner.regionData) {

					boolean matches = regionRef.matches(beacon);
					boolean hasId = regionRef.getId() != null;
					// Beacons out of range, whose proximity is UNKNOWN, are left out.
					boolean inRange = HPBeaconRegionData
							.getProximity(beacon) != Proximity.UNKNOWN;

					if (matches && hasId && inRange) {
						owner.beaconIds.add(regionRef.getId());
						owner.proximities.add(HPBeaconRegionData
								.getProximity(beacon));
					}
				}
			}

			if (owner.listener != null) {
				// Copies, so the next callback's clear does not change lists the listener still
				// holds.
				owner.listener.onBeaconsRanged(
						new ArrayList<Integer>(owner.beaconIds),
						new ArrayList<Proximity>(owner.proximities));
			}

		} else {

			Logger.log(owner.TAG, "callback discarded");

		}

	}
}
