/*
 * Wraps Log.d behind a public static flag that any code can change at run time to silence every
 * call.
 */
package com.zendaren.util;

import android.util.Log;

/**
 * Debug logging behind one switch. It needs no context, so it also works in an Application
 * constructor.
 */
public final class Logger {
    /**
     * Read on every log call, so turning it off takes effect at once.
     */
    public static boolean enabled = true;

    /**
     * A null message is logged as "null" instead of throwing.
     */
    public static void log(String tag, String message) {
        if (enabled) {
            Log.d(tag, String.valueOf(message));
        }
    }
}
