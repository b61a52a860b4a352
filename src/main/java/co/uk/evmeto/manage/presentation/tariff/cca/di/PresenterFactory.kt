/*
 * Builds the CCA screen's presenter, passing it the analytics tracker and a
 * LifecycleAwareUiThreadQueue wrapped around the given fragment.
 */
package co.uk.evmeto.manage.presentation.tariff.cca.di

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.presentation.base.LifecycleAwareUiThreadQueue
import co.uk.evmeto.manage.presentation.tariff.cca.CcaContract
import co.uk.evmeto.manage.presentation.tariff.cca.CcaFragment
import co.uk.evmeto.manage.presentation.tariff.cca.CcaPresenter

abstract class PresenterFactory {
    companion object {
        @JvmStatic
        fun createPresenter(
            analyticsManager: AnalyticsTracker,
            fragment: CcaFragment
        ): CcaContract.CcaPresenterContract =
            CcaPresenter(analyticsManager, LifecycleAwareUiThreadQueue(fragment))
    }
}
