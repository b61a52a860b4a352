/*
 * Supplies the analytics info object by calling the static NetworkModule.provideAnalyticsInfo on
 * every get() call; a null result throws a NullPointerException instead of being returned.
 */
package co.uk.evmeto.manage.app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsInfoFactory implements Factory {
    private final NetworkModule module;

    @Override
    public Object get() {
        return Preconditions.checkNotNull(NetworkModule.provideAnalyticsInfo(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public AnalyticsInfoFactory(NetworkModule module) {
        this.module = module;
    }
}
