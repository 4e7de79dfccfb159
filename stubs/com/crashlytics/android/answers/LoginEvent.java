// Stand-in for Crashlytics Answers' login event: the attributes that LoginPresenter puts.
package com.crashlytics.android.answers;

import java.util.*;

public class LoginEvent {

    private final Map<String, Object> mAttributes = new LinkedHashMap<>();

    public LoginEvent putMethod(String method) {
        return put("method", method);
    }

    public LoginEvent putSuccess(boolean success) {
        return put("success", success);
    }

    public LoginEvent putCustomAttribute(String key, String value) {
        return put(key, value);
    }

    private LoginEvent put(String key, Object value) {
        mAttributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return mAttributes.toString();
    }
}
