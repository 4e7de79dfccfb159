package com.ixberio.klikinapp;

import android.app.Application;

import com.ixberio.klikinapp.di.AppComponent;
import com.ixberio.klikinapp.di.DaggerAppComponent;

public class KlikinApplication extends Application {

    private AppComponent mComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        mComponent = DaggerAppComponent.factory().create(this);
    }

    public AppComponent getComponent() {
        return mComponent;
    }
}
