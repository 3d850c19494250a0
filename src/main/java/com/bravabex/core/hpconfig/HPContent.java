package com.bravabex.core.hpconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.bravabex.core.ProximityScanner;
import com.bravabex.core.hpconfig.model.ContentType;
import com.bravabex.core.hpconfig.model.DetailItemType;
import com.bravabex.core.hpconfig.model.RegionType;
import com.bravabex.exception.HubRuntimeException;
import com.zendaren.util.JsonUtils;
import com.zendaren.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HPContent class manages the data from rowJSON
 */
public class HPContent implements Parcelable {

    /**************************************
     * FIELDS
     **************************************/
    private final DetailItemType mode;
    /**
     * Which fields are filled depends on mode. MASTER_ITEM sets layout and resource. DETAIL_ITEM
     * sets body, gallery and rowData. Every other mode leaves all five null.
     */
    private final ContentType type;
    private final HPMedia cover;
    private final HPLayout layout;
    private final String resourceLike;
    private final String resourceShare;
    private final String resource;
    private final String title;
    private final String subtitle;
    private final String description;
    private final String body;
    private final HPGallery gallery;
    private final HashMap<String, String> rowData;
    private final Double distance;
    private final Integer regionId;
    private final LatLng location;
    /**
     * These two are not final because setLiked() changes them after parsing.
     */
    private int likeCount;
    private String likedAt;

    /**
     * Both are lazily filled: beaconRegion by getBeaconRegion(), formattedDistance by
     * getFormattedDistance().
     */
    private HPBeaconRegionData beaconRegion = null;
    private String formattedDistance;

    /**************************************
     * HELPERS
     **************************************/
    /**
     * creates a HPContent object from a JSONObject
     */
    public static HPContent fromJson(JSONObject json) {
        // A null input gives a null result, not an exception.
        return json != null ? new HPContent(json) : null;
    }

    /**
     * constructor, converts json into a HPContent object
     * visibility is private to enforce the use of fromJson when generating from plain JSON
     *
     * @param json the JSON object to make an object from
     */
    private HPContent(JSONObject json) {
        // Missing required keys (mode, type, like_count, title, subtitle, description,
        // resource_like, resource_share) throw JSONException, which is wrapped below. An unknown
        // mode or type name throws IllegalArgumentException, which is not wrapped.
        try {
            // mode defines the behavior of the component
            this.mode = Enum.valueOf(DetailItemType.class, json.getString("mode"));

            this.type = Enum.valueOf(ContentType.class, json.getString("type"));

            // specifies the media for the cover of this content
            this.cover = HPMedia.fromJson(json.optJSONObject("cover"));

            // date last liked
            this.likedAt = JsonUtils.optStringOrNull(json, "liked_at");

            // number of likes
            this.likeCount = json.getInt("like_count");

            // fields common to all modes
            this.title = json.getString("title");
            this.subtitle = json.getString("subtitle");
            this.description = json.getString("description");
            this.regionId = JsonUtils.optIntegerOrNull(json, "region_id");
            this.distance = JsonUtils.optDoubleOrNull(json, "distance");

            this.resourceLike = json.getString("resource_like");

            this.resourceShare = json.getString("resource_share");

            // location for map markers
            String latitude = JsonUtils.optStringOrNull(json, "lat");
            String longitude = JsonUtils.optStringOrNull(json, "lng");
            // A location is set only when both lat and lng are present. A non-numeric value throws
            // NumberFormatException.
            if (latitude != null && longitude != null) {
                this.location = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
            } else {
                this.location = null;
            }
            // mode specific fields
            switch (this.mode) {
                case MASTER_ITEM:
                    // the layout used for this component
                    this.layout = HPLayout.fromJson(json.optJSONObject("layout"));

                    // resource used to make the call for the list item data
                    this.resource = json.getString("resource");

                    // set specific fields to null as they are unneeded and unused in this mode
                    // body, gallery
                    this.body = null;
                    this.gallery = null;
                    this.rowData = null;
                    break;
                case DETAIL_ITEM:
                    // layout is not needed in this mode, set to null
                    this.layout = null;

                    // resource is not needed in this mode, set to null
                    this.resource = null;

                    // body text to be displayed for this content
                    this.body = json.getString("body");

                    // list of media objects that make up the gallery
                    this.gallery = HPGallery.fromJson(json.getJSONArray("gallery"));

                    // row_data is required in DETAIL_ITEM. An empty array leaves rowData null, not
                    // an empty map. For a duplicate key, the later row wins.
                    JSONArray rowDataJSON = json.getJSONArray("row_data");
                    if (rowDataJSON.length() > 0) {
                        this.rowData = new HashMap<String, String>();
                        for (int i = 0; i < rowDataJSON.length(); i++) {
                            JSONObject row = rowDataJSON.getJSONObject(i);
                            rowData.put(row.getString("key"), row.getString("value"));
                        }
                    } else {
                        this.rowData = null;
                    }
                    break;
                default:
                    // mode specific fields are unused in any other mode
                    this.layout = null;
                    this.resource = null;
                    this.body = null;
                    this.gallery = null;
                    this.rowData = null;
                    break;
            }
        } catch (JSONException exception) {
            throw new HubRuntimeException(exception.toString());
        }
    }

