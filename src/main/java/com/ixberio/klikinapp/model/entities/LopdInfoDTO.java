package com.ixberio.klikinapp.model.entities;

import lombok.Getter;

/** A contract that the user accepted. */
@Getter
public class LopdInfoDTO {

    private String contractId;
}
