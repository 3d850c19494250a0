/*
 * Checked exception TrackingApplication throws when a tracker is requested while its config id is
 * unset.
 */
package com.zendaren.exception;

public class ConfigurationException extends Exception {
        public ConfigurationException(String message) {
                super(message);
        }
}
