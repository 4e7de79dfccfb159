package com.ixberio.klikinapp;

import android.app.*;

import com.ixberio.klikinapp.di.*;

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
