/*
 * Applies an HPLayout theme's colors and primary font to views and to HTML bodies. buildHtml wraps
 * a body fragment in a full document whose CSS sets padding and text color, plus an @font-face
 * from the app's asset fonts folder when that font can be loaded. The style methods push
 * background, title color and font onto a ThemeListener or an ExtendedTextView. The contrast
 * variants use the primary background and pick light or dark text with ColorUtils.isDarkColor; the
 * plain variants use the secondary background with dark text.
 */
package com.bravabex.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.bravabex.core.hpconfig.HPLayout;
import com.bravabex.core.hpconfig.HPSection;
import com.bravabex.fragments.listeners.ThemeListener;
import com.bravabex.view.ExtendedTextView;
import com.bravabex.view.FontManager;
import com.zendaren.util.ColorUtils;

public class ThemeStyler
{
    /**
     * Takes one %s, the CSS text color.
     */
    private static String PLAIN_STYLE_FORMAT = "body { padding-left: 10px; padding-right:10px; padding-top:5px; padding-bottom:5px; color: %s; }";
    /**
     * Takes two %s values in order: first the font file URL, then the text color.
     */
    private static String FONT_STYLE_FORMAT = "@font-face {font-family: 'myCustomFont';src: url('%s');} body { padding-left: 10px; padding-right:10px; padding-top:5px; padding-bottom:5px; color: %s; font-family:myCustomFont; }";

    public static String buildHtml(Context context, String body, HPSection section) {
        // Written as #RRGGBB without the alpha byte, which CSS would read as #RRGGBBAA.
        String colorHex = String.format("#%06x", section.getLayout().getTheme().getDarkTxt() & 0xFFFFFF);
        String fontPath = section.getLayout().getTheme().getPrimaryFont();
        String styledel;
        // The typeface is loaded only to check that the font asset can be read; the HTML loads the
        // font itself from the URL below. A path that fails to load, including a null one, falls
        // back to the plain style.
        Typeface typeface = FontManager.getInstance().loadTypeface(context, fontPath);
        if (typeface != null) {
            String fontUrl = "file:///android_asset/fonts/" + fontPath;
            styledel = String.format(FONT_STYLE_FORMAT, fontUrl, colorHex);
        } else {
            styledel = String.format(PLAIN_STYLE_FORMAT, colorHex);
        }
        // body is inserted as is, without escaping, so it must already be HTML markup.
        return "<html><head> <style>" + styledel
                + "</style> </head> <body>" + body + "</body></html>";
    }

    /**
     * Plain styling: secondary background with dark text, regardless of how dark that background
     * is.
     */
    public static void styleHeader(HPLayout layout, ThemeListener headerView) {
        headerView.setColorForBackground(layout.getTheme().getSecondaryBg());
        headerView.setTitleFont(layout.getTheme().getPrimaryFont());
        headerView.setTitleColor(layout.getTheme().getDarkTxt());
    }

    public static void styleTextView(HPLayout layout, ExtendedTextView textView) {
        textView.setBackgroundColor(layout.getTheme().getSecondaryBg());
        textView.setFont(layout.getTheme().getPrimaryFont());
        textView.setTextColor(layout.getTheme().getDarkTxt());
    }

    public static void styleHeaderContrast(HPLayout layout, ThemeListener headerView) {
        headerView.setTitleFont(layout.getTheme().getPrimaryFont());
        int bgColor = layout.getTheme().getPrimaryBg();
        // A dark primary background gets the light text color; any other background gets the dark
        // text color.
        if (ColorUtils.isDarkColor(bgColor))
            headerView.setTitleColor(layout.getTheme().getLightTxt());
        else
            headerView.setTitleColor(layout.getTheme().getDarkTxt());
        headerView.setColorForBackground(bgColor);
    }

    public static void styleTextViewContrast(HPLayout layout, ExtendedTextView textView) {
        textView.setFont(layout.getTheme().getPrimaryFont());
        int bgColor = layout.getTheme().getPrimaryBg();
        if (ColorUtils.isDarkColor(bgColor))
            textView.setTextColor(layout.getTheme().getLightTxt());
        else
            textView.setTextColor(layout.getTheme().getDarkTxt());
        textView.setBackgroundColor(bgColor);
    }

}
