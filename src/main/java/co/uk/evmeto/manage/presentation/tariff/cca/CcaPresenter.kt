/*
 * Presents the CCA screen: each attachView reports a TariffCCA screen view to analytics.
 * CcaFragment attaches from onViewCreated, so every newly created view is tracked again.
 */
package co.uk.evmeto.manage.presentation.tariff.cca

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsPage
import co.uk.evmeto.manage.presentation.base.BasePresenter
import co.uk.evmeto.manage.presentation.base.BaseFragmentView
import co.uk.evmeto.manage.presentation.base.UiThreadQueue

/** Presenter of the CCA screen; tracks the screen in analytics when a view is attached. */
class CcaPresenter(
	private val analyticsManager: AnalyticsTracker,
	uiThreadQueue: UiThreadQueue
) : BasePresenter<CcaContract.CcaView>(uiThreadQueue), CcaContract.CcaPresenterContract
{
	override fun attachView(view: CcaContract.CcaView)
	{
		// Base attach runs first, so the view is already attached when tracking happens.
		super.attachView(view)

		analyticsManager.trackScreen(
			AnalyticsPage.TariffCCA,
			listOf(
				AnalyticsDataKey.RegisteredAs,
				AnalyticsDataKey.ViewingAs,
				AnalyticsDataKey.ViewingChildNumber,
				AnalyticsDataKey.TariffCcaNumber
			)
		)
	}
}
