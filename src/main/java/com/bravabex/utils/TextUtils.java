/*
 * Builds share text from a content and its section, and wraps text in a send intent.
 */
package com.bravabex.utils;

import android.content.Intent;

import com.bravabex.core.hpconfig.HPContent;
import com.bravabex.core.hpconfig.HPSection;

/**
 * The text that shares a content, and the intent that sends it.
 */
public class TextUtils
{
    /**
     * Title and subtitle of the content, with the section it belongs to.
     */
    public static String createShareString(HPContent content, HPSection section) {
        // For example, title A, subtitle B and section C give "A - B (C)". A null part appears as
        // the word null, by string concatenation.
        return content.getTitle() + " - " + content.getSubtitle() + " (" + section.getTitle() + ")";
    }

    /**
     * An ACTION_SEND of the text; unless plain is set, wrapped in a chooser.
     */
    public static Intent createShareIntent(String text, boolean plain) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null chooser title lets the system use its default heading.
        return plain ? intent : Intent.createChooser(intent, null);
    }
}
