package com.ixberio.klikinapp.mvp.presenters;

import com.ixberio.klikinapp.mvp.views.View;

import rx.Subscription;

/**
 * Lifecycle hooks that the screens forward. The main call of a presenter is kept in mSubscription
 * and dropped when the screen pauses.
 */
public abstract class BasePresenter {

    protected Subscription mSubscription;

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    public abstract void attachView(View v);
}
