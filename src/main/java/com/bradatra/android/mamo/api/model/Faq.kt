/*
 * Holds one FAQ URL; as a plain class, instances compare by identity.
 */
package com.bradatra.android.mamo.api.model

class Faq(val url: String)
