/*
 * Declares two venue settings with no data or behaviour.
 */
package com.bravabex.core.hpconfig.model;

public enum VenueSetting {
    INDOOR, OUTDOOR
}
