/*
 * Declares two page style constants with no data or behaviour.
 */
package com.bravabex.core.hpconfig.model;

public enum PageStyle {
    GRID_PAGE, TAB_PAGE
}
