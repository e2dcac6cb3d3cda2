/*
 * Pairs a PIN code with an asset id. usageCount sits outside equals, hashCode and copy.
 */
package entitlement

data class EntitlementPinModel(val pinCode: String, val assetId: String) {

    var usageCount = 0

}
