/*
 * Turns a JSON array of media objects into an ordered list of HPMedia and carries that list across
 * a Parcel. The JSON path goes through fromJson and the private constructor; the Parcel path goes
 * through the public constructor and writeToParcel, using HPMedia.CREATOR.
 */
package com.bravabex.core.hpconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravabex.exception.HubRuntimeException;

import java.util.ArrayList;

import org.json.JSONArray;

/***************************************
 * HPGallery class
 * currently just a container for an array of media objects
 ***************************************/
public class HPGallery implements Parcelable {

    /**************************************
     * FIELDS
     **************************************/
    private final ArrayList<HPMedia> media;

    /**************************************
     * HELPERS
     **************************************/
    public static HPGallery fromJson(JSONArray json) {
        return json != null ? new HPGallery(json) : null;
    }

    private HPGallery(JSONArray json) {
        try {

            this.media = new ArrayList<HPMedia>();

            // media is never null after construction: an empty array gives an empty list, and
            // elements for which HPMedia.fromJson returns null are skipped rather than stored.
            if (json.length() > 0) {
                for (int i = 0; i < json.length(); i++) {
                    HPMedia newMedia = HPMedia.fromJson(json.getJSONObject(i));
                    if (newMedia != null) {
                        this.media.add(newMedia);
                    }
                }
            }
        } catch (Exception exception) {
            // Any failure while reading an element, including an entry that is not a JSON object,
            // is rethrown as HubRuntimeException.
            throw new HubRuntimeException(exception.toString());
        }
    }

    public HPGallery(Parcel inParcel) {
        this.media = new ArrayList<HPMedia>();
        inParcel.readTypedList(this.media, HPMedia.CREATOR);
    }

    /**
     * getters and setters
     */
    public ArrayList<HPMedia> getMedia() {
        // Returns the live list, so changes made by the caller change this gallery.
        return media;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.media);
    }

    public static final Parcelable.Creator<HPGallery> CREATOR
            = new HPGalleryCreator();
}
