/*
 * Selects how showTypedDialog looks: ALERT adds the system alert icon.
 */
package com.zendaren.util;

/**
 * The kind of message a typed dialog shows.
 */
public enum DialogType {
    ALERT
}
