package app.tvschedule.model

/**
 * Downloads the asset (the default playable) of a viewable.
 */
data class DownloadAction(val viewableId: String, val assetId: String) : Action
