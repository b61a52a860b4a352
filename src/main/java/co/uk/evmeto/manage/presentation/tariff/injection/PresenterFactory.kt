/*
 * Factory with a single static method; each call makes a new presenter and a new queue, so nothing
 * is shared between fragments.
 */
package co.uk.evmeto.manage.presentation.tariff.injection

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.switchmap.AccountRepository
import co.uk.evmeto.manage.presentation.base.LifecycleAwareUiThreadQueue
import co.uk.evmeto.manage.presentation.tariff.TariffContract
import co.uk.evmeto.manage.presentation.tariff.TariffFragment
import co.uk.evmeto.manage.presentation.tariff.TariffPresenter

/**
 * Creates the [TariffPresenter] for a [TariffFragment], using a [LifecycleAwareUiThreadQueue]
 * bound to the fragment.
 */
abstract class PresenterFactory
{
	companion object PresenterFactoryCompanion
	{
		// JvmStatic lets Java code call createPresenter on PresenterFactory without going through
		// the companion.
		@JvmStatic
		fun createPresenter(
			fragment: TariffFragment,
			analyticsManager: AnalyticsTracker,
			accountRepository: AccountRepository
		): TariffContract.Presenter = TariffPresenter(analyticsManager, accountRepository, LifecycleAwareUiThreadQueue(fragment))
	}
}
