/*
 * Drives the pin and login screen by turning user actions into authentication API calls and moving
 * the view's PinViewModel between PinCreationState values. The attachView method subscribes a
 * StateConsumer to the repository's pinCreationRelay, which is the relay most requests here are
 * aimed at. The start method then subscribes a StatusConsumer to pinStatusRelay and requests the
 * pin status. That reply, combined with the view's workflow, picks the first state or ends the
 * screen. The analytics methods record screens and events against a fixed set of data keys.
 */
package co.uk.evmeto.manage.presentation.pin

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsEvent
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsEventSource
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsPage
import co.uk.evmeto.manage.app.model.PinCreationState
import co.uk.evmeto.manage.app.switchmap.PinCreationViewModel
import co.uk.evmeto.manage.app.switchmap.PinCreationViewModel.BadCredentialsFailureHandler
import co.uk.evmeto.manage.app.switchmap.PinCreationViewModel.BadCredentialsRetryHandler
import co.uk.evmeto.manage.app.switchmap.PinCreationViewModel.ForgotPasswordErrorHandler
import co.uk.evmeto.manage.app.switchmap.PinCreationViewModel.LoginRetryAction
import co.uk.evmeto.manage.app.switchmap.PinCreationViewModel.Companion.PinCreatedMapper
import co.uk.evmeto.manage.app.switchmap.PinCreationViewModel.Companion.ResultDiscarder
import co.uk.evmeto.manage.app.switchmap.PinCreationViewModel.Companion.SecurityQuestionMapper
import co.uk.evmeto.manage.app.switchmap.PinCreationViewModel.Companion.StateDiscarder
import co.uk.evmeto.manage.app.switchmap.PinCreationViewModel.Companion.UuidToPinEntryMapper
import co.uk.evmeto.manage.net.tesco.models.Password_reset_body
import co.uk.evmeto.manage.net.tesco.models.Pin_create_body
import co.uk.evmeto.manage.net.tesco.models.PinStatusResponse
import co.uk.evmeto.manage.net.tesco.models.PinStatusResponse.Status_messageEnum
import co.uk.evmeto.manage.net.tesco.models.Validate_username_password_body
import co.uk.evmeto.manage.presentation.base.BasePresenter
import co.uk.evmeto.manage.presentation.base.UiThreadQueue
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.lang.Runnable

/**
 * The repository supplies the API client, the network header values, the access token and both
 * relays. The uiThreadQueue is passed to BasePresenter, and the inner StatusConsumer posts its
 * work through it.
 */
