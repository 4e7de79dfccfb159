package com.ixberio.klikinapp.domain.commerces;

import com.ixberio.klikinapp.domain.Usecase;
import com.ixberio.klikinapp.model.entities.FranchisePublicInfoDTO;

import javax.inject.Inject;

import rx.Observable;

public class GetFranchisePublicInfoUsecase extends Usecase {

    @Inject
    public GetFranchisePublicInfoUsecase() {
    }

    public Observable<FranchisePublicInfoDTO> execute(String franchiseId) {
        return schedule(mApi.getFranchisePublicInfo(franchiseId));
    }
}
