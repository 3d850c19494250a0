package com.bravabex.callback;

/**
 * Result of registering the device under a newly entered app id.
 */
public interface SyncListener {

    /**
     * The backend accepted the app id and gave the device its key.
     */
    void onAppIdAccepted();

    /**
     * The backend refused the app id.
     */
    void onAppIdRejected();

}
