/*
 * Builds the Dagger object graph once when the process starts and exposes it to activities through
 * getComponent.
 */
package com.ixberio.klikinapp;

import android.app.*;

import com.ixberio.klikinapp.di.*;

import lombok.*;

public class KlikinApplication extends Application {

    @Getter
    private AppComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        component = DaggerAppComponent.factory().create(this);
    }
}