    /**
     * format the distance to something friendly ex 35 m, 2.5 km or 12 km
     */
    private String formatDistance(Double distance) {
        // Metres are truncated, and km is rounded to one decimal with a dot separator, which
        // Locale.US forces. For example, 35.7 gives "35 m", 2500 gives "2.5 km", 9990 gives "10.0
        // km" and 12800 gives "12 km". The caller must not pass null.
        if (distance < 1000d) {
            return  (distance.intValue() + " m");
        } else if (distance < 10000d) {
            return String.format(Locale.US, "%.1f km", distance / 1000d);
        } else {
            return Double.valueOf(distance / 1000d).intValue() + " km";
        }
    }

    /**
     * helper to convert a JSONArray to arrayList HPContent
     */
    public static ArrayList<HPContent> parseList(JSONArray json) {
        // An empty array gives null, not an empty list. An element that is not an object throws
        // JSONException, which is wrapped.
        try {
            ArrayList<HPContent> contentArray = null;
            if(json.length() > 0) {
                contentArray = new ArrayList<HPContent>();
                for (int i = 0; i < json.length(); i++) {
                    // invokes the HPContent constructor
                    contentArray.add(HPContent.fromJson(json.getJSONObject(i)));
                }
            }
            return contentArray;
        } catch (JSONException e) {
            throw new HubRuntimeException(e.toString());
        }
    }

