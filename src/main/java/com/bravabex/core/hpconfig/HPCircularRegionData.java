package com.bravabex.core.hpconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.bravabex.exception.HubRuntimeException;
import com.zendaren.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HPCircularRegionData stores the center of the circle
 */
public class HPCircularRegionData extends HPRegionData implements Parcelable{
    /**
     * Latitude and longitude are required. Radius is 500 when the key is absent.
     */
    private final Double latitude;
    private final Double longitude;
    private final Integer radius;
    private final LatLng center;

    public static final Parcelable.Creator<HPCircularRegionData> CREATOR = new HPCircularRegionDataCreator();

    /**
     * Public constructor that takes in a JSONObject and parses its values
     *
     */
    public HPCircularRegionData(JSONObject data) {
        super(data);
        
        // Only JSONException is wrapped. A non-numeric latitude, longitude or radius throws
        // NumberFormatException unwrapped.
        try {
            this.latitude = Double.valueOf(data.getString("latitude"));

            this.longitude = Double.valueOf(data.getString("longitude"));

            this.center = new LatLng(latitude, longitude);

            String radiusString = JsonUtils.optStringOrNull(data, "radius");

            if(radiusString != null) {
                this.radius = Integer.valueOf(data.getString("radius"));
            } else {
                this.radius = 500;
            }

        } catch (JSONException e) {
            throw new HubRuntimeException(e.getMessage());
        }
    }

    /**
     * Public constructor that reverse-marshalls a Parcel object into a HPCircularRegionData
     *
     */
    public HPCircularRegionData(Parcel inParcel){
        super(inParcel);

        // Reads must follow writeToParcel: superclass fields, latitude, longitude, radius, center.
        this.latitude = (Double) inParcel.readSerializable();
        this.longitude = (Double) inParcel.readSerializable();
        this.radius = (Integer) inParcel.readSerializable();
        this.center = (LatLng) inParcel.readParcelable(LatLng.class.getClassLoader());
    }

    /**
     * Getter for this circular region's center
     *
     */
    public LatLng getCenter(){
        return this.center;
    }

    /**
     * Gets a bitmask indicating the set of special object types marshalled by Parcel
     *
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Marshalls the data in HPCircularRegionData into a Parcel object
     *
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeSerializable(this.latitude);
        out.writeSerializable(this.longitude);
        out.writeSerializable(this.radius);
        out.writeParcelable(this.center, flags);
    }
}
