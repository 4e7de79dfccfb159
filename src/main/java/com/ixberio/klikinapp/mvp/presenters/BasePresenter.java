/*
 * Base for presenters: the lifecycle hooks are no-ops by default, a field can hold an rx
 * Subscription, and subclasses must implement attachView.
 */
package com.ixberio.klikinapp.mvp.presenters;

import com.ixberio.klikinapp.mvp.views.*;

import rx.*;

public abstract class BasePresenter {

    protected Subscription mSubscription;

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public abstract void attachView(View v);
}
