package com.ixberio.klikinapp.model.events;

import lombok.Value;

@Value
public class CommercesSearchEvent {

    String query;
}
