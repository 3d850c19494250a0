/*
 * Hands a phone number to the dialer with ACTION_DIAL, which needs no call permission because the
 * user presses call.
 */
package com.zendaren.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class PhoneUtils {
    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void dialPhoneNumber(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        context.startActivity(intent);
    }
}