    /**
     * Parses the row data for the region type and returns the appropriate region object
     */
    private HPBeaconRegionData parseBeaconRegion() {
        // Only BEACON_REGION is handled, and only when uuid, major and minor keys are all present;
        // otherwise the result is null. The region value is upper-cased with Locale.US, and an
        // unknown value throws IllegalArgumentException to the caller.
        HPBeaconRegionData beaconRegion = null;
        if(this.rowData != null && this.rowData.containsKey("region")) {
            Logger.log(ProximityScanner.class.getSimpleName(), "contains region");
            // Parse Region string and take different actions for each type
            RegionType type = Enum.valueOf(RegionType.class, this.rowData.get("region").toUpperCase(Locale.US));
            switch(type) {
                case BEACON_REGION:
                    Logger.log(ProximityScanner.class.getSimpleName(), "case beacon region");
                    if(this.rowData.containsKey("uuid") && this.rowData.containsKey("major") && this.rowData.containsKey("minor")) {
                        String uuid = this.rowData.get("uuid");
                        String major = this.rowData.get("major");
                        String minor = this.rowData.get("minor");
                        // beacon_range is optional. With org.json, putting a null value removes
                        // the key, so parseDistance then sees no distance.
                        String distance = this.rowData.get("beacon_range");

                        // Create a dummy JSObject with the parsed data and convert this into a HPBeaconRegionData
                        JSONObject data = new JSONObject();
                        try {
                            // HPRegionData requires both type and identifier, so they are supplied
                            // here. The identifier is empty.
                            data.put("type", "BEACON_REGION");
                            data.put("identifier", "");
                            data.put("uuid", uuid);
                            data.put("major", major);
                            data.put("minor", minor);
                            data.put("distance", distance);
                            beaconRegion = new HPBeaconRegionData(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
            }
        }
        return beaconRegion;
    }

    /**
     * Public constructor that converts a Parcel object into a HPContent
     * @param inParcel
     */
    public HPContent(Parcel inParcel) {
        // Reads must follow writeToParcel field for field. beaconRegion and formattedDistance come
        // back null unless they were computed before the object was written.
        this.mode = Enum.valueOf(DetailItemType.class, inParcel.readString());
        this.type = Enum.valueOf(ContentType.class, inParcel.readString());
        this.cover = (HPMedia) inParcel.readParcelable(HPMedia.class.getClassLoader());
        this.layout = (HPLayout) inParcel.readParcelable(HPLayout.class.getClassLoader());
        this.likedAt = inParcel.readString();
        this.likeCount = inParcel.readInt();
        this.regionId = (Integer) inParcel.readSerializable();
        this.beaconRegion = (HPBeaconRegionData) inParcel.readParcelable(HPBeaconRegionData.class.getClassLoader());
        this.distance = (Double) inParcel.readSerializable();
        this.formattedDistance = inParcel.readString();
        this.location = (LatLng) inParcel.readParcelable(LatLng.class.getClassLoader());
        this.title = inParcel.readString();
        this.subtitle = inParcel.readString();
        this.description = inParcel.readString();
        this.body = inParcel.readString();
        this.resource = inParcel.readString();
        this.resourceLike = inParcel.readString();
        this.resourceShare = inParcel.readString();
        this.gallery = (HPGallery) inParcel.readParcelable(HPGallery.class.getClassLoader());
        this.rowData = (HashMap<String, String>) inParcel.readSerializable();
    }

    /**
     * getters and setters
     */

    public HPMedia getCover() {
        return cover;
    }

    public void setLikeCount(int like_count) {
        this.likeCount = like_count;
    }

    public void setLikedAt(String liked_at) {
        this.likedAt = liked_at;
    }

    /**
     * Helper that intuitively sets liked at and like count based on an update to the like status
     * @param liked
     */
    public void setLiked(boolean liked) {
        // "Now" is a literal display value, not a timestamp. The count never drops below zero.
        if(liked) {
            // Set liked timestamp to "now"
            this.likedAt = "Now";
            this.likeCount++;
        } else {
            // Wipe liked timestamp and decrement likeCount
            this.likedAt = null;
            if(this.likeCount != 0) {
                this.likeCount--;
            }
        }
    }

    public HPLayout getLayout() {
        return layout;
    }

    public String getLikedAt() {
        return likedAt;
    }

    public int getLikeCount() {
        return likeCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getBody() {
        return body;
    }

    public String getResource() {
        return resource;
    }

    public String getResourceLike() {
        return resourceLike;
    }

    public HPGallery getGallery() {
        return gallery;
    }

    public String getFormattedDistance() {
        if (distance != null) {
            // The string is formatted once and then cached. A null distance always gives null.
            this.formattedDistance =  formattedDistance == null ? formatDistance(distance) : formattedDistance;
            return this.formattedDistance;
        } else {
            return null;
        }
    }

    public Integer getRegionId() {
        return regionId;
    }

    /**
     * Getter for HPBeaconRegionData, will have to parse if null
     */
    public HPBeaconRegionData getBeaconRegion() {
        // An unknown region type throws IllegalArgumentException, which is swallowed here.
        // beaconRegion then stays null, so parsing is retried on every call.
        try {
            if (beaconRegion == null) {
                beaconRegion = parseBeaconRegion();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return beaconRegion;
    }

    public LatLng getLocation() {
        return location;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mode.name());
        dest.writeString(this.type.name());
        dest.writeParcelable(this.cover, flags);
        dest.writeParcelable(this.layout, flags);

        dest.writeString(this.likedAt);
        dest.writeInt(this.likeCount);

        dest.writeSerializable(this.regionId);

        // This is null unless getBeaconRegion() was called first. rowData is also written, so the
        // region can still be parsed after unparcelling.
        dest.writeParcelable(this.beaconRegion, flags);
        dest.writeSerializable(this.distance);

        dest.writeString(this.formattedDistance);

        dest.writeParcelable(this.location, flags);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.description);
        dest.writeString(this.body);
        dest.writeString(this.resource);
        dest.writeString(this.resourceLike);
        dest.writeString(this.resourceShare);
        dest.writeParcelable(this.gallery, flags);
        dest.writeSerializable(this.rowData);
    }

    /**
     * Defines parcel object creator
     */
    public static final Parcelable.Creator<HPContent> CREATOR
            = new HPContentCreator();
}
