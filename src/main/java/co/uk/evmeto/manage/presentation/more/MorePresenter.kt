/*
 * Presenter for the More screen whose only added work is recording a screen view each time a view
 * attaches.
 */
package co.uk.evmeto.manage.presentation.more

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsPage
import co.uk.evmeto.manage.app.switchmap.AccountRepository
import co.uk.evmeto.manage.presentation.base.BasePresenter
import co.uk.evmeto.manage.presentation.base.UiThreadQueue

class MorePresenter(
  private val analyticsManager: AnalyticsTracker,
  private val accountRepository: AccountRepository,
  uiThreadQueue: UiThreadQueue
) : BasePresenter<MoreContract.View>(uiThreadQueue), MoreContract.Presenter {
  override fun attachView(view: MoreContract.View) {
    super.attachView(view)
    // Runs after super.attachView so the base presenter holds the view first; the More page is
    // tracked with the RegisteredAs data key.
    analyticsManager.trackScreen(AnalyticsPage.More, listOf(AnalyticsDataKey.RegisteredAs))
  }
}
