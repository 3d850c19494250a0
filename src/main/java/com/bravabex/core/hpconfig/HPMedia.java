/*
 * Describes one media item: its type, thumbnail and resource links, file details and like state.
 * It is built either from JSON through fromJson or from a Parcel. Only the like state can change:
 * likeCount and likedAt are public fields, and setLiked updates them together. The Parcel
 * constructor reads fields in the same order writeToParcel writes them, which differs from the
 * JSON reading order, and it logs each value as it goes.
 */
package com.bravabex.core.hpconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravabex.core.hpconfig.model.MediaType;
import com.bravabex.exception.HubRuntimeException;
import com.zendaren.util.JsonUtils;
import com.zendaren.util.Logger;

import org.json.JSONObject;

public class HPMedia implements Parcelable {

    /**************************************
     * FIELDS
     **************************************/
    private final MediaType type;
    private final String thumb;
    private final String resource;
    private final String resourceLike;
    private final String resourceShare;
    private final String mimeType;
    private final String extension;
    private final int size;
    private final String title;
    private final String subtitle;
    /**
     * Public and mutable, so callers can change the like state directly without going through
     * setLiked.
     */
    public int likeCount;
    public String likedAt;

    /**************************************
     * HELPERS
     **************************************/
    public static HPMedia fromJson(JSONObject json) {
        return json != null ? new HPMedia(json) : null;
    }

    /**
     * type, thumb, the three resource links, mime_type, extension and size are required. title,
     * subtitle and liked_at may be absent and then become null, and like_count defaults to 0.
     */
    private HPMedia(JSONObject json) {
        try {

            this.type = Enum.valueOf(MediaType.class, json.getString("type"));
            this.thumb = json.getString("thumb");
            this.resource = json.getString("resource");
            this.resourceLike = json.getString("resource_like");
            this.resourceShare = json.getString("resource_share");

            this.title = JsonUtils.optStringOrNull(json, "title");
            this.subtitle = JsonUtils.optStringOrNull(json, "subtitle");

            this.mimeType = json.getString("mime_type");
            this.extension = json.getString("extension");
            this.size = json.getInt("size");

            this.likedAt = JsonUtils.optStringOrNull(json, "liked_at");

            this.likeCount = json.optInt("like_count");
        } catch (Exception exception) {
            // Missing required keys, a size that is not an integer or an unknown type name all end
            // here as HubRuntimeException.
            throw new HubRuntimeException(exception.toString());
        }
    }

    /**
     * The field order here must match writeToParcel exactly: type, title, subtitle, thumb, the
     * three resource links, mime type, extension, size, like count, liked-at. Each value is also
     * logged under the tag "Fragments".
     */
    public HPMedia(Parcel inParcel) {
        // valueOf throws if the parcelled name is not a MediaType constant.
        this.type = MediaType.valueOf(inParcel.readString());
        Logger.log("Fragments", "type: " + type.toString());

        this.title = inParcel.readString();
        Logger.log("Fragments", "title " + this.title);

        this.subtitle = inParcel.readString();
        Logger.log("Fragments", "subtitle: " + subtitle);

        this.thumb = inParcel.readString();
        Logger.log("Fragments", "thumb: " + thumb);

        this.resource = inParcel.readString();
        Logger.log("Fragments", "resource: " + resource);

        this.resourceLike = inParcel.readString();
        Logger.log("Fragments", "resourceLike: " + resourceLike);

        this.resourceShare = inParcel.readString();
        Logger.log("Fragments", "resourceShare: " + resourceShare);

        this.mimeType = inParcel.readString();
        Logger.log("Fragments", "mimetype: " + mimeType);

        this.extension = inParcel.readString();
        Logger.log("Fragments", "extension: " + extension);

        this.size = inParcel.readInt();
        Logger.log("Fragments", "size: " + size);

        this.likeCount = inParcel.readInt();
        Logger.log("Fragments", "likecount: " + likeCount);

        this.likedAt = inParcel.readString();
        Logger.log("Fragments", "likedat: " + likedAt);
    }

    /**
     * getters and setters
     */
    public String getTitle() {
        return title;
    }

    /**
     * Marking an item as liked stores the literal "Now" as likedAt and adds one to the count; each
     * call with true adds one, so two calls add two. Unliking clears likedAt and subtracts one,
     * but the count never goes below zero: a count of 3 becomes 2, and a count of 0 stays 0.
     */
    public void setLiked(boolean liked) {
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
    public String getThumb() {
        return thumb;
    }

    public String getResource() {
        return resource;
    }

    public String getResourceLike() {
        return resourceLike;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLikedAt() {
        return likedAt;
    }

    public int getLikeCount() {
        return likeCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type.name());

        dest.writeString(this.title);
        dest.writeString(this.subtitle);

        dest.writeString(this.thumb);
        dest.writeString(this.resource);
        dest.writeString(this.resourceLike);
        dest.writeString(this.resourceShare);
        dest.writeString(this.mimeType);
        dest.writeString(this.extension);

        dest.writeInt(this.size);
        dest.writeInt(this.likeCount);
        dest.writeString(this.likedAt);
    }

    /**
     * Defines creator object for parcelizing this object
     */
    public static final Parcelable.Creator<HPMedia> CREATOR
            = new HPMediaCreator();
}
