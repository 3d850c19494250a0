/*
 * Parcelable creator for HPMedia. createFromParcel and newArray forward to typed helpers that
 * construct an HPMedia from the Parcel or allocate an HPMedia array.
 */
package com.bravabex.core.hpconfig;

import android.os.Parcel;
import android.os.Parcelable;

final class HPMediaCreator implements Parcelable.Creator {
    HPMediaCreator() {
    }

    public HPMedia parseMedia(Parcel parcel) {
        return new HPMedia(parcel);
    }

    public HPMedia[] mediaArray(int size) {
        return new HPMedia[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return parseMedia(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return mediaArray(size);
    }
}
