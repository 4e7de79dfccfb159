/*
 * Searches commerces by a text query.
 */
package com.ixberio.klikinapp.domain.commerces;

import com.ixberio.klikinapp.domain.*;
import com.ixberio.klikinapp.model.entities.*;

import javax.inject.*;

import rx.*;

public class SearchCommercesUsecase extends Usecase {

    @Inject
    public SearchCommercesUsecase() {
    }

    /**
     * Joins the field names with commas, so {"name","id"} becomes "name,id", then flattens the
     * returned list so each commerce is emitted on its own.
     */
    public Observable<CommerceDTO> executeByQuery(String query, String customerId, String[] fields) {
        return schedule(mApi.searchCommerces(query, customerId, String.join(",", fields))
                .flatMap(Observable::from));
    }
}
