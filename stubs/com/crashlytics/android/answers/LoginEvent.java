// Stand-in for Crashlytics Answers' login event: the attributes that LoginPresenter puts.
package com.crashlytics.android.answers;

public class LoginEvent {

    String attributes = "";

    public LoginEvent putMethod(String method) {
        return putCustomAttribute("method", method);
    }

    public LoginEvent putSuccess(boolean success) {
        return putCustomAttribute("success", "" + success);
    }

    public LoginEvent putCustomAttribute(String key, String value) {
        attributes += " " + key + "=" + value;
        return this;
    }
}
