/*
 * Static, null-safe input checks.
 */
package com.ixberio.klikinapp.utils;

import android.util.*;

public final class ValidationUtils {

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isEmpty(String text) {
        // Whitespace-only text such as " " counts as empty, and so does null.
        return text == null || text.trim().isEmpty();
    }
}
