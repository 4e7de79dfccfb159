/*
 * Sends a customer's edited data with PUT to the path built from that customer's id, and emits the
 * saved customer on the main thread.
 */
package com.ixberio.klikinapp.domain.customers;

import com.ixberio.klikinapp.domain.*;
import com.ixberio.klikinapp.model.entities.*;

import javax.inject.*;

import rx.*;

public class EditCustomerUsecase extends Usecase {

    @Inject
    public EditCustomerUsecase() {
    }

    public Observable<CustomerDTO> execute(CustomerDTO customer) {
        return schedule(mApi.editCustomer(customer.getId(), customer));
    }
}
