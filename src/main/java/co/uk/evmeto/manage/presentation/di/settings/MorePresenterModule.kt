/*
 * Binds MoreContract.Presenter by building a MorePresenter from the tracker, the account
 * repository and a LifecycleAwareUiThreadQueue around the fragment. MoreProvidesFactory calls
 * createPresenter directly with the fragment, the account repository and the tracker from its
 * providers. The parameter order here must therefore match those calls.
 */
package co.uk.evmeto.manage.presentation.di.settings

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.switchmap.AccountRepository
import co.uk.evmeto.manage.presentation.base.LifecycleAwareUiThreadQueue
import co.uk.evmeto.manage.presentation.more.MoreContract
import co.uk.evmeto.manage.presentation.more.MoreFragment
import co.uk.evmeto.manage.presentation.more.MorePresenter
import dagger.Module
import dagger.Provides

/**
 * Provides the presenter for the more screen.
 */
@Module
abstract class MorePresenterModule {
    @Module
    companion object {
        /**
         * Each call builds a new presenter with its own queue wrapping the given fragment. The
         * result is bound as MoreContract.Presenter, not SettingsContract.Presenter.
         */
        @Provides
        @JvmStatic
        fun createPresenter(
            fragment: MoreFragment,
            accountRepository: AccountRepository,
            analyticsManager: AnalyticsTracker
        ): MoreContract.Presenter =
            MorePresenter(analyticsManager, accountRepository, LifecycleAwareUiThreadQueue(fragment))
    }
}
