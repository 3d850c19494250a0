/*
 * Keeps one lazily created instance that caches Typefaces by asset path, so each font file under
 * the assets fonts folder is read once and then reused. Text views get their fonts through
 * applyFont, with the path coming either from an XML attribute read by readFontPath or from a
 * string. A path that fails to load leaves the view's current typeface unchanged.
 */
package com.bravabex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bravabex.StyleableResources;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FontManager {

    private static FontManager instance;

    /**
     * Keyed by the path relative to fonts/. Only successful loads are stored, so a failing path is
     * attempted again on every call.
     */
    private Map<String, Typeface> typefaceCache;

    private FontManager() {
        typefaceCache = new HashMap<String, Typeface>();
    }

    public static FontManager getInstance() {
        if (instance == null)
            instance = new FontManager();
        return instance;
    }

    public static String readFontPath(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.CustomFont, 0, 0);
        String path = a.getString(StyleableResources.CustomFont_fontPath);
        a.recycle();
        return path;
    }

    public Typeface loadTypeface(Context context, String fontPath) {

        Typeface tf = typefaceCache.get(fontPath);

        if (tf == null) {

            try {
                // Example: "Lato.ttf" becomes "fonts/Lato.ttf", since File.separator is "/" on
                // Android.
                tf = Typeface.createFromAsset(context.getAssets(), "fonts" + File.separator + fontPath);
                typefaceCache.put(fontPath, tf);

            } catch (Exception e) {
                // On failure nothing is cached, and tf stays null for the caller.
                e.printStackTrace();
            }

        }

        return tf;
    }

    public void applyFont(TextView textView, AttributeSet attrs) {
        String fontPath = readFontPath(textView.getContext(), attrs);
        applyFont(textView, fontPath);
    }

    public void applyFont(TextView textView, String fontPath) {
        // A null path, as when the XML attribute is absent, leaves the view untouched.
        if (fontPath != null) {
            Typeface tf = loadTypeface(textView.getContext(), fontPath);
            if (tf != null)
                textView.setTypeface(tf);
        }
    }

}
