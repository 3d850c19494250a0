/*
 * Carries one batch of ranged beacon ids and proximities, which ListFragment posts to the UI
 * thread; run logs the batch size and hands both lists to processBeaconData.
 */
package com.bravabex.fragments;

import com.bravabex.core.ProximityScanner;
import com.zendaren.util.Logger;

import java.util.ArrayList;

class BeaconDataRunnable implements Runnable {
    final ListFragment owner;
    /**
     * Raw list of beacon ids; processBeaconData compares them joined with "|".
     */
    final ArrayList beacons;
    final ArrayList proximities;

    BeaconDataRunnable(ListFragment owner, ArrayList beacons, ArrayList proximities) {
        this.owner = owner;
        this.beacons = beacons;
        this.proximities = proximities;
    }

    @Override
    public void run() {
        Logger.log(ProximityScanner.class.getSimpleName(), "beacons received from delegate: " + beacons.size());
        owner.processBeaconData(beacons, proximities);
    }
}
