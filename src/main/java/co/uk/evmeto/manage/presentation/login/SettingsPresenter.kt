/*
 * Handles the settings screen's actions and analytics. Each time a view attaches it records a
 * MoreSettings screen view, and logout signs the user out before recording a logout event from a
 * button. Both analytics calls ask for the RegisteredAs data key.
 */
package co.uk.evmeto.manage.presentation.login

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsEvent
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsEventSource
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsPage
import co.uk.evmeto.manage.app.switchmap.AuthRepository
import co.uk.evmeto.manage.presentation.base.BasePresenter
import co.uk.evmeto.manage.presentation.base.BaseFragmentView
import co.uk.evmeto.manage.presentation.base.UiThreadQueue

/**
 * Presenter for settings screen.
 */
class SettingsPresenter constructor(
    private val authRepository: AuthRepository,
    private val analyticsManager: AnalyticsTracker,
    uiThreadQueue: UiThreadQueue
) : BasePresenter<SettingsContract.View>(uiThreadQueue), SettingsContract.Presenter {

    override fun attachView(view: SettingsContract.View) {
        super.attachView(view)
        // The screen is tracked after the view is attached, once for each attach.
        analyticsManager.trackScreen(AnalyticsPage.MoreSettings, listOf(AnalyticsDataKey.RegisteredAs))
    }

    override fun logout() {
        // The sign-out comes before the analytics event, so the event is logged after signOut
        // returns.
        authRepository.signOut()
        analyticsManager.trackEvent(
            AnalyticsEvent.Logout,
            AnalyticsPage.MoreSettings,
            AnalyticsEventSource.Button,
            listOf(AnalyticsDataKey.RegisteredAs)
        )
    }
}
