/*
 * Pairs an extension's content string with its type string, both non-null.
 */
package com.bradatra.api.service.ralnetix.model

data class Extension(
    val content: String,
    val type: String
)
