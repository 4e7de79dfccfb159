// Stand-in for Crashlytics Answers' login event: the attributes that LoginPresenter puts.
package com.crashlytics.android.answers;

public class LoginEvent {

    private String mAttributes = "";

    public LoginEvent putMethod(String method) {
        return putCustomAttribute("method", method);
    }

    public LoginEvent putSuccess(boolean success) {
        return putCustomAttribute("success", String.valueOf(success));
    }

    public LoginEvent putCustomAttribute(String key, String value) {
        mAttributes += " " + key + "=" + value;
        return this;
    }

    @Override
    public String toString() {
        return mAttributes;
    }
}
