/*
 * Lists the three seek bar states; renaming a constant changes its stored name.
 */
package app.playback

/**
 * Whether the player's seek bar may be used: freely, not at all with its thumb hidden
 * (NO_SCRUBBER), or not at all and pinned at the end (DISABLED). Stored by name in parcels.
 */
enum class SeekAvailability {
    ENABLED,
    NO_SCRUBBER,
    DISABLED
}
