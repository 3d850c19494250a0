/*
 * Gathers what device registration sends: a screen-size class, the API level, and a random token
 * persisted in private shared preferences.
 */
package com.zendaren.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;

import java.util.UUID;

/**
 * What the backend is told about this device when it registers.
 */
public final class DeviceInfo {
    /**
     * "tablet" for large and extra large screens, otherwise "phone".
     */
    public static String getDeviceType(Context context) {
        // Masking keeps only the size bits. Small, normal and undefined (0) sizes all give
        // "phone".
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone";
    }

    public static int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * A random id made on first use and kept for the life of the install.
     */
    public static synchronized String getDeviceToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("DeviceInfoSharedPreferences", Context.MODE_PRIVATE);
        String token = prefs.getString("deviceToken", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("deviceToken", token).apply();
        }
        return token;
    }
}
