/*
 * Gives each proximity constant a display color. Four colors are parsed once from hex strings into
 * static fields when the enum loads, and getColor picks one by switching on the constant. UNKNOWN
 * and any constant without its own case share the unknown color, which getUnknownColor also
 * returns without needing a constant.
 */
package com.bravabex.core.hpconfig.model;

import android.graphics.Color;

public enum Proximity {
    UNKNOWN, IMMEDIATE, NEAR, FAR;

    private static int unknownColor = Color.parseColor("#aaaaaa");
    private static int immediateColor = Color.parseColor("#00ff00");
    private static int nearColor = Color.parseColor("#ffff00");
    private static int farColor = Color.parseColor("#ff0000");

    public static int getUnknownColor() {
        return unknownColor;
    }

    public int getColor() {
        int color;
        switch (this) {

            case IMMEDIATE:
                color = immediateColor;
                break;
            case NEAR:
                color = nearColor;
                break;
            case FAR:
                color = farColor;
                break;
            case UNKNOWN:
            default:
                color = unknownColor;
        }
        return color;
    }
}
