/*
 * Turns a gender code into a localized label: only the exact code FEMALE gets the female string,
 * and any other code gets the male one.
 */
package com.ixberio.klikinapp.model.constants;

import android.content.*;

import com.ixberio.klikinapp.*;

import lombok.*;

@AllArgsConstructor
public class Gender {

    private final String code;

    public String getLocaleValue(Context context) {
        return context.getString(code.equals("FEMALE") ? R.string.gender_female : R.string.gender_male);
    }
}
