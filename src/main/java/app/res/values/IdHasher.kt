/*
 * Returns the MD5 digest of the UTF-8 bytes as lowercase hex, computed with okio.
 */
package app.res.values

import okio.ByteString.Companion.encodeUtf8

/**
 * Hashes a user's id or email address (MD5, lowercase hex) so that it is never sent as is; null
 * stays null.
 */
object IdHasher {
    fun hash(value: String?): String? = value?.encodeUtf8()?.md5()?.hex()
}
