/*
 * Registers an account from Facebook sign-in data and emits the session result: id, token,
 * customer id and newUser flag.
 */
package com.ixberio.klikinapp.domain.security;

import com.ixberio.klikinapp.domain.*;
import com.ixberio.klikinapp.model.entities.*;

import javax.inject.*;

import rx.*;

public class RegistrationUsecase extends Usecase {

    @Inject
    public RegistrationUsecase() {
    }

    public Observable<SecurityDTO> executeByFacebook(FacebookRegistrationDTO registration) {
        return schedule(mApi.registerByFacebook(registration));
    }
}
