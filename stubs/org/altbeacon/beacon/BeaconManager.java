/*
 * Stand-in for AltBeacon's BeaconManager. A beacon radio is a device, so there is no scanning:
 * the beacons "in range" are set by the stand-in's caller (a test, or a run) through
 * setBeaconsInRange. Binding connects the consumer at once; while a region is ranged, every
 * range notifier hears the beacons in range that match it, when ranging starts and whenever the
 * beacons in range change. There is one manager per application.
 */
package org.altbeacon.beacon;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BeaconManager {
    private static BeaconManager instance;

    private final Context applicationContext;
    private final List<BeaconParser> beaconParsers = new ArrayList<BeaconParser>();
    private final List<BeaconConsumer> consumers = new ArrayList<BeaconConsumer>();
    private final List<RangeNotifier> rangeNotifiers = new ArrayList<RangeNotifier>();
    private final List<Region> rangedRegions = new ArrayList<Region>();
    private final List<Beacon> beaconsInRange = new ArrayList<Beacon>();

    private BeaconManager(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized BeaconManager getInstanceForApplication(Context context) {
        Context applicationContext = context.getApplicationContext();
        // A new manager is made when the application context differs, dropping parsers, notifiers,
        // regions and beacons. AltBeacon keeps its first instance.
        if (instance == null || instance.applicationContext != applicationContext) {
            instance = new BeaconManager(applicationContext);
        }
        return instance;
    }

    public List<BeaconParser> getBeaconParsers() {
        return beaconParsers;
    }

    public void bind(BeaconConsumer consumer) {
        if (!consumers.contains(consumer)) {
            consumers.add(consumer);
        }
        consumer.onBeaconServiceConnect();
    }

    public void unbind(BeaconConsumer consumer) {
        // Ranged regions and notifiers stay after the last consumer leaves, and setBeaconsInRange
        // still notifies them. In AltBeacon the service, and with it ranging, stops.
        consumers.remove(consumer);
    }

    public boolean isBound(BeaconConsumer consumer) {
        return consumers.contains(consumer);
    }

    public void addRangeNotifier(RangeNotifier notifier) {
        rangeNotifiers.add(notifier);
    }

    public boolean removeRangeNotifier(RangeNotifier notifier) {
        return rangeNotifiers.remove(notifier);
    }

    public void startRangingBeaconsInRegion(Region region) throws RemoteException {
        rangedRegions.add(region);
        notifyRange(region);
    }

    public void stopRangingBeaconsInRegion(Region region) throws RemoteException {
        rangedRegions.remove(region);
    }

    /**
     * What the radio sees from now on.
     */
    public void setBeaconsInRange(Collection<Beacon> beacons) {
        beaconsInRange.clear();
        beaconsInRange.addAll(beacons);
        for (Region region : new ArrayList<Region>(rangedRegions)) {
            notifyRange(region);
        }
    }

    private void notifyRange(Region region) {
        List<Beacon> matching = new ArrayList<Beacon>();
        for (Beacon beacon : beaconsInRange) {
            if (region.matchesBeacon(beacon)) {
                matching.add(beacon);
            }
        }
        for (RangeNotifier notifier : new ArrayList<RangeNotifier>(rangeNotifiers)) {
            notifier.didRangeBeaconsInRegion(matching, region);
        }
    }
}
