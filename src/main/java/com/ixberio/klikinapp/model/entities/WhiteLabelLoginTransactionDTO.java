package com.ixberio.klikinapp.model.entities;

public class WhiteLabelLoginTransactionDTO {

    private String customerId;
    private String commerceId;
    private String event;
    private int points;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCommerceId(String commerceId) {
        this.commerceId = commerceId;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
