/*
 * Re-exports the CustomFont styleable array and its attribute indexes, for reading them from a
 * TypedArray.
 */
package com.bravabex;

import plus.hub.rmmeventi.R;

/**
 * The CustomFont attributes of the text views: fontPath names a font in the assets fonts folder,
 * alignTextBottom draws the text on the bottom line.
 */
public final class StyleableResources {
	public static final int[] CustomFont = R.styleable.CustomFont;
	public static final int CustomFont_fontPath = R.styleable.CustomFont_fontPath;
	public static final int CustomFont_alignTextBottom = R.styleable.CustomFont_alignTextBottom;
}
