/*
 * Exposes the app field of the AppModule given to the constructor; get() reads that field on each
 * call and throws a NullPointerException if it is still null.
 */
package co.uk.evmeto.manage.app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppProviderFactory implements Factory {
    private final AppModule module;

    public AppProviderFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return Preconditions.checkNotNull(this.module.app, "Cannot return null from a non-@Nullable @Provides method");
    }
}
