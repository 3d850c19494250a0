/*
 * Declares three media kinds with no data or behaviour.
 */
package com.bravabex.core.hpconfig.model;

public enum MediaType {
    IMAGE, VIDEO, FILE
}
