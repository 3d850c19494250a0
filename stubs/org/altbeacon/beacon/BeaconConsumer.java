/*
 * Stand-in for AltBeacon's BeaconConsumer: what binds to the beacon service.
 */
package org.altbeacon.beacon;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public interface BeaconConsumer {
    void onBeaconServiceConnect();

    Context getApplicationContext();

    boolean bindService(Intent intent, ServiceConnection connection, int flags);

    void unbindService(ServiceConnection connection);
}
