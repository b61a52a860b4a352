package co.uk.evmeto.manage.presentation.credentials

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.switchmap.AuthRepository
import co.uk.evmeto.manage.app.switchmap.PinCreationViewModel
import co.uk.evmeto.manage.app.switchmap.Repository
import co.uk.evmeto.manage.presentation.base.BasePresenter
import co.uk.evmeto.manage.presentation.base.UiThreadQueue
import io.reactivex.functions.Consumer

class CredentialsPresenter(private val pinRepository: PinCreationViewModel,
                           private val authRepository: AuthRepository,
                           private val analyticsManager: AnalyticsTracker,
                           uiThreadQueue: UiThreadQueue) :
        CredentialsContract.Presenter, BasePresenter<CredentialsContract.View>(uiThreadQueue) {

    override fun attachView(view: CredentialsContract.View) {
        super.attachView(view)

        // Every loading status emitted is shown by the view. The call is posted through the UI
        // queue so the view is not touched on the emitting thread.
        disposables.add(pinRepository.loadingState.subscribe(Consumer<Repository.Status> { status ->
            uiThreadQueue.post(Runnable { view.setLoading(status.loading) })
        }))

        // Errors from both repositories go to the view's showProgress.
        observeErrors(
                view,
                analyticsManager,
                pinRepository,
                authRepository,
                showError = view::showProgress)
    }
}
