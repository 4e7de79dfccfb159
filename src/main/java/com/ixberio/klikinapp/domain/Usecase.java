package com.ixberio.klikinapp.domain;

import com.ixberio.klikinapp.model.IxberioApi;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** A backend call, run on the io scheduler and delivered on the main thread. */
public abstract class Usecase {

    @Inject
    protected IxberioApi mApi;

    protected <T> Observable<T> schedule(Observable<T> call) {
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
