package com.ixberio.klikinapp.domain.customers;

import com.ixberio.klikinapp.domain.Usecase;
import com.ixberio.klikinapp.model.entities.CustomerDTO;

import javax.inject.Inject;

import rx.Observable;

public class EditCustomerUsecase extends Usecase {

    @Inject
    public EditCustomerUsecase() {
    }

    public Observable<CustomerDTO> execute(CustomerDTO customer) {
        return schedule(mApi.editCustomer(customer.getId(), customer));
    }
}
