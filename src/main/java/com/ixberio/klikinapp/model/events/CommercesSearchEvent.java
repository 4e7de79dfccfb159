package com.ixberio.klikinapp.model.events;

public class CommercesSearchEvent {

    private final String mQuery;

    public CommercesSearchEvent(String query) {
        mQuery = query;
    }

    public String getQuery() {
        return mQuery;
    }
}
