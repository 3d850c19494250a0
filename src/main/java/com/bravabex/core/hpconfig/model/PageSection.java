/*
 * Declares four page section constants with no data or behaviour.
 */
package com.bravabex.core.hpconfig.model;

public enum PageSection {
    HEADER, BODY, FOOTER, MENU
}
