package com.ixberio.klikinapp.model.constants;

import android.content.*;

import com.ixberio.klikinapp.*;

public class Gender {

    private final String mCode;

    public Gender(String code) {
        mCode = code;
    }

    public String getLocaleValue(Context context) {
        return context.getString("FEMALE".equals(mCode) ? R.string.gender_female : R.string.gender_male);
    }
}
