/*
 * Declares six screen type constants with no data or behaviour.
 */
package com.bravabex.core.hpconfig.model;

public enum ScreenType {
    MAIN, LIST, INDOOR_LIST, OUTDOOR_LIST, DETAIL, GALLERY
}
