/*
 * Holds the single BravaBexManager, created when this class first loads.
 */
package com.bravabex.core;

class BravaBexManagerHolder {
    static BravaBexManager instance = new BravaBexManager();
}
