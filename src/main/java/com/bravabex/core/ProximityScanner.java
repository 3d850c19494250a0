/*
 * Reports where the user is, in one of two modes chosen at construction. Indoor mode binds the
 * AltBeacon BeaconManager; once its service connects, a BeaconRangeListener ranges the given
 * region, matches beacons against the configured beacon regions and calls
 * listener.onBeaconsRanged. Outdoor mode picks a low-power location provider, first delivers the
 * last known location, then requests periodic updates that reach listener.onLocationUpdate. start
 * must run before stop, and stop undoes only what its mode started. The BeaconConsumer methods are
 * forwarded to the listener, which supplies the Android context.
 */
package com.bravabex.core;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.RemoteException;

import com.bravabex.core.hpconfig.HPBeaconRegionData;
import com.bravabex.core.hpconfig.model.Proximity;
import com.bravabex.core.hpconfig.model.VenueSetting;
import com.zendaren.application.BaseApplication;
import com.zendaren.util.Logger;

import java.util.ArrayList;

import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.service.RangedBeacon;

/**
 * Checks proximity information through both location services and beacons.
 */
public class ProximityScanner implements LocationListener, BeaconConsumer {

    static final String TAG = ProximityScanner.class.getSimpleName();
    /**
     * Replaced in indoor start by the beacon regions of the stored config; BeaconRangeListener
     * matches each beacon against these.
     */
    ArrayList<HPBeaconRegionData> regionData = new ArrayList<HPBeaconRegionData>();
    /**
     * Scratch lists refilled on each processed ranging callback; index i of beaconIds pairs with
     * index i of proximities.
     */
    ArrayList<Integer> beaconIds = new ArrayList<Integer>();
    ArrayList<Proximity> proximities = new ArrayList<Proximity>();
    LocationCallback listener;
    private LocationManager locationManager;
    private String provider;
    private BeaconManager beaconManager;
    private BeaconRangeListener rangeListener;
    /**
     * Beacon count of the previous ranging callback, whether it was processed or not.
     */
    private int lastBeaconCount = 0;
    private VenueSetting locationType;
    private Region region;

    public ProximityScanner(LocationCallback listener, VenueSetting locationType, Region region) {
        this.listener = listener;
        this.locationType = locationType;
        this.region = region;
    }

    /**
     * Called once per callback, since it also records the count. Counts 3, 3, 2, 4 give processed,
     * processed, discarded, processed: the 2 is stored, so 4 is compared with 2. The first
     * callback compares with 0 and is always processed.
     */
    final boolean shouldProcessCallback(int beaconsNumber) {
        Logger.log(TAG, "beaconsNumber: " + beaconsNumber + ", lastBeaconsNumber: " + lastBeaconCount);

        // the callback is processed only when the beacon count has not decreased
        Logger.log(TAG, "beaconsNumber < this.lastBeaconNumber = " + (beaconsNumber < lastBeaconCount));
        boolean shouldProcess = true;
        if (beaconsNumber < lastBeaconCount) {
            shouldProcess = false;
        }

        lastBeaconCount = beaconsNumber;

        Logger.log(TAG, "should process callback: " + shouldProcess);
        return shouldProcess;
    }

    private void startLocationUpdates() {
        if (locationManager.isProviderEnabled(provider)) {
            Logger.log(TAG, "startLocationUpdates()");
            // At most one update per 3000 ms, and only after 50 m of movement.
            locationManager.requestLocationUpdates(provider, 3000, 50, this);
        } else {
            Logger.log(TAG, "permissionDenied()");
            // A disabled provider is reported once here, and no retry follows.
            listener.onLocationUnavailable();
        }
    }

    private void startBeaconRanging() {

        if (region != null) {
            try {
                Logger.log(TAG, "start beacon Ranging");
                beaconManager.startRangingBeaconsInRegion(
                        region);

            } catch (RemoteException ex) {
                // On failure, ranging stays off and only a log line records it.
                Logger.log(TAG, "EXCEPTION: " + ex.getMessage());
            }
        }
    }

    private void stopBeaconRanging() {
        // beaconManager is null before an indoor start, after stop, and always in outdoor mode.
        if (region != null && beaconManager != null) {
            try {
                beaconManager.stopRangingBeaconsInRegion(region);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Start listening.
     */
    public void start() {
        Logger.log(TAG, "onCreate");
        switch (locationType) {
            case INDOOR:
                // Needs getConfig and getGeofencing to return non-null values.
                this.regionData =
                        BravaBexManager.getInstance().getConfig().getGeofencing().getBeaconRegions();

                beaconManager = BeaconManager.getInstanceForApplication(listener.getApplicationContext());

                // get iBeacon packets
                beaconManager.getBeaconParsers().add(
                        new BeaconParser().setBeaconLayout("m:0-3=4c000215,i:4-19,i:20-21,i:22-23,p:24-24"));

                // A static setting, so it applies to all ranged beacons in the process, not just
                // this scanner.
                RangedBeacon.setSampleExpirationMilliseconds(3000);

                // Ranging does not start here; it begins in onBeaconServiceConnect once the
                // binding connects.
                beaconManager.bind(this);
                break;

            case OUTDOOR:
                // get the location manager
                LocationManager manager = (LocationManager) BaseApplication
                        .getInstance().getApplicationContext()
                        .getSystemService(Context.LOCATION_SERVICE);
                this.locationManager = manager;

                Criteria criteria = new Criteria();
                criteria.setPowerRequirement(Criteria.POWER_LOW);

                // Passing false lets a disabled provider be chosen; startLocationUpdates checks
                // whether it is enabled.
                provider = locationManager.getBestProvider(criteria, false);
                Logger.log(TAG, provider);
                Location location = locationManager.getLastKnownLocation(provider);

                // deliver the last known location first
                if (location != null) {
                    Logger.log(TAG, "first location null");
                    listener.onLocationUpdate(location);
                }

                startLocationUpdates();
                break;
        }
    }

    /**
     * Stop listening.
     */
    public void stop() {
        Logger.log(TAG, "onPause()");

        switch (locationType) {
            case INDOOR:
                // After the first stop, beaconManager is null, so repeated calls do nothing until
                // start runs again. A binding still connecting is undone as well.
                if (beaconManager != null) {
                    stopBeaconRanging();
                    beaconManager.removeRangeNotifier(rangeListener);

                    beaconManager.unbind(this);
                    beaconManager = null;
                }
                break;
            case OUTDOOR:
                if (locationManager != null) {
                    locationManager.removeUpdates(this);
                }
                break;
        }
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        // AltBeacon binds its service through the consumer, so the listener's context does the
        // binding.
        return listener.bindService(intent, conn, flags);
    }

    @Override
    public Context getApplicationContext() {
        return listener.getApplicationContext();
    }

    @Override
    public void onBeaconServiceConnect() {
        // Each service connection adds a notifier before ranging starts; stop takes it off again.
        rangeListener = new BeaconRangeListener(this);
        beaconManager.addRangeNotifier(rangeListener);
        startBeaconRanging();
    }

    @Override
    public void onLocationChanged(Location loc) {
        Logger.log(TAG, "onLocationChanged(location);");

        // Updates are dropped when there is no listener.
        if (listener != null) {
            listener.onLocationUpdate(loc);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void unbindService(ServiceConnection connection) {
        listener.unbindService(connection);
    }
}
