/*
 * Customer record filled through setters and serialized to JSON for edits.
 */
package com.ixberio.klikinapp.model.entities;

import java.text.*;
import java.util.*;

import lombok.*;

@Setter
public class CustomerDTO {

    @Getter
    private String id;
    private String userId;
    private String name;
    private String lastName;
    private String email;
    private String phone;
    private String gender;
    private Date birthDate;

    public String getStringBirthDate() {
        // Gives dd/MM/yyyy, for example 17/05/1990; a null birthDate makes format throw.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(birthDate);
    }
}
