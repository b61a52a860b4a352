/*
 * Supplies ClubcardContract.Presenter to Dagger. createPresenter builds a ClubcardPresenter from
 * the tracker and the account repository, and passes the queue by name as uiThreadQueue. The named
 * argument binds the queue by name, not by position, so its place in ClubcardPresenter's parameter
 * list does not matter.
 */
package co.uk.evmeto.manage.presentation.clubcard.factory

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.switchmap.AccountRepository
import co.uk.evmeto.manage.presentation.base.LifecycleAwareUiThreadQueue
import co.uk.evmeto.manage.presentation.clubcard.ClubcardContract
import co.uk.evmeto.manage.presentation.clubcard.ClubcardFragment
import co.uk.evmeto.manage.presentation.clubcard.ClubcardPresenter
import dagger.Module
import dagger.Provides

/**
 * The class has no members of its own, so only the companion's static provider is used.
 */
@Module
abstract class ClubcardPresenterModule {

    companion object {

        /**
         * JvmStatic lets Dagger call this companion provider as a static method on the abstract
         * module.
         */
        @Provides
        @JvmStatic
        fun createPresenter(fragment: ClubcardFragment,
                            analyticsManager: AnalyticsTracker,
                            repository: AccountRepository): ClubcardContract.Presenter {
            // Each fragment gets its own presenter, with a UI queue bound to that fragment's
            // lifecycle.
            return ClubcardPresenter(analyticsManager, repository, uiThreadQueue = LifecycleAwareUiThreadQueue(fragment))
        }
    }
}
