/*
 * Each style is nullable, so a size class may have none of its own.
 */
package com.bradatra.android.mamo.api.model.collectionUI

/**
 * Groups one ScreenStyle per screen size class: small, medium and big.
 */
interface DeviceScreenStyles {
    val smallScreenStyle: ScreenStyle?

    val mediumScreenStyle: ScreenStyle?

    val bigScreenStyle: ScreenStyle?
}
