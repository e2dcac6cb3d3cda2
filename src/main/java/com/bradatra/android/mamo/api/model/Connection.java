/*
 * Base class for paged lists in connection style: a list of edges plus page info. getEdges casts
 * the wildcard list unchecked, so its elements are read as T.
 */
package com.bradatra.android.mamo.api.model;

import java.util.List;

public abstract class Connection<T> {
    private List<? extends T> edges;
    private PageInfo pageInfo;

    public final PageInfo getPageInfo() {
        return this.pageInfo;
    }

    public List<T> getEdges() {
        return (List<T>)this.edges;
    }

    public final void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setEdges(List<? extends T> edges) {
        this.edges = edges;
    }

    @Override
    public String toString() {
        PageInfo pageInfo = this.pageInfo;
        // Uses getEdges rather than the field, so a subclass that overrides it changes what is
        // printed.
        return "Connection(pageInfo=" + pageInfo + ", edges=" + this.getEdges() + ")";
    }
}
