/*
 * Posts one white-label login transaction (customer, commerce, event and points) and emits the
 * response body, decoded as the same type, on the main thread.
 */
package com.ixberio.klikinapp.domain.points;

import com.ixberio.klikinapp.domain.*;
import com.ixberio.klikinapp.model.entities.*;

import javax.inject.*;

import rx.*;

public class AddWhiteLabelLoginTransactionUsecase extends Usecase {

    @Inject
    public AddWhiteLabelLoginTransactionUsecase() {
    }

    public Observable<WhiteLabelLoginTransactionDTO> execute(WhiteLabelLoginTransactionDTO transaction) {
        return schedule(mApi.addWhiteLabelLoginTransaction(transaction));
    }
}
