package com.bravabex.callback;

/**
 * Provides synchronization events.
 */
public interface SyncListener {

    /**
     * Sync is started.
     */
    void onSyncStart();

    /**
     * Sync is concluded.
     */
    void onSyncEnd();

}
