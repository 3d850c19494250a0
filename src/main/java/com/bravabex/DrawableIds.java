/*
 * Mirrors the app's R.drawable ids under this package, so its views can use them without importing
 * R.
 */
package com.bravabex;

import plus.hub.rmmeventi.R;

/**
 * Drawable resource ids, as the resource build names them.
 */
public final class DrawableIds {
	public static final int placeholder_image_square = R.drawable.placeholder_image_square;
	public static final int recyclerview_line_divider = R.drawable.recyclerview_line_divider;
	public static final int tab_bar_more_up = R.drawable.tab_bar_more_up;
}
