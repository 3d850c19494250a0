package com.bravabex.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.bravabex.callback.LoadListener;
import com.zendaren.application.BaseApplication;
import com.zendaren.util.Logger;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Async connectivity check against the server.
 *
 * <h1>Connection request</h1>
 * To request a server connectivity check call the execute method.
 *
 * <h1>Status change callbacks</h1>
 * As this task runs on a different thread, online/offline events are dispatched in the UI thread
 * through the callback methods defined in the LoadListener interface.
 */
public class ConnectivityCheckTask extends AsyncTask<Void, Integer, Boolean>
{
    private LoadListener callback;

    /**
     * The listener is called once, on the UI thread, and then released.
     */
    public ConnectivityCheckTask(LoadListener callback) {
        this.callback = callback;
    }

    // The server counts as reachable only when it answers 200.
    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            // The checked address is the manifest meta-data hub.plus.connectivity.check.
            Context context = BaseApplication.getInstance();
            URL url = new URL(context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("hub.plus.connectivity.check"));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Limits the connect step to 5000 ms.
            conn.setConnectTimeout(5000);
            conn.connect();
            // The response code goes through publishProgress so it is logged on the UI thread.
            Integer[] param = new Integer[1];
            param[0] = conn.getResponseCode();
            publishProgress(param);
            return conn.getResponseCode() == 200;
        } catch (Exception e) {
            // Any failure, including a timeout or an unreachable host, reports false.
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // A reachable server calls onServerReachable; any other result calls onServerUnreachable.
        if (result) {
            callback.onServerReachable();
        } else {
            callback.onServerUnreachable();
        }
        // Clear the reference.
        callback = null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        Logger.log(HPNetworkChangeReceiver.TAG, "code: " + values[0]);
    }
}
