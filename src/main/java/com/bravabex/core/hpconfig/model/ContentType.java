/*
 * Declares seven content type constants with no data or behaviour.
 */
package com.bravabex.core.hpconfig.model;

public enum ContentType {
    SIMPLE, EVENT, PERSON, ARTWORK, PRODUCT, POI, GENERIC;
}
