/*
 * Supplies the app-wide graph with the analytics provider that AppModule.provideAnalyticsProvider
 * builds, and needs no other dependency.
 */
package co.uk.evmeto.manage.app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsProviderFactory implements Factory {
    private final AppModule module;

    /**
     * Nothing is created here, and the first provider is made on the first get().
     */
    public AnalyticsProviderFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        // Each get() calls AppModule.provideAnalyticsProvider afresh. A null result throws
        // NullPointerException instead of being injected.
        return Preconditions.checkNotNull(AppModule.provideAnalyticsProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
