/*
 * Feeds the Clubcard view model from the account repository and reports analytics for the screen
 * and its buttons. On attach it posts Loading, then maps each account emission to NoCard or
 * HasCard, posts it, and tracks a screen view for every emission. A forced account sync runs only
 * in debug builds. Both button actions open the SMS flow through the view and then record a button
 * event.
 */
package co.uk.evmeto.manage.presentation.clubcard

import co.uk.evmeto.manage.app.factory.NetworkModule
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey.HasClubcard
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey.RegisteredAs
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsEvent
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsEventSource
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsPage.MoreClubcard
import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.model.ClubcardState
import co.uk.evmeto.manage.app.switchmap.AccountRepository
import co.uk.evmeto.manage.net.tesco.models.AccountResponse
import co.uk.evmeto.manage.presentation.base.BasePresenter
import co.uk.evmeto.manage.presentation.base.BaseFragmentView
import co.uk.evmeto.manage.presentation.base.UiThreadQueue
import co.uk.evmeto.manage.presentation.clubcard.ClubcardContract.Presenter
import co.uk.evmeto.manage.presentation.clubcard.ClubcardContract.View
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class ClubcardPresenter(
    private val analyticsManager: AnalyticsTracker,
    private val repository: AccountRepository,
    uiThreadQueue: UiThreadQueue
) : BasePresenter<View>(uiThreadQueue), Presenter {

    override fun attachView(view: View) {
        super.attachView(view)

        with(view.viewModel) {
            // Loading is posted first, so the screen has a state before the repository emits
            // anything.
            state.postValue(ClubcardState.Loading())

            repository.account.map(StateMapper)
                .subscribe(StateConsumer(this))
                .let {
                    // The subscription is kept in the base presenter's disposables rather than
                    // being dropped.
                    disposables.add(it)
                }

            with(NetworkModule) {
                // A forced refresh happens only when NetworkModule.debug is true.
                if (debug) {
                    repository.syncAccount()
                }
            }
        }
    }

    override fun addCard() {
        view?.openSms()
        analyticsManager.trackEvent(
            AnalyticsEvent.MoreClubCardAdd, MoreClubcard,
            AnalyticsEventSource.Button, extraContextKeys = listOf(RegisteredAs, HasClubcard)
        )
    }

    override fun changeCard(maskedClubcardNumber: String) {
        view?.openSms()
        analyticsManager.trackEvent(
            AnalyticsEvent.MoreClubCardChange, MoreClubcard,
            AnalyticsEventSource.Button, extraContextKeys = listOf(RegisteredAs, HasClubcard)
        )
    }

    private object StateMapper : Function<AccountResponse, ClubcardState> {
        override fun apply(r: AccountResponse): ClubcardState {
            // A holder counts as master if any subscription has master set; for example, flags
            // false and true give isMaster true, and an empty list gives false.
            val masterSubscription = r.subscriptions.find { subscription -> subscription.master }
            val isMaster = masterSubscription != null

            // A null clubcard maps to NoCard; any other value maps to HasCard carrying that
            // number, with the same master flag in both cases.
            return when (r.clubcard) {
                null -> ClubcardState.NoCard(isMaster)
                else -> ClubcardState.HasCard(r.clubcard!!, isMaster)
            }
        }
    }

    private inner class StateConsumer(private val model: ClubcardViewModel) : Consumer<Any> {

        override fun accept(state: Any) {
            // postValue can be called from a background thread; if several values arrive before
            // delivery, only the last one reaches the observer. The screen view is tracked on
            // every emission, not once per attach.
            model.state.postValue(state as ClubcardState)
            analyticsManager.trackScreen(
                page = MoreClubcard,
                extraContextKeys = listOf(RegisteredAs, HasClubcard)
            )
        }
    }
}
