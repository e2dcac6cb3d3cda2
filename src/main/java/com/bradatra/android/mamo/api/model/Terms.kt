/*
 * Holds a required URL plus an optional URL label and label text; it compares by identity.
 */
package com.bradatra.android.mamo.api.model

class Terms(val url: String, val urlLabel: String?, val label: String?)
