package com.bravabex.core.hpconfig;

import android.os.Parcel;
import android.os.Parcelable;

final class HPThemeCreator implements Parcelable.Creator {
    HPThemeCreator() {
    }

    public HPTheme parseTheme(Parcel parcel) {
        return new HPTheme(parcel);
    }

    public HPTheme[] themeArray(int size) {
        return new HPTheme[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return parseTheme(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        // The array is HPTheme[] at runtime, so casting the returned Object[] to HPTheme[]
        // succeeds.
        return themeArray(size);
    }
}
