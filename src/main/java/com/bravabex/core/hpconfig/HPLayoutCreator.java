/*
 * Parcelable creator that rebuilds HPLayout objects from a Parcel and allocates typed HPLayout
 * arrays. The untyped Creator methods delegate to the typed helpers.
 */
package com.bravabex.core.hpconfig;

import android.os.Parcel;
import android.os.Parcelable;

final class HPLayoutCreator implements Parcelable.Creator {
    HPLayoutCreator() {
    }

    public HPLayout parseLayout(Parcel parcel) {
        return new HPLayout(parcel);
    }

    public HPLayout[] layoutArray(int size) {
        return new HPLayout[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return parseLayout(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return layoutArray(size);
    }
}
