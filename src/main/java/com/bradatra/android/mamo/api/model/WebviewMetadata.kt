/*
 * Carries optional webview settings, and any field may be null.
 */
package com.bradatra.android.mamo.api.model

data class WebviewMetadata (
    val webviewUrl: String?,
    val webviewTitle: String?,
    val default: Boolean?,
    val webViewNavigation: Boolean?
)
