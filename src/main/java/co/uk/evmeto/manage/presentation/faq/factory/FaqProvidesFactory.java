/*
 * Supplies the FAQ presenter to Dagger. The constructor stores providers for the fragment, roaming
 * repository and analytics tracker, and get() hands their current values to
 * FaqPresenterModule.providePresenter.
 */
package co.uk.evmeto.manage.presentation.faq.factory;

import co.uk.evmeto.manage.app.util.AnalyticsTracker;
import co.uk.evmeto.manage.app.switchmap.RoamingRepository;
import co.uk.evmeto.manage.presentation.faq.FaqFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FaqProvidesFactory implements Factory {
    private final Provider<FaqFragment> viewProvider;
    private final Provider<RoamingRepository> roamingRepositoryProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    @Override
    public final Object get() {
        // The providers are resolved again on each call, with no caching. A null presenter fails
        // checkNotNull with NullPointerException instead of being returned.
        return Preconditions.checkNotNull(FaqPresenterModule.providePresenter(this.viewProvider.get(), this.roamingRepositoryProvider.get(), this.analyticsTrackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public FaqProvidesFactory(Provider<FaqFragment> viewProvider, Provider<RoamingRepository> roamingRepositoryProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.viewProvider = viewProvider;
        this.roamingRepositoryProvider = roamingRepositoryProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }
}
