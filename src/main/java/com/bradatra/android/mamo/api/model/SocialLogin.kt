/*
 * Holds a list of provider names as plain strings.
 */
package com.bradatra.android.mamo.api.model

data class SocialLogin(val providers: List<String>)
