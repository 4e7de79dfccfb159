package com.ixberio.klikinapp.domain.commerces;

import com.ixberio.klikinapp.domain.Usecase;
import com.ixberio.klikinapp.model.entities.CommerceDTO;

import javax.inject.Inject;

import rx.Observable;

public class SearchCommercesUsecase extends Usecase {

    @Inject
    public SearchCommercesUsecase() {
    }

    /** Emits each commerce that matches the query, with only the given fields filled. */
    public Observable<CommerceDTO> executeByQuery(String query, String customerId, String[] fields) {
        return schedule(mApi.searchCommerces(query, customerId, String.join(",", fields))
                .flatMap(Observable::from));
    }
}
