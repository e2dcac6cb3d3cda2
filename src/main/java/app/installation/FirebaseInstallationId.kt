/*
 * Holds an optional installation id and an optional auth token together.
 */
package app.installation

data class FirebaseInstallationId(
    val fid: String?,
    val authToken: String?,
)
