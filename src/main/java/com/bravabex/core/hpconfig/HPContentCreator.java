/*
 * Parcelable creator for HPContent. The untyped Creator methods forward to typed helpers that call
 * HPContent's Parcel constructor or allocate a typed array.
 */
package com.bravabex.core.hpconfig;

import android.os.Parcel;
import android.os.Parcelable;

final class HPContentCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return parseFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public HPContent parseFromParcel(Parcel in) {
        return new HPContent(in);
    }

    public HPContent[] createArray(int size) {
        return new HPContent[size];
    }
}
