package com.ixberio.klikinapp.domain.points;

import com.ixberio.klikinapp.domain.Usecase;
import com.ixberio.klikinapp.model.entities.WhiteLabelLoginTransactionDTO;

import javax.inject.Inject;

import rx.Observable;

public class AddWhiteLabelLoginTransactionUsecase extends Usecase {

    @Inject
    public AddWhiteLabelLoginTransactionUsecase() {
    }

    public Observable<WhiteLabelLoginTransactionDTO> execute(WhiteLabelLoginTransactionDTO transaction) {
        return schedule(mApi.addWhiteLabelLoginTransaction(transaction));
    }
}
