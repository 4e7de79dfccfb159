package com.ixberio.klikinapp.domain.security;

import com.ixberio.klikinapp.domain.Usecase;
import com.ixberio.klikinapp.model.entities.LopdInfoDTO;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class GetLopdInfoUsecase extends Usecase {

    @Inject
    public GetLopdInfoUsecase() {
    }

    public Observable<List<LopdInfoDTO>> execute(String email) {
        return schedule(mApi.getLopdInfo(email));
    }
}
