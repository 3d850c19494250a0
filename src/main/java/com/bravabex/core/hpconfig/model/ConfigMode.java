/*
 * Declares three configuration mode constants with no data or behaviour.
 */
package com.bravabex.core.hpconfig.model;

public enum ConfigMode {
    AUTO, SIMPLE, ADVANCED
}
