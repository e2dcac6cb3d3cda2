/*
 * Deletes the user account through QueryService, showing loading first, then hiding it before
 * calling onAccountDeleted or onDeleteFailed on the view.
 */
package account

import com.bradatra.android.mamo.api.QueryService
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DeleteAccountPresenterImpl(
    private val view: DeleteAccountView
) : DeleteAccountPresenter {

    private var subscription: Subscription? = null

    override fun deleteUserAccount(clientMutationId: String) {
        view.showLoading(true)

        // Work runs on the io scheduler; callbacks return on the main thread, where the view may
        // be touched.
        subscription = QueryService.instance
            .deleteUserAccount(clientMutationId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ payload -> view.showLoading(false); view.onAccountDeleted() }, { e -> onDeleteError(e) })
    }

    private fun onDeleteError(e: Throwable) {
        view.showLoading(false)
        view.onDeleteFailed()
    }

}
