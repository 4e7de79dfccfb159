package com.ixberio.klikinapp.model.entities;

import lombok.*;

// A login's answer; a Facebook registration's also has the customer.
@Getter
public class SecurityDTO {

    private String id;
    private String token;
    private String customerId;
    private boolean newUser;
}
