/*
 * Mirrors the app's R.color ids under this package.
 */
package com.bravabex;

import plus.hub.rmmeventi.R;

/**
 * Colour resource ids, as the resource build names them.
 */
public final class ColorIds {
	public static final int very_light_gray = R.color.very_light_gray;
	public static final int white = R.color.white;
}
