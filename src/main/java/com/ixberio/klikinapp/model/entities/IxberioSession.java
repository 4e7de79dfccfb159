package com.ixberio.klikinapp.model.entities;

/** The signed-in user. The customer stays empty until a Facebook login sets one. */
public class IxberioSession {

    private static final IxberioSession INSTANCE = new IxberioSession();

    private String id;
    private String token;
    private String email;
    private CustomerDTO customer = new CustomerDTO();

    public static IxberioSession getInstance() {
        return INSTANCE;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }
}
