package com.ixberio.klikinapp.model.entities;

/** A contract that the user accepted. */
public class LopdInfoDTO {

    private String contractId;

    public String getContractId() {
        return contractId;
    }
}
