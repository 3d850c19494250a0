/*
 * Keys TrackingApplication's tracker cache; its one constant is the only id for which a tracker
 * gets built.
 */
package com.zendaren.application;

public enum TrackerId {
        GLOBAL_TRACKER;
}
