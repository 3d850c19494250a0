/*
 * Calls hideSystemUi on the owning activity for every message, whatever its what value.
 */
package com.zendaren.adapters;

import android.os.Handler;
import android.os.Message;

class ImmersiveHandler extends Handler {
    final ImmersiveActivity activity;

    ImmersiveHandler( ImmersiveActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void handleMessage( Message msg ) {
        activity.hideSystemUi();
    }
}
