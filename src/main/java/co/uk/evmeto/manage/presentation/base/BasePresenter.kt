/*
 * Base for presenters. attachView stores the view, and detachView clears every subscription in
 * disposables and then drops the view. observeErrors subscribes to each repository's errors stream
 * and records the error code in analytics. It then posts a dispatch to the UI thread queue that
 * maps the error code to a view dialog, a sign-out, or the screen's own showError.
 */
package co.uk.evmeto.manage.presentation.base

import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.app.switchmap.AuthRepository
import co.uk.evmeto.manage.app.switchmap.Repository
import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.net.tesco.models.ErrorCodeEnum
import co.uk.evmeto.manage.net.tesco.models.codeEnum
import io.reactivex.disposables.CompositeDisposable
import uk.co.evmeto.android.R

/**
 * Holds the attached view and the subscriptions made while it is attached.
 */
abstract class BasePresenter<V : MvpView>(protected val uiThreadQueue: UiThreadQueue) : MvpPresenter<V> {

    var view: V? = null
        private set

    protected val disposables = CompositeDisposable()

    override fun attachView(view: V) {
        this.view = view
    }

    override fun detachView() {
        // This uses clear rather than dispose, so the same CompositeDisposable still accepts new
        // subscriptions after a later attachView.
        disposables.clear()
        view = null
    }

    /**
     * Shows the errors of the repositories that no handler took: the codes that concern the whole
     * app get their dialog, any other error goes to showError.
     */
    protected fun observeErrors(view: BaseView, analyticsManager: AnalyticsTracker, vararg repositories: Repository,
                                showError: (Int) -> Unit) {
        // Signs out through the first AuthRepository among the given repositories, if there is
        // one. It navigates to the welcome screen whether or not one was found.
        val signOut = {
            repositories.filterIsInstance<AuthRepository>().firstOrNull()?.signOut()
            view.navigateToWelcome()
        }
        repositories.forEach { repository ->
            disposables.add(repository.errors.subscribe { (_, error) ->
                error?.code?.let { analyticsManager.setData(AnalyticsDataKey.ErrorCode, it) }
                // The analytics code is set on the emitting thread, and only the view calls move
                // to the UI thread. A null error or an unlisted code falls through to showError.
                uiThreadQueue.post(Runnable {
                    when (error?.codeEnum) {
                        ErrorCodeEnum.SUPPORT_REQUIRED -> view.showContactCustomerCareDialog()
                        ErrorCodeEnum.INVALID_API_KEY -> view.showForcedUpgradeDialog()
                        ErrorCodeEnum.KILL_SIGNAL -> view.showForcedUpgradeDialog()
                        ErrorCodeEnum.ACCOUNT_INACTIVE -> view.showInactiveAccountDialog(signOut)
                        ErrorCodeEnum.MPN_ACCOUNT_MISMATCH -> signOut()
                        ErrorCodeEnum.ACCOUNT_SUSPENDED -> view.showSuspendedAccountDialog(signOut)
                        ErrorCodeEnum.MAINTENANCE -> view.showMaintenanceDialog(error.detail)
                        else -> showError(R.string.technical_difficulties)
                    }
                })
            })
        }
    }
}
