/*
 * Stores session credentials as strings in the private credentials SharedPreferences file, one key
 * per value, with the customer serialized to JSON by Gson.
 */
package com.ixberio.klikinapp.utils;

import android.content.*;

import com.google.gson.*;
import com.ixberio.klikinapp.model.entities.*;

import javax.inject.*;

public class CredentialsPreference {

    private final SharedPreferences mPreferences;

    @Inject
    public CredentialsPreference(Context context) {
        mPreferences = context.getSharedPreferences("credentials", Context.MODE_PRIVATE);
    }

    public void setToken(String token) {
        put("token", token);
    }

    public void setId(String id) {
        put("id", id);
    }

    public void setEmail(String email) {
        put("email", email);
    }

    public void setCustomer(CustomerDTO customer) {
        put("customer", new Gson().toJson(customer));
    }

    private void put(String key, String value) {
        // apply writes to disk in the background and reports no failure, but the new value can be
        // read back at once.
        mPreferences.edit().putString(key, value).apply();
    }
}
