package co.uk.evmeto.manage.presentation.links.factory;

import co.uk.evmeto.manage.app.util.AnalyticsTracker;
import co.uk.evmeto.manage.app.switchmap.RoamingRepository;
import co.uk.evmeto.manage.presentation.links.LinksContract;
import co.uk.evmeto.manage.presentation.links.LinksFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LinksProvidesFactory implements Factory {
    private final Provider<RoamingRepository> helperProvider;
    private final Provider<LinksFragment> activityProvider;
    private final Provider<AnalyticsTracker> appProvider;

    @Override
    public final Object get() {
        // The RoamingRepository goes first, ahead of the fragment, in the order createPresenter
        // takes them. A null result throws NullPointerException.
        return (LinksContract.Presenter) Preconditions.checkNotNull(LinksFactory.createPresenter(this.helperProvider.get(), this.activityProvider.get(), this.appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Providers are stored unchanged, and none is resolved until get() runs.
     */
    public LinksProvidesFactory(Provider<RoamingRepository> helperProvider, Provider<LinksFragment> activityProvider, Provider<AnalyticsTracker> appProvider) {
        this.helperProvider = helperProvider;
        this.activityProvider = activityProvider;
        this.appProvider = appProvider;
    }
}
