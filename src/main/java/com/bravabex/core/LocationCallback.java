package com.bravabex.core;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;

import com.bravabex.core.hpconfig.model.Proximity;

import java.util.ArrayList;

/**
 * Location events callback.
 */
public interface LocationCallback {

    /**
     * Called when new beacons have been detected.
     *
     * @param beaconIds
     * @param proximities
     */
    void onBeaconsRanged(ArrayList<Integer> beaconIds,
            ArrayList<Proximity> proximities);

    /**
     * These three match the Context method signatures, so an Activity implementing this interface
     * needs no extra code. ProximityScanner forwards its BeaconConsumer calls here.
     */
    boolean bindService(Intent intent, final ServiceConnection conn, int flags);

    /**
     * Called when a new location has been generated from the location service.
     *
     * @param location
     */
    void onLocationUpdate(Location location);

    /**
     * Called when the location service is not available.
     */
    void onLocationUnavailable();

    Context getApplicationContext();

    void unbindService(ServiceConnection connection);

}
