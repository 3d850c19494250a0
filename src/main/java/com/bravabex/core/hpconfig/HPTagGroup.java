/*
 * A labelled group of tags built from JSON or a Parcel. The tags are parsed one by one through
 * HPTag, and the group is written to and read from a Parcel as the label followed by a typed tag
 * list. The read and write orders must stay aligned.
 */
package com.bravabex.core.hpconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravabex.exception.HubRuntimeException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HPTagGroup implements Parcelable{

	private final String label;
	private final ArrayList<HPTag> tags;

    public static final Parcelable.Creator<HPTagGroup> CREATOR = new HPTagGroupCreator();

	public HPTagGroup(JSONObject hubData) {
		try {
			this.label = hubData.getString("label");
			// Both label and data are required. A bad tag entry throws HubRuntimeException from
			// HPTag, or a JSONException that this constructor wraps.
			this.tags = parseTags(hubData.getJSONArray("data"));
		} catch (JSONException ex) {
			throw new HubRuntimeException(ex.toString());
		}
	}

    public HPTagGroup(Parcel parcel) {
        this.label = parcel.readString();
        this.tags = new ArrayList<>();
        // Reads with HPTag.CREATOR, matching the writeTypedList call below.
        parcel.readTypedList(this.tags, HPTag.CREATOR);
    }

	private static ArrayList<HPTag> parseTags(JSONArray tagsArray) throws JSONException
	{
		ArrayList<HPTag> tags = new ArrayList<HPTag>();
		for (int i=0; i<tagsArray.length(); i++)
		{
			JSONObject tagData = tagsArray.getJSONObject(i);
			tags.add(new HPTag(tagData));
		}
		return tags;
	}

	public String getLabel() {
		return label;
	}

	public ArrayList<HPTag> getTags() {
		return tags;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeTypedList(tags);
    }
}
