/*
 * A key/value tag parsed from JSON or a Parcel, with a mutable selection flag. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them.
 */
package com.bravabex.core.hpconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravabex.exception.HubRuntimeException;

import org.json.JSONException;
import org.json.JSONObject;

public class HPTag implements Parcelable{

    private final int key;
	private final String value;
	private int type = 0;
	private boolean selected = false;

    public static final Parcelable.Creator<HPTag> CREATOR = new HPTagCreator();

	/**
	 * Key and value are required. type stays 0 and selected stays false.
	 */
	public HPTag(JSONObject hubData) {
		try {
			this.key = hubData.getInt("key");
			this.value = hubData.getString("value");
		} catch (JSONException ex) {
			throw new HubRuntimeException(ex.toString());
		}
	}

    public HPTag(Parcel parcel) {
        this.key = parcel.readInt();
        this.value = parcel.readString();
        this.type = parcel.readInt();
        // The boolean travels as an int; only the value 1 restores true.
        this.selected = parcel.readInt() == 1;
    }

	public int getKey() {
		return key;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	public String getValue() {
		return value;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(key);
        dest.writeString(value);
        dest.writeInt(type);
        dest.writeInt(selected ? 1 : 0);
    }
}
