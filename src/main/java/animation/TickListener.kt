/*
 * Menu parts implement both calls, and each call is given the animation's duration.
 */
package animation

/**
 * A part of the floating actions menu that animates when the menu opens and closes, such as the
 * fab's icon.
 */
interface TickListener {
    fun animateOpen(duration: Long)

    fun animateClose(duration: Long)
}
