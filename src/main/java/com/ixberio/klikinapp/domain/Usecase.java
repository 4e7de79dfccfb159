/*
 * Base for the use cases: Dagger fills mApi when it builds a subclass.
 */
package com.ixberio.klikinapp.domain;

import com.ixberio.klikinapp.model.*;

import javax.inject.*;

import rx.*;
import rx.android.schedulers.*;
import rx.schedulers.*;

public abstract class Usecase {

    @Inject
    protected IxberioApi mApi;

    /**
     * Network work runs on the IO scheduler and results arrive on the main thread, so subscribers
     * can touch views.
     */
    protected <T> Observable<T> schedule(Observable<T> call) {
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
