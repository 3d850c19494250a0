/*
 * Stand-in for AltBeacon's BeaconParser: it only keeps the layout, since the stand-in receives
 * beacons already parsed.
 */
package org.altbeacon.beacon;

public class BeaconParser {
    private String layout;

    /**
     * Any layout is accepted. AltBeacon rejects a malformed one with BeaconLayoutException.
     */
    public BeaconParser setBeaconLayout(String layout) {
        this.layout = layout;
        return this;
    }
}
