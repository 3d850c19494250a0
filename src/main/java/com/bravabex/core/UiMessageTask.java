/*
 * Runnable posted by BravaBexManager.showMessageOnUi so the message reaches onInfo on the UI
 * thread; it is then logged under the manager's tag with the activity's class name.
 */
package com.bravabex.core;

import com.bravabex.activity.HubActivity;
import com.zendaren.util.Logger;

class UiMessageTask implements Runnable {
    final BravaBexManager manager;
    final HubActivity activity;
    final String message;

    UiMessageTask(BravaBexManager manager, HubActivity activity, String message) {
        this.manager = manager;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.onInfo(message);
        Logger.log(manager.TAG, activity.getLocalClassName() + " - "
                + message);
    }
}
