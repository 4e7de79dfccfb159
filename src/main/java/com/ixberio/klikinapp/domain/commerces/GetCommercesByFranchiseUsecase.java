package com.ixberio.klikinapp.domain.commerces;

import com.ixberio.klikinapp.domain.Usecase;
import com.ixberio.klikinapp.model.entities.CommerceDTO;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class GetCommercesByFranchiseUsecase extends Usecase {

    @Inject
    public GetCommercesByFranchiseUsecase() {
    }

    public Observable<List<CommerceDTO>> execute(String franchiseId, String customerId) {
        return schedule(mApi.getCommercesByFranchise(franchiseId, customerId));
    }
}
