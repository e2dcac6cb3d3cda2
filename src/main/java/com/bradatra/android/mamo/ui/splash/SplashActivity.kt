package com.bradatra.android.mamo.ui.splash

import com.bradatra.android.mamo.ui.views.RequestView
import app.text.setVisible
import presenters.Presenter

class SplashActivity : BaseCoreActivity() {
    private var presenter: Presenter? = null

    private fun setUp() {
    }

    /**
     * Both actions point at the same setup routine, so retry repeats the full setup.
     */
    private fun setUpAction(): () -> Unit = ::setUp

    private fun retrySetUpAction(): () -> Unit = ::setUp

    /**
     * Hides the request view before asking the presenter to retry. Nothing happens past hiding
     * when no presenter is set.
     */
    private fun hideRequestViewAction(view: RequestView): () -> Unit = {
        view.setVisible(false)
        presenter?.onRetry()
    }
}
