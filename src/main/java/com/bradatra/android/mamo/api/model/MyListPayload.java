/*
 * Result of a list mutation. It holds the clientMutationId, which Relay-style GraphQL mutations
 * return to match a request, and the id of the viewable item involved.
 */
package com.bradatra.android.mamo.api.model;

public final class MyListPayload {
    private String clientMutationId;
    private String viewableId;

    public final String getClientMutationId() {
        return this.clientMutationId;
    }

    public final void setClientMutationId(String clientMutationId) {
        this.clientMutationId = clientMutationId;
    }

    public final String getViewableId() {
        return this.viewableId;
    }

    public final void setViewableId(String viewableId) {
        this.viewableId = viewableId;
    }
}
