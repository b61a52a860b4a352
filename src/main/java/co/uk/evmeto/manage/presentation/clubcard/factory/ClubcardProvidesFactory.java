/*
 * Supplies the clubcard presenter to Dagger. It stores providers for the fragment, analytics
 * tracker and account repository, and on each get() it passes their current values to
 * ClubcardPresenterModule.createPresenter.
 */
package co.uk.evmeto.manage.presentation.clubcard.factory;

import co.uk.evmeto.manage.app.util.AnalyticsTracker;
import co.uk.evmeto.manage.app.switchmap.AccountRepository;
import co.uk.evmeto.manage.presentation.clubcard.ClubcardFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ClubcardProvidesFactory implements Factory {
    private final Provider<ClubcardFragment> viewProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<AccountRepository> accountProvider;

    @Override
    public final Object get() {
        // Builds a new presenter on every call from fresh provider values. A null result from
        // createPresenter throws NullPointerException rather than reaching the caller.
        return Preconditions.checkNotNull(ClubcardPresenterModule.createPresenter(this.viewProvider.get(), this.analyticsTrackerProvider.get(), this.accountProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Stores the three providers without calling them. They are first resolved inside get(), so
     * constructing this factory builds no dependency.
     */
    public ClubcardProvidesFactory(Provider<ClubcardFragment> viewProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<AccountRepository> accountProvider) {
        this.viewProvider = viewProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.accountProvider = accountProvider;
    }
}
