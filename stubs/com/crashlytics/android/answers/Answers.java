// Stand-in for Crashlytics Answers (analytics, not served): each login event goes to the log.
package com.crashlytics.android.answers;

import android.util.*;

public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logLogin(LoginEvent event) {
        Log.i("Answers", "login " + event);
    }
}
