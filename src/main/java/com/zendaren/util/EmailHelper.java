/*
 * Opens a chooser of mail apps for a new message with the recipients and subject already filled
 * in.
 */
package com.zendaren.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zendaren.StringResources;

public final class EmailHelper {
    /**
     * Lets the user pick a mail app, with the recipients and subject filled in.
     */
    public static void sendEmail(Context context, String[] recipients, String subject) {
        // ACTION_SENDTO with a bare mailto: uri offers only apps that handle mailto; the addresses
        // travel in EXTRA_EMAIL, not in the uri.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(Intent.createChooser(intent, context.getString(StringResources.send_email_with)));
    }
}
