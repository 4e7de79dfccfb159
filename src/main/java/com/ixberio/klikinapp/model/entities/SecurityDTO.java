package com.ixberio.klikinapp.model.entities;

/** The backend's answer to a login or a Facebook registration; only the latter has a customer. */
public class SecurityDTO {

    private String id;
    private String token;
    private String customerId;
    private boolean newUser;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getCustomerId() {
        return customerId;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
