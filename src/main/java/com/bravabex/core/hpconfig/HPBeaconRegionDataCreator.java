/*
 * Parcelable creator for HPBeaconRegionData. The untyped Creator methods forward to typed helpers,
 * which call the class's Parcel constructor or allocate a typed array.
 */
package com.bravabex.core.hpconfig;

import android.os.Parcel;
import android.os.Parcelable;

final class HPBeaconRegionDataCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        // The Parcel must be positioned at data written by HPBeaconRegionData itself.
        return parseFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public HPBeaconRegionData parseFromParcel(Parcel in) {
        return new HPBeaconRegionData(in);
    }

    public HPBeaconRegionData[] createArray(int size) {
        return new HPBeaconRegionData[size];
    }
}
