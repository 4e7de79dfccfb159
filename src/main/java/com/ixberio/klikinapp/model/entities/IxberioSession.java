/*
 * One shared session held in a static instance; its customer starts out as an empty CustomerDTO,
 * not null.
 */
package com.ixberio.klikinapp.model.entities;

import lombok.*;

@Setter
public class IxberioSession {

    @Getter
    private static final IxberioSession instance = new IxberioSession();

    private String id;
    private String token;
    private String email;
    @Getter
    private CustomerDTO customer = new CustomerDTO();
}
