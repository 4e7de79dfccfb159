package com.ixberio.klikinapp.model.entities;

import lombok.*;

/** A contract that the user accepted. */
@Getter
public class LopdInfoDTO {

    private String contractId;
}
