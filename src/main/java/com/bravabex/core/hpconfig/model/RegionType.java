/*
 * Declares two region kinds with no data or behaviour.
 */
package com.bravabex.core.hpconfig.model;

public enum RegionType {
    CIRCULAR_REGION, BEACON_REGION
}
