/*
 * Parcelable creator for HPCircularRegionData. The untyped Creator methods forward to typed
 * helpers, which call the class's Parcel constructor or allocate a typed array.
 */
package com.bravabex.core.hpconfig;

import android.os.Parcel;
import android.os.Parcelable;

final class HPCircularRegionDataCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        // The Parcel must be positioned at data written by HPCircularRegionData itself.
        return parseFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public HPCircularRegionData parseFromParcel(Parcel in) {
        return new HPCircularRegionData(in);
    }

    public HPCircularRegionData[] createArray(int size) {
        return new HPCircularRegionData[size];
    }
}
