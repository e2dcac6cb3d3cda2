/*
 * Action that, when invoked, calls setupAuthenticationSwitch on the BaseActivity it holds.
 */
package app.authentication

internal class ProviderBottomSheetRef(
    private val receiver: BaseActivity,
) : Function0<Unit> {
    override operator fun invoke() = receiver.setupAuthenticationSwitch()
}
