/*
 * Provides FaqContract.Presenter. providePresenter passes the roaming repository and then the
 * tracker to FaqPresenter, followed by a new lifecycle-aware queue wrapping the fragment.
 */
package co.uk.evmeto.manage.presentation.faq.factory

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.switchmap.RoamingRepository
import co.uk.evmeto.manage.presentation.base.LifecycleAwareUiThreadQueue
import co.uk.evmeto.manage.presentation.faq.FaqContract
import co.uk.evmeto.manage.presentation.faq.FaqFragment
import co.uk.evmeto.manage.presentation.faq.FaqPresenter
import dagger.Module
import dagger.Provides

/**
 * Dagger module for the FAQ screen. The presenter gets a UI queue tied to the fragment's
 * lifecycle.
 */
@Module
abstract class FaqPresenterModule {

    /**
     * The companion holds no state, and each call yields a separate presenter and queue.
     */
    companion object {

        /**
         * Static provider, so Dagger can call it without an instance of the abstract module.
         */
        @Provides
        @JvmStatic
        fun providePresenter(fragment: FaqFragment, repository: RoamingRepository, analytics: AnalyticsTracker):
                FaqContract.Presenter = FaqPresenter(repository, analytics, LifecycleAwareUiThreadQueue(fragment))
    }
}
