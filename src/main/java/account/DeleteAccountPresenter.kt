/*
 * One call starts the deletion, tagged with the caller's client mutation id.
 */
package account

/**
 * Deletes the signed-in user's account and reports the outcome to [DeleteAccountView].
 */
interface DeleteAccountPresenter {
    fun deleteUserAccount(clientMutationId: String)
}
