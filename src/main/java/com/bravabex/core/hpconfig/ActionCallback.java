/*
 * Callback interface with one no-argument method that signals an action.
 */
package com.bravabex.core.hpconfig;

public interface ActionCallback {
    public void onAction();
}
