/*
 * Mutation result for a user account that carries only the client mutation id, null until set.
 */
package com.bradatra.android.mamo.api.model;

public final class UserAccountPayload {
    private String clientMutationId;

    public final String getClientMutationId() {
        return this.clientMutationId;
    }

    public final void setClientMutationId(String clientMutationId) {
        this.clientMutationId = clientMutationId;
    }
}
