package com.bravabex.core.hpconfig;

import android.os.Parcel;
import android.os.Parcelable;

final class HPTagGroupCreator implements Parcelable.Creator {
    HPTagGroupCreator() {
    }

    public HPTagGroup parseTagGroup(Parcel parcel) {
        return new HPTagGroup(parcel);
    }

    public HPTagGroup[] tagGroupArray(int size) {
        return new HPTagGroup[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Delegates to the HPTagGroup(Parcel) constructor; reads must follow the order in which
        // the fields were written.
        return parseTagGroup(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return tagGroupArray(size);
    }
}
