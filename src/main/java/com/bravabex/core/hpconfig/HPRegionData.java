package com.bravabex.core.hpconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravabex.core.hpconfig.model.RegionType;
import com.bravabex.exception.HubRuntimeException;
import com.zendaren.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HPRegionData holds common methods and data members for generic region data
 * which are extended by specific region classes
 */
public class HPRegionData implements Parcelable {

    /**************************************
     * FIELDS
     **************************************/
    final Integer id;
    /**
     * id may be null. regionType and identifier are required in JSON.
     */
    final RegionType regionType;
    final String identifier;

    public static final Parcelable.Creator<HPRegionData> CREATOR = new HPRegionDataCreator();

    /**
     * Constructor for a HPRegionData object
     * constructs a HPRegionData from a JSONObject
     */
    public HPRegionData(JSONObject data) {
        // Only JSONException is wrapped. A non-numeric id throws NumberFormatException, and an
        // unknown type throws IllegalArgumentException, both unwrapped.
        try {
            //Parse Id
            String idString = JsonUtils.optStringOrNull(data, "id");
            if(idString != null) {
                this.id = Integer.valueOf(idString);
            } else {
                // id is Nullable
                this.id = null;
            }
            // Parse RegionType
            this.regionType = Enum.valueOf(RegionType.class, data.getString("type"));

            // Parse identifier
            this.identifier = data.getString("identifier");
        } catch (JSONException e) {
            throw new HubRuntimeException(e.getMessage());
        }
    }

    /**
     * Public constructor that reverse-marshalls a Parcel object into a HPRegionData
     */
    public HPRegionData(Parcel inParcel) {
        // Subclasses call this first, so these three values always lead the parcel.
        this.id = (Integer) inParcel.readSerializable();
        this.regionType = RegionType.valueOf(inParcel.readString());
        this.identifier = inParcel.readString();
    }

    /**
     * Returns the configured Id for this Region
     */
    public Integer getId() {
        return this.id;
    }

    /**
     * Returns the identifer for this HPRegionData
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Simple getter that returns 0
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Marshalls the data members of HPRegionData into a Parcel object
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeSerializable lets a null id survive the round trip.
        out.writeSerializable(this.id);
        out.writeString(this.regionType.name());
        out.writeString(this.identifier);
    }
}
