/*
 * Turns two providers into analytics trackers on demand. The graph builds this factory once, and
 * each get() passes the current analytics provider and analytics info to NetworkModule's static
 * method. get() is typed Object because Factory is implemented raw.
 */
package co.uk.evmeto.manage.app.factory;

import co.uk.evmeto.manage.app.util.AnalyticsTracker;
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for NetworkModule.provideAnalyticsTracker, combining an
 * AnalyticsTracker.AnalyticsProvider with AnalyticsInfo.
 */
public final class AnalyticsTrackerFactory implements Factory {
    private final NetworkModule module;
    /**
     * Resolved only inside get(), so the analytics provider is not built while the graph is being
     * wired.
     */
    private final Provider<AnalyticsTracker.AnalyticsProvider> analyticsProvider;
    private final Provider<AnalyticsInfo> analyticsInfoProvider;

    @Override
    public Object get() {
        // The AnalyticsProvider goes first to match provideAnalyticsTracker's parameters. Both are
        // resolved on each get(), and a null tracker throws NullPointerException.
        return Preconditions.checkNotNull(NetworkModule.provideAnalyticsTracker(this.analyticsProvider.get(), this.analyticsInfoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only stores the providers, and no call happens here.
     */
    public AnalyticsTrackerFactory(NetworkModule module, Provider<AnalyticsTracker.AnalyticsProvider> analyticsProvider, Provider<AnalyticsInfo> analyticsInfoProvider) {
        this.module = module;
        this.analyticsProvider = analyticsProvider;
        this.analyticsInfoProvider = analyticsInfoProvider;
    }
}
