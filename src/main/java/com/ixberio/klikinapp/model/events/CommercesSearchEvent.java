/*
 * Immutable event-bus message carrying the text typed into the search box.
 */
package com.ixberio.klikinapp.model.events;

import lombok.*;

@Value
public class CommercesSearchEvent {

    String query;
}
