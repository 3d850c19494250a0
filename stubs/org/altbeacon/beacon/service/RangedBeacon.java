/*
 * Stand-in for AltBeacon's RangedBeacon: keeps how long distance samples count. The stand-in's
 * beacons come with their distance, so nothing reads it.
 */
package org.altbeacon.beacon.service;

public class RangedBeacon {
    private static long sampleExpirationMilliseconds = 20000;

    public static void setSampleExpirationMilliseconds(long milliseconds) {
        sampleExpirationMilliseconds = milliseconds;
    }
}
