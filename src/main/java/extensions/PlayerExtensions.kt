package extensions

import app.player.PlayerHost

/**
 * Returns the current position in seconds.
 */
val PlayerHost.currentPositionSeconds: Int
    // Integer division truncates toward zero, so 1999 ms gives 1 second.
    get() = (currentPosition / 1000).toInt()

/**
 * Returns the position for this player taking any seek window offset into
 * account. Returns zero if [isLive] is false or if [seekWindow] is null.
 */
val PlayerHost.absolutePosition: Long get() {
    if (!isLive()) {
        return 0L
    }

    val seekWindow = seekWindow ?: return 0L
    // Without an offset the result equals the raw player position.
    val offset = when {
        seekWindow.hasOffset() -> seekWindow.offset()
        else -> 0L
    }
    return currentPosition + offset
}

fun PlayerHost.SeekWindow.isPositionInWindow(position: Long): Boolean {
    // Both bounds are inclusive, so a position equal to the window duration counts as inside.
    return 0 <= position && position <= durationMs
}
