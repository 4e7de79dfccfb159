/*
 * Read-only record holding one contract id, as returned by the email lookup.
 */
package com.ixberio.klikinapp.model.entities;

import lombok.*;

@Getter
public class LopdInfoDTO {

    private String contractId;
}