internal class PinPresenter(private val repository: PinCreationViewModel,
                            private val analyticsManager: AnalyticsTracker,
                            uiThreadQueue: UiThreadQueue) : BasePresenter<PinContract.View>(uiThreadQueue), PinContract.Presenter {

    /** The status consumer that the latest start attached. */
    private var statusSubscription: Disposable? = null

    /**
     * Each attach adds another StateConsumer to disposables, bound to the PinViewModel of the view
     * being attached.
     */
    public override fun attachView(view: PinContract.View) {
        super.attachView(view)
        val viewModel = view.viewModel
        val disposable = repository.pinCreationRelay.subscribe(StateConsumer(viewModel))
        disposables.add(disposable)
    }

    /**
     * Loading is set first, so the view has a state to show while the status request runs; with no
     * view attached this step is skipped.
     */
    override fun start() {
        view?.viewModel?.run {
            state.value = PinCreationState.Loading()
        }

        // This consumer is attached before the status request at the end of this method is issued,
        // in place of the one an earlier call attached (remove disposes it).
        statusSubscription?.let { disposables.remove(it) }
        statusSubscription = repository.pinStatusRelay.subscribe(StatusConsumer()).also { disposables.add(it) }

        // A rejected login is shown again instead of requesting the pin status
        view?.apply {
            if (forgotPin && isPinIncorrect) {
                viewModel.state.value = PinCreationState.LoginFailure(PinCreationState.ErrorType.BadUsernameOrPassword, true)
                return
            }
        }

        val authApi = repository.authenticationApi

        val networkInfo = repository.networkInfo
        // Every request in this class passes the same header values from networkInfo and a Bearer
        // token built from accessToken as it is when the call is made. The status reply is
        // delivered into pinStatusRelay, where StatusConsumer handles it.
        repository.fetchInto(authApi.authV1PinStatusGet(networkInfo.clientAppVersion,
                networkInfo.apiKey,
                networkInfo.clientOsVersion,
                networkInfo.clientOsName,
                networkInfo.clientId,
                "Bearer " + repository.authRepository.accessToken,
                networkInfo.deviceType), repository.pinStatusRelay)

    }

    override fun onPinEntered(pin: String, uuid: String?) {
        if (uuid != null) {
            view?.viewModel?.state?.value = PinCreationState.PinConfirm(pin, uuid)
        } else {
            view?.completeLogin(null, null, pin, false)
        }
    }

    /**
     * Everything runs inside view?.viewModel?.run, so nothing is sent when no view is attached.
     */
    override fun onPinConfirmSubmitted(confirmPin: String, pin: String, uuid: String) {
        view?.viewModel?.run {
            when (confirmPin) {
                // Matching is by string equality. For example, pin "1234" confirmed as "1234"
                // creates the pin, while "1235" sets PinConfirmFailed carrying the original pin
                // and uuid.
                pin -> {
                    val api = repository.authenticationApi
                    val networkInfo = repository.networkInfo
                    val single = api.authV1PinPost(
                            networkInfo.clientAppVersion,
                            networkInfo.apiKey,
                            networkInfo.clientOsVersion,
                            networkInfo.clientOsName,
                            networkInfo.clientId,
                            "Bearer " + repository.authRepository.accessToken,
                            networkInfo.deviceType,
                            Pin_create_body(uuid, pin)).map(PinCreatedMapper)

                    // The create reply is mapped by PinCreatedMapper before reaching
                    // pinCreationRelay. ResultDiscarder and the retry handler are the remaining
                    // callbacks fetch takes.
                    repository.fetch(single, repository.pinCreationRelay, ResultDiscarder, repository.BadCredentialsRetryHandler())
                }
                else -> state.value = PinCreationState.PinConfirmFailed(pin, uuid)
            }
        }
    }

    /**
     * The manage and create workflows first validate the credentials with the API. The credentials
     * workflow hands them straight to the view.
     */
    override fun submitLogin(username: String, password: String, forgotPin: Boolean) {
        view?.apply {
            when (workflow) {
                PinFragment.Companion.Workflow.WORKFLOW_MANAGE_PIN,
                PinFragment.Companion.Workflow.WORKFLOW_CREATE_PIN -> {
                    val body = Validate_username_password_body(username, password)
                    val api = repository.authenticationApi
                    val networkInfo = repository.networkInfo
                    val single = api.authV1UserPut(
                            networkInfo.clientAppVersion,
                            networkInfo.apiKey,
                            networkInfo.clientOsVersion,
                            networkInfo.clientOsName,
                            networkInfo.clientId,
                            "Bearer " + repository.authRepository.accessToken,
                            networkInfo.deviceType,
                            body).map(UuidToPinEntryMapper)
                    // The validation reply is mapped by UuidToPinEntryMapper onto
                    // pinCreationRelay. Failures go to BadCredentialsFailureHandler.
                    repository.fetch(single, repository.pinCreationRelay, StateDiscarder, repository.BadCredentialsFailureHandler())
                }
                PinFragment.Companion.Workflow.WORKFLOW_CREDENTIALS -> {
                    // The forgotPin argument reaches the view only in this workflow; the other two
                    // ignore it.
                    completeLogin(username, password, null, forgotPin)
                }
            }
        }
    }

    /**
     * Only username and answer are sent. The challenge is passed to ForgotPasswordErrorHandler and
     * not to the API.
     */
    override fun resetPassword(username: String, challenge: String, answer: String) {
        val resetBody = Password_reset_body(username, answer)
        val api = repository.authenticationApi
        val networkInfo = repository.networkInfo
        val single = api.authV1UserPasswordResetPost(
                networkInfo.clientAppVersion,
                networkInfo.apiKey,
                networkInfo.clientOsVersion,
                networkInfo.clientOsName,
                networkInfo.clientId,
                "Bearer " + repository.authRepository.accessToken,
                networkInfo.deviceType,
                resetBody)

        repository.submitPasswordReset(single, repository.LoginRetryAction(), repository.ForgotPasswordErrorHandler(challenge))
    }

    /**
     * Requests the reset details, maps them with SecurityQuestionMapper and delivers them into
     * pinCreationRelay.
     */
    override fun forgotPassword() {
        val api = repository.authenticationApi
        val networkInfo = repository.networkInfo
        val single = api.authV1UserPasswordResetDetailsGet(
                networkInfo.clientAppVersion,
                networkInfo.apiKey,
                networkInfo.clientOsVersion,
                networkInfo.clientOsName,
                networkInfo.clientId,
                "Bearer " + repository.authRepository.accessToken,
                networkInfo.deviceType).map(SecurityQuestionMapper)
        repository.fetchInto(single, repository.pinCreationRelay)

        // The event is tracked as soon as the request is issued, without waiting for its reply.
        analyticsManager.trackEvent(
                AnalyticsEvent.ForgotPassword,
                AnalyticsPage.ForgotUsernamePassword,
                AnalyticsEventSource.Link,
                listOf(AnalyticsDataKey.RegisteredAs, AnalyticsDataKey.ErrorCode, AnalyticsDataKey.BundleType))
    }

    override fun showLoginWithCredentials() {
        view?.viewModel?.state?.value = PinCreationState.Login(true)
    }

    override fun forgotUsername() {
        view?.showForgotUsername()
        analyticsManager.trackEvent(
                AnalyticsEvent.ForgotUsername,
                AnalyticsPage.ForgotUsernamePassword,
                AnalyticsEventSource.Link,
                listOf(AnalyticsDataKey.RegisteredAs, AnalyticsDataKey.ErrorCode, AnalyticsDataKey.BundleType, AnalyticsDataKey.LinkUrl))
    }

    /**
     * This is the only place in this class that sets LinkUrl, which the forgotUsername event lists
     * among its keys.
     */
    override fun openLink(url: String) {
        analyticsManager.setData(AnalyticsDataKey.LinkUrl, url)
    }

    /**
     * Every screen-tracking method here passes the same three data keys and differs only in the
     * page.
     */
    override fun trackLoginPage() {
        analyticsManager.trackScreen(AnalyticsPage.Login, listOf(AnalyticsDataKey.RegisteredAs, AnalyticsDataKey.ErrorCode, AnalyticsDataKey.BundleType))
    }

    override fun trackPinEntryPage() {
        analyticsManager.trackScreen(AnalyticsPage.PinEntry, listOf(AnalyticsDataKey.RegisteredAs, AnalyticsDataKey.ErrorCode, AnalyticsDataKey.BundleType))
    }

    override fun trackCreatePinPage() {
        analyticsManager.trackScreen(AnalyticsPage.CreatePin, listOf(AnalyticsDataKey.RegisteredAs, AnalyticsDataKey.ErrorCode, AnalyticsDataKey.BundleType))
    }

    override fun trackPinCreated() {
        analyticsManager.trackScreen(AnalyticsPage.SuccessPinCreated, listOf(AnalyticsDataKey.RegisteredAs, AnalyticsDataKey.ErrorCode, AnalyticsDataKey.BundleType))
    }

    override fun trackForgotPage() {
        analyticsManager.trackScreen(AnalyticsPage.ForgotUsernamePassword, listOf(AnalyticsDataKey.RegisteredAs, AnalyticsDataKey.ErrorCode, AnalyticsDataKey.BundleType))
    }

    override fun trackForgotSuccessPage() {
        analyticsManager.trackScreen(AnalyticsPage.ForgotUsernamePasswordSuccess, listOf(AnalyticsDataKey.RegisteredAs, AnalyticsDataKey.ErrorCode, AnalyticsDataKey.BundleType))
    }

    override fun trackCredentialError() {
        analyticsManager.trackEvent(AnalyticsEvent.UpdateBundleCredentialError, AnalyticsPage.Login, AnalyticsEventSource.Link, listOf(AnalyticsDataKey.RegisteredAs, AnalyticsDataKey.ErrorCode, AnalyticsDataKey.BundleType))
    }

    /**
     * Tracks exactly the same page and keys as trackForgotPage.
     */
    override fun trackForgotPageAgain() {
        analyticsManager.trackScreen(AnalyticsPage.ForgotUsernamePassword, listOf(AnalyticsDataKey.RegisteredAs, AnalyticsDataKey.ErrorCode, AnalyticsDataKey.BundleType))
    }

    /**
     * Uses Login's default argument, unlike showLoginWithCredentials and showLoginFromForgot,
     * which both pass true.
     */
    override fun showLoginScreen() {
        view?.viewModel?.state?.value = PinCreationState.Login()
    }

    override fun goBack() {
        view?.apply {
            // Credentials and manage workflows go back a screen. The create workflow finishes the
            // screen.
            when (workflow) {
                PinFragment.Companion.Workflow.WORKFLOW_CREDENTIALS,
                PinFragment.Companion.Workflow.WORKFLOW_MANAGE_PIN -> navigateBack()

                PinFragment.Companion.Workflow.WORKFLOW_CREATE_PIN -> finishScreen()
            }
        }
    }

    override fun showLoginFromForgot() {
        view?.apply {
            viewModel.state.value = PinCreationState.Login(true)
        }
    }

    // Moves the screen on according to the pin status and the current workflow
    private inner class StatusConsumer : Consumer<Any> {
        /**
         * The accept method may run on the relay's thread. All handling is posted to
         * uiThreadQueue, so view reads and state.value writes happen on the queue's thread.
         */
        @Throws(Exception::class)
        override fun accept(pinStatusResponse: Any) {
            // Items are cast to PinStatusResponse, so pinStatusRelay is expected to carry only
            // those; any other type throws inside the posted task.
            uiThreadQueue.post(Runnable { when ((pinStatusResponse as PinStatusResponse).status_message) {

                // CAN_CREATE means no pin exists yet. The credentials workflow goes to login, the
                // manage workflow to Start, and the create workflow submits the view's stored
                // credentials.
                Status_messageEnum.CAN_CREATE -> view?.apply {
                    val state = viewModel.state
                    when (workflow) {
                        PinFragment.Companion.Workflow.WORKFLOW_CREDENTIALS -> state.value = PinCreationState.Login()
                        PinFragment.Companion.Workflow.WORKFLOW_MANAGE_PIN -> state.value = PinCreationState.Start()
                        // In the create workflow, CAN_CREATE leads straight into submitLogin using
                        // values read from the view, with forgotPin false.
                        PinFragment.Companion.Workflow.WORKFLOW_CREATE_PIN -> submitLogin(username, password, false)
                    }
                }
                // CREATED means a pin already exists. The create workflow has nothing left to do
                // and closes the screen, while the manage workflow moves to ForgotPin.
                Status_messageEnum.CREATED -> view?.apply {
                    val state = viewModel.state
                    when (workflow) {
                        // After too many PIN retries the user goes to login, otherwise to pin entry.
                        PinFragment.Companion.Workflow.WORKFLOW_CREDENTIALS -> state.value = if (pinRetriesExceeded)
                            PinCreationState.Login()
                        else
                            PinCreationState.PinEntry()
                        PinFragment.Companion.Workflow.WORKFLOW_MANAGE_PIN -> state.value = PinCreationState.ForgotPin()
                        PinFragment.Companion.Workflow.WORKFLOW_CREATE_PIN -> finishScreen()
                    }
                }
                else -> uiThreadQueue.post(ErrorRunnable())
            } })
        }

        /**
         * Any status other than CAN_CREATE or CREATED posts this as a second task on the queue,
         * which sends the view back.
         */
        private inner class ErrorRunnable : Runnable {
            override fun run() {
                view?.navigateBack()
            }
        }
    }

    /**
     * Holds the view model captured in attachView rather than reading view. Emissions reach that
     * view model for as long as the subscription is kept in disposables.
     */
    private class StateConsumer(private val viewModel: PinViewModel) : Consumer<Any> {
        override fun accept(state: Any) {
            // The postValue call accepts values from any thread and hands them to the main thread.
            // Each item is cast to PinCreationState.
            viewModel.state.postValue(state as PinCreationState)
        }
    }
}
