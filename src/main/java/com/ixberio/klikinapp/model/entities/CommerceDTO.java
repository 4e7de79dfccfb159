/*
 * Read-only commerce record; it is Serializable so it can travel as an Intent extra.
 */
package com.ixberio.klikinapp.model.entities;

import java.io.*;

import lombok.*;

@Getter
public class CommerceDTO implements Serializable {

    private String id;
    private String name;
    private String whiteLabelGroupId;
}
