/*
 * Fetches one franchise's public info (name, contract id and doubleLopd flag), with the call
 * scheduled by the base class.
 */
package com.ixberio.klikinapp.domain.commerces;

import com.ixberio.klikinapp.domain.*;
import com.ixberio.klikinapp.model.entities.*;

import javax.inject.*;

import rx.*;

public class GetFranchisePublicInfoUsecase extends Usecase {

    @Inject
    public GetFranchisePublicInfoUsecase() {
    }

    public Observable<FranchisePublicInfoDTO> execute(String franchiseId) {
        return schedule(mApi.getFranchisePublicInfo(franchiseId));
    }
}
