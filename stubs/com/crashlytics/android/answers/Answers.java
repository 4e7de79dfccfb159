// Stand-in for Crashlytics Answers (analytics, not served): each login event goes to the log.
package com.crashlytics.android.answers;

import android.util.*;

import lombok.*;

public class Answers {

    @Getter
    private static final Answers instance = new Answers();

    public void logLogin(LoginEvent event) {
        Log.i("Answers", "login" + event.attributes);
    }
}
