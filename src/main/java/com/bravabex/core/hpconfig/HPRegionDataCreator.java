/*
 * Parcelable creator for HPRegionData. The generic Creator methods call typed helpers, one that
 * constructs an HPRegionData from a Parcel and one that allocates an HPRegionData array of the
 * requested size.
 */
package com.bravabex.core.hpconfig;

import android.os.Parcel;
import android.os.Parcelable;

final class HPRegionDataCreator implements Parcelable.Creator {
    HPRegionDataCreator() {
    }

    public HPRegionData parseRegionData(Parcel parcel) {
        return new HPRegionData(parcel);
    }

    public HPRegionData[] regionDataArray(int size) {
        return new HPRegionData[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return parseRegionData(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return regionDataArray(size);
    }
}
