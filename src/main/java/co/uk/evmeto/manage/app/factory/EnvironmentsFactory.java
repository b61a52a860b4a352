/*
 * Supplies the result of NetworkModule.loadEnvironments for the App taken from its provider. The
 * App is fetched again on every get() call, and a null result throws a NullPointerException.
 */
package co.uk.evmeto.manage.app.factory;

import co.uk.evmeto.manage.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EnvironmentsFactory implements Factory {
    private final NetworkModule module;
    private final Provider<App> appProvider;

    @Override
    public Object get() {
        return Preconditions.checkNotNull(NetworkModule.loadEnvironments(this.appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public EnvironmentsFactory(NetworkModule module, Provider<App> appProvider) {
        this.module = module;
        this.appProvider = appProvider;
    }
}
