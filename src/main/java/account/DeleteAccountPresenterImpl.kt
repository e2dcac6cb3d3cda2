package account

import com.bradatra.android.mamo.api.QueryService
import rx.Subscription

class DeleteAccountPresenterImpl(
    private val view: DeleteAccountView
) : DeleteAccountPresenter {

    private var subscription: Subscription? = null

    override fun deleteUserAccount(clientMutationId: String) {
        // Both the success and error callbacks hide the loading state again.
        view.showLoading(true)

        subscription = QueryService.getInstance()
            .deleteUserAccount(clientMutationId)
            .P(wp.a_2.c())
            .B(mp.a_2.c())
            .subscribe({ payload -> view.showLoading(false); view.onAccountDeleted() }, { e -> onDeleteError(e) })
    }

    /**
     * The error is not passed on, so the view only learns that deletion failed.
     */
    private fun onDeleteError(e: Throwable) {
        view.showLoading(false)
        view.onAccountDeleteFailed()
    }

}
