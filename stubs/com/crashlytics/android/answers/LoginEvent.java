// Stand-in for Crashlytics Answers' login event: the attributes that LoginPresenter puts.
package com.crashlytics.android.answers;

import java.util.*;

public class LoginEvent {

    private final Map<String, String> mAttributes = new LinkedHashMap<>();

    public LoginEvent putMethod(String method) {
        return putCustomAttribute("method", method);
    }

    public LoginEvent putSuccess(boolean success) {
        return putCustomAttribute("success", String.valueOf(success));
    }

    public LoginEvent putCustomAttribute(String key, String value) {
        mAttributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return mAttributes.toString();
    }
}
