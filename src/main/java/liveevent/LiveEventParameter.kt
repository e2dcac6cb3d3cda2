/*
 * Immutable display fields for a live-event badge; each unset field stays null.
 */
package liveevent

data class LiveEventParameter(
    val badgeIcon: Int? = null,
    val badgeText: String? = null,
    val airTimeText: String? = null,
    val airTimeStartTime: Long? = null,
    val progressText: String? = null,
    val progressPercent: Int? = null,
)
