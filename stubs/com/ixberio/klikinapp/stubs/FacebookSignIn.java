// Stand-in for Facebook sign-in (a sign-in service, not rebuilt): signs the given email in at once.
package com.ixberio.klikinapp.stubs;

import java.util.*;

public final class FacebookSignIn {

    public static String[] signIn(String email) {
        return new String[]{email, "fb-" + Integer.toHexString(email.hashCode()), UUID.randomUUID().toString()};
    }
}
