/*
 * Callback pair through which a configuration load reports that it finished or failed.
 */
package com.bravabex.core.hpconfig;

public interface ConfigLoadCallback {
    void onSuccess();
    void onFailure();
}
