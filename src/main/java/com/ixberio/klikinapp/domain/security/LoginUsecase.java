/*
 * Logs in with an email and a password.
 */
package com.ixberio.klikinapp.domain.security;

import com.ixberio.klikinapp.domain.*;
import com.ixberio.klikinapp.model.entities.*;

import java.util.*;

import javax.inject.*;

import rx.Observable;

public class LoginUsecase extends Usecase {

    @Inject
    public LoginUsecase() {
    }

    public Observable<SecurityDTO> execute(String email, String password) {
        // The credentials go out as a JSON object with the keys email and password; Map.of throws
        // if either value is null.
        return schedule(mApi.login(Map.of("email", email, "password", password)));
    }
}
