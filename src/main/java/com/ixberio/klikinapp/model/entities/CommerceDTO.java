package com.ixberio.klikinapp.model.entities;

import java.io.Serializable;

public class CommerceDTO implements Serializable {

    private String id;
    private String name;
    private String whiteLabelGroupId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getWhiteLabelGroupId() {
        return whiteLabelGroupId;
    }
}
