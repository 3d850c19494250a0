/*
 * Builds state-dependent colours for views. isDarkColor judges a background. createPressedDrawable
 * makes a background that changes when pressed or selected, and pickContrastColorList makes
 * matching text colours from the same state arrays, so text and background switch together. The
 * three static state arrays are shared by everything built here.
 */
package com.zendaren.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public final class ColorUtils {
    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private static final int[] SELECTED = {android.R.attr.state_selected};
    private static final int[] DEFAULT = {};

    /**
     * True when the perceived brightness of the colour is below one half, so light text reads
     * better on it than dark text.
     */
    public static boolean isDarkColor(int color) {
        // Weights red, green and blue by 0.299, 0.587 and 0.114 and scales the sum to 0..1; alpha
        // is ignored. Pure red gives 0.299, so dark; white gives 1.0, and grey 128 gives about
        // 0.502, so both count as light.
        double brightness = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return brightness < 0.5;
    }

    /**
     * The normal colour, and the pressed colour while pressed or selected.
     */
    public static StateListDrawable createPressedDrawable(int normalColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        // States are tried in the order added and the first match wins. The empty DEFAULT set
        // matches anything, so it must stay last.
        drawable.addState(PRESSED, new ColorDrawable(pressedColor));
        drawable.addState(SELECTED, new ColorDrawable(pressedColor));
        drawable.addState(DEFAULT, new ColorDrawable(normalColor));
        return drawable;
    }

    /**
     * Text colours for the backgrounds of createPressedDrawable: on each background the light or
     * the dark text colour, whichever contrasts with it.
     */
    public static ColorStateList pickContrastColorList(int normalBackground, int pressedBackground, int lightText, int darkText) {
        // pressed serves both PRESSED and SELECTED, the same pairing createPressedDrawable uses. A
        // white normal and black pressed background give dark text normally and light text when
        // pressed.
        int pressed = isDarkColor(pressedBackground) ? lightText : darkText;
        int normal = isDarkColor(normalBackground) ? lightText : darkText;
        return new ColorStateList(new int[][]{PRESSED, SELECTED, DEFAULT}, new int[]{pressed, pressed, normal});
    }

    /**
     * The selected colour applies in the selected state, otherwise the normal colour; pressing
     * alone does not change it.
     */
    public static ColorStateList createSelectedColorStateList(int normalColor, int selectedColor) {
        return new ColorStateList(new int[][]{SELECTED, DEFAULT}, new int[]{selectedColor, normalColor});
    }

    /**
     * Filled with the fill colour while selected, otherwise only outlined with the stroke colour.
     */
    public static Drawable createSelectorDrawable(int fillColor, int strokeColor) {
        GradientDrawable selected = new GradientDrawable();
        selected.setColor(fillColor);
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(Color.TRANSPARENT);
        // A 2-pixel outline. The fill stays transparent, so the parent shows through when the view
        // is not selected.
        normal.setStroke(2, strokeColor);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(SELECTED, selected);
        drawable.addState(DEFAULT, normal);
        return drawable;
    }
}
