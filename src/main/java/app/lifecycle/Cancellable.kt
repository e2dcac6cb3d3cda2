/*
 * A fun interface, so a lambda can stand for a cancel action.
 */
package app.lifecycle

/**
 * Something that can be cancelled; a BackPressedCallback cancels those added to it.
 */
fun interface Cancellable {
    fun cancel()
}
