/*
 * Empty event-bus message that the clear button posts.
 */
package com.ixberio.klikinapp.model.events;

public class CommercesSearchResetEvent {
}
