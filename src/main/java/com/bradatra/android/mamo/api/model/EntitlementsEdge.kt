/*
 * One edge of Entitlements, holding a single non-null EntitlementInterfaceType node.
 */
package com.bradatra.android.mamo.api.model

data class EntitlementsEdge(val node: EntitlementInterfaceType)
