/*
 * Write-only request body; points is an int, so it is 0 when never set.
 */
package com.ixberio.klikinapp.model.entities;

import lombok.*;

@Setter
public class WhiteLabelLoginTransactionDTO {

    private String customerId;
    private String commerceId;
    private String event;
    private int points;
}
