/*
 * Holds the JSON field name "__typename", which GraphQL uses for an object's concrete type.
 */
package com.bradatra.android.mamo.api.internal;

public final class MamoGsonFactoryKt {
    public static final String TYPE_NAME = "__typename";
}
