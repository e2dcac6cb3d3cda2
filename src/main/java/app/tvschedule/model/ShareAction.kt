/*
 * Builds share links by adding a watch path to the base URL. Base "B" and viewable "42" give
 * "B/watch/42", and playable "7" adds "/7".
 */
package app.tvschedule.model

/**
 * Shares the link of a viewable, under the share base URL of the partner config.
 */
data class ShareAction(val url: String) : Action {
    companion object {
        fun create(baseUrl: String, viewableId: String) = ShareAction("$baseUrl/watch/$viewableId")

        fun createForPlayable(baseUrl: String, viewableId: String, playableId: String) =
            ShareAction("$baseUrl/watch/$viewableId/$playableId")
    }
}
