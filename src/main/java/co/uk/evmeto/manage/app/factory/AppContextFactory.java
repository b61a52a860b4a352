/*
 * Supplies AppContext, the preferences wrapper, built around the App held by AppModule.
 */
package co.uk.evmeto.manage.app.factory;

import co.uk.evmeto.manage.app.util.AppContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppContextFactory implements Factory {
    private final AppModule module;

    /**
     * Stores the module only, and get() reads module.app each time, so that field must be set
     * before the first get().
     */
    public AppContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        // A new AppContext wrapping the module's app is created on every get(). This factory
        // caches no instance between calls.
        return Preconditions.checkNotNull(new AppContext(this.module.app), "Cannot return null from a non-@Nullable @Provides method");
    }
}
