/*
 * Action with no state whose invoke does nothing, for use where a Function0 callback must be
 * supplied.
 */
package app.authentication

object NoOpAction : Function0<Unit> {
    override operator fun invoke() {
    }
}
