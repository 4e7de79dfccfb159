package com.ixberio.klikinapp.domain;

import com.ixberio.klikinapp.model.*;

import javax.inject.*;

import rx.*;
import rx.android.schedulers.*;
import rx.schedulers.*;

/** A backend call, run on the io scheduler and delivered on the main thread. */
public abstract class Usecase {

    @Inject
    protected IxberioApi mApi;

    protected <T> Observable<T> schedule(Observable<T> call) {
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
