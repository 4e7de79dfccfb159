package com.ixberio.klikinapp.domain;

import com.ixberio.klikinapp.model.IxberioApi;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** A backend call, run on the io scheduler and delivered on the main thread. */
public abstract class Usecase {

    protected final IxberioApi mApi;

    protected Usecase(IxberioApi api) {
        mApi = api;
    }

    protected <T> Observable<T> schedule(Observable<T> call) {
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
