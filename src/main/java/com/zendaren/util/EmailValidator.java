/*
 * Checks a whole string against Android's built-in email address pattern.
 */
package com.zendaren.util;

import android.util.Patterns;

public final class EmailValidator {
    /**
     * False for null.
     */
    public static boolean isValidEmail(String email) {
        // matches() needs the entire string to fit the pattern, not just a part of it.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
