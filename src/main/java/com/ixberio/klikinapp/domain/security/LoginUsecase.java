package com.ixberio.klikinapp.domain.security;

import com.ixberio.klikinapp.domain.Usecase;
import com.ixberio.klikinapp.model.entities.SecurityDTO;

import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

public class LoginUsecase extends Usecase {

    @Inject
    public LoginUsecase() {
    }

    public Observable<SecurityDTO> execute(String email, String password) {
        return schedule(mApi.login(Map.of("email", email, "password", password)));
    }
}
