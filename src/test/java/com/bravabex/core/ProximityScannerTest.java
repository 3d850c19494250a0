/*
 * Checks ProximityScanner in both venue settings through a LocationCallback that records each
 * report as a string in events. Indoors, beacons pushed into the AltBeacon BeaconManager are
 * matched against the beacon region of a configured section and reported as ids with proximity
 * classes. Outdoors, the scanner reports either that no location is available or each location the
 * LocationManager delivers. In both cases stop must end reporting.
 */
package com.bravabex.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.bravabex.activity.TestHubActivity;
import com.bravabex.core.hpconfig.model.Proximity;
import com.bravabex.core.hpconfig.model.VenueSetting;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendTestCase;

@RunWith(RobolectricTestRunner.class)
public class ProximityScannerTest extends BackendTestCase {
    private static final String UUID = "f7826da6-4fa2-4e98-8024-bc5b71e0893e";

    private final List<String> events = new ArrayList<>();

    /**
     * bindService returns true without binding anything; the indoor test pushes beacons into the
     * BeaconManager directly through setBeaconsInRange.
     */
    private final LocationCallback callback = new LocationCallback() {
        @Override public void onBeaconsRanged(ArrayList<Integer> ids, ArrayList<Proximity> proximities) { events.add(ids + " " + proximities); }
        @Override public boolean bindService(Intent intent, ServiceConnection conn, int flags) { return true; }
        @Override public void onLocationUpdate(Location location) { events.add(location.getLatitude() + "," + location.getLongitude()); }
        @Override public void onLocationUnavailable() { events.add("unavailable"); }
        @Override public Context getApplicationContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void unbindService(ServiceConnection connection) { }
    };

    /**
     * Builds a beacon with the fixed UUID, the given major and minor, and a distance in metres.
     */
    private static Beacon beacon(int major, int minor, double distance) {
        return new Beacon(Identifier.parse(UUID), Identifier.fromInt(major), Identifier.fromInt(minor), distance);
    }

    @Test
    public void indoorReportsTheConfiguredRegionsOfTheBeaconsInRange() {
        TestHubActivity.start(AppIdentity.OUR_APP_ID);
        // The beacon region of section 8 decides which beacons count.
        ProximityScanner scanner = new ProximityScanner(callback, VenueSetting.INDOOR,
                BravaBexManager.getInstance().getConfig().getSection(8).getBeaconRegion().getRegion());
        scanner.start();
        // Starting reports an empty ranging result at once, before any beacon is seen.
        assertEquals("[] []", events.get(0));

        BeaconManager radio = BeaconManager.getInstanceForApplication(RuntimeEnvironment.getApplication());
        // Beacon 7/7 lies outside the region and is dropped. 1/1 at 0.2 m is IMMEDIATE and 1/2 at
        // 2.5 m is NEAR, giving [1, 2] [IMMEDIATE, NEAR].
        radio.setBeaconsInRange(Arrays.asList(beacon(1, 1, 0.2), beacon(1, 2, 2.5), beacon(7, 7, 1.0)));
        assertEquals("[1, 2] [IMMEDIATE, NEAR]", events.get(1));

        // Fewer beacons than last time are discarded once; the same count then passes.
        radio.setBeaconsInRange(Arrays.asList(beacon(1, 2, 5.0)));
        // The second identical list is reported: 1/2 at 5.0 m is FAR, for three events in all.
        radio.setBeaconsInRange(Arrays.asList(beacon(1, 2, 5.0)));
        assertEquals(3, events.size());
        assertEquals("[2] [FAR]", events.get(2));

        // After stop, beacons coming into range add no events.
        scanner.stop();
        radio.setBeaconsInRange(Arrays.asList(beacon(1, 1, 0.2)));
        assertEquals(3, events.size());
    }

    @Test
    public void outdoorReportsLocationsOrThatNoneIsAvailable() {
        // With every provider disabled, start reports unavailable at once and records nothing
        // else.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getAllProviders()) {
            shadowOf(manager).setProviderEnabled(provider, false);
        }
        ProximityScanner scanner = new ProximityScanner(callback, VenueSetting.OUTDOOR, null);
        scanner.start();
        assertEquals(Arrays.asList("unavailable"), events);
        scanner.stop();

        for (String provider : manager.getAllProviders()) {
            shadowOf(manager).setProviderEnabled(provider, true);
        }
        scanner = new ProximityScanner(callback, VenueSetting.OUTDOOR, null);
        scanner.start();
        // The location is built for the provider that low-power criteria select and stamped with
        // the current times; simulateLocation then delivers it, and the callback records it as
        // latitude,longitude.
        Criteria lowPower = new Criteria();
        lowPower.setPowerRequirement(Criteria.POWER_LOW);
        Location location = new Location(manager.getBestProvider(lowPower, false));
        location.setLatitude(45.47);
        location.setLongitude(9.18);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(location);
        await(() -> events.contains("45.47,9.18"));
        scanner.stop();
    }
}
