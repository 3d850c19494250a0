/*
 * Splits a JSON "regions" array into circular and beacon region lists. Each entry is read once as
 * HPRegionData to learn its type, then parsed again as the matching concrete class. Entries of any
 * other type are dropped.
 */
package com.bravabex.core.hpconfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravabex.exception.HubRuntimeException;

public class HPRegionList {

    private final String TAG = HPRegionList.class.getSimpleName();

    private ArrayList<HPCircularRegionData> circularRegions = new ArrayList<>();
    private ArrayList<HPBeaconRegionData> beaconRegions = new ArrayList<>();

    /**
     * The regions array is required; a missing array or a non-object entry becomes a
     * HubRuntimeException.
     */
    private HPRegionList(JSONObject json) {
        try {
            JSONArray geofencingArray = json.getJSONArray("regions");
            JSONObject geofencingObject;
            HPRegionData regionData;
            for (int i = 0; i < geofencingArray.length(); i++) {
                geofencingObject = geofencingArray.getJSONObject(i);
                regionData = new HPRegionData(geofencingObject);

                switch (regionData.regionType) {
                    case CIRCULAR_REGION:
                        circularRegions.add(new HPCircularRegionData(geofencingObject));
                        break;
                    case BEACON_REGION:
                        beaconRegions.add(new HPBeaconRegionData(geofencingObject));
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            throw new HubRuntimeException(e.getMessage());
        }
    }

    public static HPRegionList fromJson(JSONObject json) {
        // Returns null for absent JSON, so callers can pass an optional lookup directly.
        return (json != null) ? new HPRegionList(json) : null;
    }

    public ArrayList<HPBeaconRegionData> getBeaconRegions() {
        return beaconRegions;
    }
}
