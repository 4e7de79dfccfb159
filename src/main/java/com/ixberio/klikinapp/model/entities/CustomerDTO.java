package com.ixberio.klikinapp.model.entities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CustomerDTO {

    private String id;
    private String userId;
    private String name;
    private String lastName;
    private String email;
    private String phone;
    private String gender;
    private Date birthDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public String getStringBirthDate() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(birthDate);
    }
}
