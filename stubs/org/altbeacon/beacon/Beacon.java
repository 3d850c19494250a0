/*
 * Stand-in for AltBeacon's Beacon: a beacon in range, with its three ids and its estimated
 * distance in metres (-1 when unknown). Beacons are made by whoever plays the radio: a test, or a
 * run that hands them to BeaconManager.setBeaconsInRange.
 */
package org.altbeacon.beacon;

public class Beacon {
    private final Identifier id1;
    private final Identifier id2;
    private final Identifier id3;
    private final double distance;

    /**
     * The distance is given here, not estimated from signal strength and transmit power as
     * AltBeacon does.
     */
    public Beacon(Identifier id1, Identifier id2, Identifier id3, double distance) {
        this.id1 = id1;
        this.id2 = id2;
        this.id3 = id3;
        this.distance = distance;
    }

    public Identifier getId1() {
        return id1;
    }

    public Identifier getId2() {
        return id2;
    }

    public Identifier getId3() {
        return id3;
    }

    public double getDistance() {
        return distance;
    }
}
