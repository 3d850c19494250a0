/*
 * Parcelable creator for HPGallery. The untyped Creator methods forward to typed helpers that call
 * HPGallery's Parcel constructor or allocate a typed array.
 */
package com.bravabex.core.hpconfig;

import android.os.Parcel;
import android.os.Parcelable;

final class HPGalleryCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return parseFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public HPGallery parseFromParcel(Parcel in) {
        return new HPGallery(in);
    }

    public HPGallery[] createArray(int size) {
        return new HPGallery[size];
    }
}
