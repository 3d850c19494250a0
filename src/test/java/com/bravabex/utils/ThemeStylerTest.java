/*
 * Checks that ThemeStyler applies a section layout's theme to text views and to generated HTML.
 * The section helper builds the JSON a section is parsed from and varies only the primary
 * background colour and the primary font file. Each assertion therefore isolates the effect of one
 * of those two values.
 */
package com.bravabex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

import com.bravabex.core.hpconfig.HPLayout;
import com.bravabex.core.hpconfig.HPSection;
import com.bravabex.view.ExtendedTextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeStylerTest {

    private static HPSection section(String primary, String font) throws Exception {
        // All other theme colours are fixed: the dark text is #212121 and the light text #FFFFFF.
        JSONObject colors = new JSONObject().put("global_bg", "#FFFFFF").put("primary_bg", primary).put("secondary_bg", "#E3ECF9")
                .put("accent_bg", "#F07C00").put("light_txt", "#FFFFFF").put("dark_txt", "#212121");
        JSONObject layout = new JSONObject().put("name", "LEFT_LAYOUT").put("like", true).put("share", true).put("filter", false)
                .put("sort", false).put("auth", new JSONObject().put("login", "SIMPLE"))
                .put("theme", new JSONObject().put("color", colors).put("font", new JSONObject().put("primary", font)));
        return new HPSection(new JSONObject().put("area", "BODY").put("title", "Info").put("type", "INFO").put("layout", layout));
    }

    @Test
    public void themeColoursAndFontReachTextViewsAndHtml() throws Exception {
        HPLayout dark = section("#1E63C8", "venue.ttf").getLayout();
        ExtendedTextView view = new ExtendedTextView(RuntimeEnvironment.getApplication());
        Typeface plain = view.getTypeface();
        // On the dark primary colour the view gets that colour as background, the light text
        // colour, white, and the theme font in place of its default typeface.
        ThemeStyler.styleTextViewContrast(dark, view);
        assertEquals(Color.parseColor("#1E63C8"), ((ColorDrawable) view.getBackground()).getColor());
        assertEquals(Color.WHITE, view.getCurrentTextColor());
        assertNotEquals(plain, view.getTypeface());

        // On a light primary colour the contrast choice switches to the dark text colour.
        ThemeStyler.styleTextViewContrast(section("#FFE082", "venue.ttf").getLayout(), view);
        assertEquals(Color.parseColor("#212121"), view.getCurrentTextColor());

        // The HTML loads the font from the app's asset fonts folder, uses the dark text colour and
        // wraps the given markup in body.
        String html = ThemeStyler.buildHtml(RuntimeEnvironment.getApplication(), "<p>Hello</p>", section("#1E63C8", "venue.ttf"));
        assertTrue(html, html.contains("url('file:///android_asset/fonts/venue.ttf')"));
        assertTrue(html, html.contains("color: #212121;"));
        assertTrue(html, html.contains("<body><p>Hello</p></body>"));

        // With missing.ttf as the font, no @font-face rule is emitted, while venue.ttf above
        // yields one.
        String unknownFont = ThemeStyler.buildHtml(RuntimeEnvironment.getApplication(), "x", section("#1E63C8", "missing.ttf"));
        assertTrue(unknownFont, !unknownFont.contains("@font-face"));
    }
}
