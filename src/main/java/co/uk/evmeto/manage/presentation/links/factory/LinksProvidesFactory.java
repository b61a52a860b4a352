/*
 * Supplies the links presenter to Dagger. It stores providers for the roaming repository, fragment
 * and analytics tracker, and get() passes their current values to LinksFactory.createPresenter.
 */
package co.uk.evmeto.manage.presentation.links.factory;

import co.uk.evmeto.manage.app.util.AnalyticsTracker;
import co.uk.evmeto.manage.app.switchmap.RoamingRepository;
import co.uk.evmeto.manage.presentation.links.LinksFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LinksProvidesFactory implements Factory {
    private final Provider<RoamingRepository> roamingRepositoryProvider;
    private final Provider<LinksFragment> viewProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    @Override
    public final Object get() {
        // The repository is passed before the view, unlike the other factories here. A null result
        // fails checkNotNull with NullPointerException.
        return Preconditions.checkNotNull(LinksFactory.createPresenter(this.roamingRepositoryProvider.get(), this.viewProvider.get(), this.analyticsTrackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Stores the providers unresolved, in the same order that get() uses for createPresenter's
     * arguments.
     */
    public LinksProvidesFactory(Provider<RoamingRepository> roamingRepositoryProvider, Provider<LinksFragment> viewProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.roamingRepositoryProvider = roamingRepositoryProvider;
        this.viewProvider = viewProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }
}
