/*
 * Callback for two-button confirmations, with the answer as a single boolean.
 */
package com.zendaren.utils;

/**
 * Told which button of a confirm dialog was pressed: true for OK, false for cancel.
 */
public interface ConfirmListener {
    void handleResult(boolean confirmed);
}
