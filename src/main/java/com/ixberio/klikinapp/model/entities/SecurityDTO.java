package com.ixberio.klikinapp.model.entities;

import lombok.*;

/** The backend's answer to a login or a Facebook registration; only the latter has a customer. */
@Getter
public class SecurityDTO {

    private String id;
    private String token;
    private String customerId;
    private boolean newUser;
}
