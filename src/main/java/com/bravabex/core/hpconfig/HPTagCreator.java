package com.bravabex.core.hpconfig;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator type, so the overrides return Object while parseTag and tagArray expose the HPTag
 * types.
 */
final class HPTagCreator implements Parcelable.Creator {
    HPTagCreator() {
    }

    public HPTag parseTag(Parcel parcel) {
        return new HPTag(parcel);
    }

    public HPTag[] tagArray(int size) {
        return new HPTag[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return parseTag(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return tagArray(size);
    }
}
