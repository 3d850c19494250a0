/*
 * Relays connectivity broadcasts to the HubActivity instance returned by its static getInstance. A
 * broadcast whose network info reports a connected network refreshes the hub; any other state
 * tells the hub the network was lost. While getInstance returns null, the broadcast is dropped
 * rather than queued.
 */
package com.bravabex.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bravabex.activity.HubActivity;
import com.zendaren.util.Logger;

public class HPNetworkChangeReceiver extends BroadcastReceiver
{
    /**
     * ConnectivityCheckTask also logs its response codes under this tag.
     */
    public static final String TAG = HPNetworkChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log(TAG, "onReceive");
        if (HubActivity.getInstance() != null) {
            Logger.log(TAG, "getLastController not Null");
            // A connected network triggers onRefresh; any other state calls onNetworkLost
            // instead.
            NetworkInfo networkInfo = intent.getExtras().getParcelable(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo.isConnected()) {
                Logger.log(TAG, "networkUp");
                HubActivity.getInstance().onRefresh();
            } else {
                Logger.log(TAG, "networkDown");
                HubActivity.getInstance().onNetworkLost();
            }
        }
    }
}
