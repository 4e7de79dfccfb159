/*
 * Login or registration result: session id, token, customer id and newUser flag.
 */
package com.ixberio.klikinapp.model.entities;

import lombok.*;

@Getter
public class SecurityDTO {

    private String id;
    private String token;
    private String customerId;
    private boolean newUser;
}
