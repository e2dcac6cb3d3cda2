/*
 * Wraps a list of EntitlementsEdge, each holding one EntitlementInterfaceType node.
 */
package com.bradatra.android.mamo.api.model

data class Entitlements(val edges: List<EntitlementsEdge>)
