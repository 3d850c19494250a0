/*
 * Declares four item layout size constants with no data or behaviour.
 */
package com.bravabex.core.hpconfig.model;

public enum ItemLayoutSize {
    SLIM_LAYOUT, SLIM_LAYOUT_GALLERY, MEDIUM_LAYOUT, LARGE_LAYOUT
}
