/*
 * Declares two detail item kinds with no data or behaviour.
 */
package com.bravabex.core.hpconfig.model;

public enum DetailItemType {
    DETAIL_ITEM, MASTER_ITEM
}
