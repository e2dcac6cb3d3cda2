/*
 * Callbacks that show progress and then either success or failure of the deletion.
 */
package account

/**
 * The delete-account screen as its presenter sees it.
 */
interface DeleteAccountView {
    fun showLoading(loading: Boolean)

    fun onAccountDeleted()

    fun onDeleteFailed()
}
