/*
 * One item of a Connection: the node itself plus the cursor string that marks its place in the
 * paged list.
 */
package com.bradatra.android.mamo.api.model;

public abstract class Edge<T> {
    private String cursor;
    private T node;

    public final T getNode() {
        return this.node;
    }

    public final void setNode(T node) {
        this.node = node;
    }

    public final String getCursor() {
        return this.cursor;
    }

    public final void setCursor(String cursor) {
        this.cursor = cursor;
    }
}
