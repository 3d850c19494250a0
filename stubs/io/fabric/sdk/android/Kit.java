/*
 * Stand-in for Fabric's Kit (the Fabric and Twitter Kit libraries are not served here): a library
 * that Fabric starts with the app's context.
 */
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    protected abstract void onStart(Context context);
}
