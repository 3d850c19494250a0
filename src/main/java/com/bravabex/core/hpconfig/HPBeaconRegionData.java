package com.bravabex.core.hpconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravabex.core.ProximityScanner;
import com.bravabex.core.hpconfig.model.Proximity;
import com.bravabex.exception.HubRuntimeException;
import com.zendaren.util.JsonUtils;
import com.zendaren.util.Logger;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;
import org.json.JSONObject;

/**
 * HPBeaconRegionData class manages the data from the rowData and
 * data from the countent item
 */
public class HPBeaconRegionData extends HPRegionData implements Parcelable{
    /**
     * The uuid is required. Major, minor and maxDistance may be null, and null means "any":
     * matches() accepts every value for them and createRegion() leaves them out of the Region.
     */
    private final String uuid;
    private final Integer major;
    private final Integer minor;
    private final Proximity maxDistance;

    // Reference for the Region to be monitored for this rowData
    private Region cachedRegion;

    public static final Parcelable.Creator<HPBeaconRegionData> CREATOR = new HPBeaconRegionDataCreator();

    /**
     * Constructor that takes in a JSONObject and parses the information
     *
     * @param data: the JSONObject containing the information for this HPBeaconRegionData
     */
    public HPBeaconRegionData(JSONObject data) {
        super(data);

        // Any failure becomes a HubRuntimeException that carries only the message. This covers a
        // missing uuid, a non-numeric major or minor, and an unknown distance name.
        try {

            // Parse UUID
            this.uuid = data.getString("uuid");

            // Parse major and Minor Identifiers with null checks
            major = parseMajor(data);
            // A missing key and an empty string both give null. A value such as "abc" throws
            // NumberFormatException, which the catch below wraps.
            minor = parseMinor(data);

            // Parse max distance with null check, a missing distance leaves it null
            this.maxDistance = parseDistance(data);
        } catch (Exception e) {
            throw new HubRuntimeException(e.getMessage());
        }
    }

    /**
     * Public constructor that takes a Parcel object and reverse-marshalls the data into
     * a HPBeaconRegionData object
     *
     * @param input: Parcel object containing the information for this HPBeaconRegionData
     */
    public HPBeaconRegionData(Parcel input) {
        // Reads must follow writeToParcel exactly: superclass fields, uuid, major, minor, then the
        // distance name.
        super(input);
        uuid = input.readString();
        major = (Integer) input.readSerializable();
        minor = (Integer) input.readSerializable();
        // An unset distance is written as a null name, so it is restored as null instead of being
        // passed to valueOf.
        String distanceName = input.readString();
        maxDistance = distanceName != null ? Proximity.valueOf(distanceName) : null;
    }

    /**
     * Parses minor from a JSONObject with null check
     */
    private static Integer parseMinor(JSONObject data) {
        String minorString = JsonUtils.optStringOrNull(data, "minor");
        // An empty string counts as absent.
        return minorString != null && !minorString.isEmpty() ? Integer.valueOf(minorString) : null;
    }

    /**
     * Parses major from a JSONObject with null check
     */
    private static Integer parseMajor(JSONObject data) {
        String majorString = JsonUtils.optStringOrNull(data, "major");
        // An empty string counts as absent.
        return majorString != null && !majorString.isEmpty() ? Integer.valueOf(majorString) : null;
    }

    /**
     * Parses the distance from the JSONObject values and returns the distance with null check
     */
    private static Proximity parseDistance(JSONObject data) {
        String distanceString = JsonUtils.optStringOrNull(data, "distance");

        // The name must match a Proximity constant exactly, including case. Unlike major and
        // minor, an empty string is not treated as absent; it fails the enum lookup with
        // IllegalArgumentException.
        return distanceString != null ? Enum.valueOf(Proximity.class, distanceString) : null;
    }

    /**
     * Returns the region to be monitored with the given parameters
     */
    private Region createRegion(String uuid, Integer major, Integer minor, String identifier) {
        // Create Region with parsed values
        Region region;
        // A minor without a major takes the uuid-only branch, so the Region ignores it, while
        // matches() still checks it.
        if (major != null && minor != null) {
            Logger.log(ProximityScanner.class.getSimpleName(), "major and minor present");
            region = new Region(identifier, Identifier.parse(uuid), Identifier.fromInt(major), Identifier.fromInt(minor));
        } else if (major != null) {
            Logger.log(ProximityScanner.class.getSimpleName(), "major present");
            region = new Region(identifier, Identifier.parse(uuid), Identifier.fromInt(major), null);
        } else {
            Logger.log(ProximityScanner.class.getSimpleName(), "uuid present");
            region = new Region(identifier, Identifier.parse(uuid), null, null);
        }
        Logger.log(ProximityScanner.class.getSimpleName(), "region null");
        return region;
    }

    /**
     * Helper method that matches a beacon's Proximity to a Proximity value based on the
     * given beacon's accuracy
     */
    public static Proximity getProximity(Beacon beacon) {
        // Exactly -1.0 is UNKNOWN. Otherwise: up to 0.3 is IMMEDIATE, up to 3.0 is NEAR, anything
        // else is FAR. For example, 0.3 gives IMMEDIATE, 2.0 gives NEAR and 3.01 gives FAR. Any
        // other negative value falls into IMMEDIATE.
        double accuracy = beacon.getDistance();
        return accuracy == -1.0D ? Proximity.UNKNOWN : (accuracy <= 0.3D ? Proximity.IMMEDIATE : (accuracy <= 3.0D ? Proximity.NEAR : Proximity.FAR));
    }

    /**
     * Getter for the Region this rowData manages, lazily instantiated
     */
    public Region getRegion() {
        // Lazily instantiate region
        if(cachedRegion == null) {
            // All inputs are final, so the Region is built once and never needs rebuilding.
            cachedRegion = createRegion(this.uuid, this.major, this.minor, identifier);
        }

        return cachedRegion;
    }

    /**
     * Helper method for testing whether this HPBeaconRegionData matches a given beacon
     */
    public boolean matches(Beacon beacon) {
        // Must have same uuid
        boolean uuidMatches = beacon.getId1().equals(Identifier.parse(this.uuid));

        // Can match if the configured major is null or it equals the beacon's major
        boolean majorMatches = (this.major == null) || (this.major == beacon.getId2().toInt());
        
        // Can match if the configured minor is null or it equals the beacon's minor
        boolean minorMatches = (this.minor == null) || (this.minor == beacon.getId3().toInt());
        
        // Can match if the distance range isn't configured or the beacon's proximity is within the configured maximum range
        boolean distanceMatches = (maxDistance == null) || (getProximity(beacon).ordinal() <= maxDistance.ordinal());

        // Return whether all parameter matches
        return uuidMatches && majorMatches && minorMatches && distanceMatches;
    }

    /**
     * Simple getter that returns 0
     *
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Marshalls the data in this class into a Parcel object
     *
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first, and the Parcel constructor reads in the same order.
        // writeSerializable keeps a null major or minor as null.
        super.writeToParcel(dest, flags);
        dest.writeString(uuid);
        dest.writeSerializable(major);
        dest.writeSerializable(minor);
        dest.writeString(maxDistance != null ? maxDistance.name() : null);
    }
}
