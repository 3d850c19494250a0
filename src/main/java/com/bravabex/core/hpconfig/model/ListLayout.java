/*
 * Declares five list layout constants with no data or behaviour.
 */
package com.bravabex.core.hpconfig.model;

public enum ListLayout {
    LEFT_LAYOUT, RIGHT_LAYOUT, CARD_LAYOUT, GRID_LAYOUT, MAP_LAYOUT
}
