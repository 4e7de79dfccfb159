/*
 * Looks up the LopdInfoDTO records for an email, each carrying a contract id, with the call
 * scheduled by the base class.
 */
package com.ixberio.klikinapp.domain.security;

import com.ixberio.klikinapp.domain.*;
import com.ixberio.klikinapp.model.entities.*;

import java.util.*;

import javax.inject.*;

import rx.Observable;

public class GetLopdInfoUsecase extends Usecase {

    @Inject
    public GetLopdInfoUsecase() {
    }

    public Observable<List<LopdInfoDTO>> execute(String email) {
        return schedule(mApi.getLopdInfo(email));
    }
}
