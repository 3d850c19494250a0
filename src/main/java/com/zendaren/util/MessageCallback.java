/*
 * Callback with a single method for android.os.Message values; message.what tells which kind of
 * update arrived.
 */
package com.zendaren.util;

import android.os.Message;

/**
 * Receives RestClient's progress messages: what 0 start, 1 error, 2 JSON, 3 string.
 */
public interface MessageCallback {
    void handleMessage(Message message);
}
