/*
 * Fetches the commerces of one franchise as a single list, passing the customer id as a query
 * parameter and scheduling through the base class.
 */
package com.ixberio.klikinapp.domain.commerces;

import com.ixberio.klikinapp.domain.*;
import com.ixberio.klikinapp.model.entities.*;

import java.util.*;

import javax.inject.*;

import rx.Observable;

public class GetCommercesByFranchiseUsecase extends Usecase {

    @Inject
    public GetCommercesByFranchiseUsecase() {
    }

    public Observable<List<CommerceDTO>> execute(String franchiseId, String customerId) {
        return schedule(mApi.getCommercesByFranchise(franchiseId, customerId));
    }
}
