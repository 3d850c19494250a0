/*
 * Stand-in for AltBeacon's Region: the beacons whose ids equal the region's non-null ids.
 */
package org.altbeacon.beacon;

public class Region {
    private final Identifier id1;
    private final Identifier id2;
    private final Identifier id3;

    /**
     * This stub ignores uniqueId, while AltBeacon's Region keeps it and rejects a null one.
     */
    public Region(String uniqueId, Identifier id1, Identifier id2, Identifier id3) {
        this.id1 = id1;
        this.id2 = id2;
        this.id3 = id3;
    }

    public boolean matchesBeacon(Beacon beacon) {
        return (id1 == null || id1.equals(beacon.getId1()))
                && (id2 == null || id2.equals(beacon.getId2()))
                && (id3 == null || id3.equals(beacon.getId3()));
    }
}
