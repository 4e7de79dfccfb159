package com.ixberio.klikinapp.model.entities;

public class FacebookRegistrationDTO {

    private final String email;
    private final String userId;
    private final String token;

    public FacebookRegistrationDTO(String email, String userId, String token) {
        this.email = email;
        this.userId = userId;
        this.token = token;
    }
}
