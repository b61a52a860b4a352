/*
 * Factory that turns three providers into a MoreContract.Presenter. It calls
 * MorePresenterModule.createPresenter with the fragment, the account repository and the tracker,
 * in that order. The providers are stored at construction and read only when get runs, so each
 * dependency is resolved afresh on every call. Factory is used without a type argument, so get
 * returns the presenter typed as Object.
 */
package co.uk.evmeto.manage.presentation.di.settings;

import co.uk.evmeto.manage.app.util.AnalyticsTracker;
import co.uk.evmeto.manage.app.switchmap.AccountRepository;
import co.uk.evmeto.manage.presentation.more.MoreFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the MoreContract.Presenter from a MoreFragment, an AccountRepository and an
 * AnalyticsTracker.
 */
public final class MoreProvidesFactory implements Factory {

    private final Provider<MoreFragment> viewProvider;
    private final Provider<AccountRepository> accountRepositoryProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    public MoreProvidesFactory(Provider<MoreFragment> viewProvider, Provider<AccountRepository> accountRepositoryProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.viewProvider = viewProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    @Override
    public final Object get() {
        // Every call asks all three providers again, and nothing is cached here. A null presenter
        // throws NullPointerException with the message below instead of being injected.
        return Preconditions.checkNotNull(
                MorePresenterModule.createPresenter(viewProvider.get(), accountRepositoryProvider.get(), analyticsTrackerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }
}
