/*
 * An empty holder class with no fields, methods or constructors of its own.
 */
package com.bradatra.android.mamo.api.model;

public final class FeaturesKt {
}
