/*
 * Read-only franchise info, decoded by Gson from the API's JSON.
 */
package com.ixberio.klikinapp.model.entities;

import lombok.*;

@Getter
public class FranchisePublicInfoDTO {

    private String name;
    private String contractId;
    private boolean doubleLopd;
}
