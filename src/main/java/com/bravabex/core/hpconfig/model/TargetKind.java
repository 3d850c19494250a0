/*
 * Declares three target kinds with no data or behaviour.
 */
package com.bravabex.core.hpconfig.model;

public enum TargetKind {
    DEVICE, APP_ID, MAIN_PAGE
}
