/*
 * Declares three prompt mode constants with no data or behaviour.
 */
package com.bravabex.core.hpconfig.model;

public enum PromptMode {
    OPTIONAL, POPUP, MANDATORY
}
