/*
 * Shared action that does nothing, used as a default callback.
 */
package app.text

object NoOpAction : () -> Unit {

    override fun invoke() {
        // No-op
    }
}
