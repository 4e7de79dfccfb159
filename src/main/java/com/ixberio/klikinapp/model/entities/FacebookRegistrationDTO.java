/*
 * Immutable request body for Facebook registration, built in a single constructor call.
 */
package com.ixberio.klikinapp.model.entities;

import lombok.*;

@AllArgsConstructor
public class FacebookRegistrationDTO {

    private String email;
    private String userId;
    private String token;
}
