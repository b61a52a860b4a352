/*
 * Supplies the EnvironmentManager from the same three things EnvironmentManager is constructed
 * from: the App whose user component it rebuilds, the loaded environments it lists, and the
 * preferences wrapper that stores the pick. get() returns Object because Factory is implemented
 * raw.
 */
package co.uk.evmeto.manage.app.factory;

import co.uk.evmeto.manage.App;
import co.uk.evmeto.manage.app.util.AppContext;
import co.uk.evmeto.manage.app.model.Environments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for NetworkModule.provideEnvironmentManager, fed by the App, the loaded
 * Environments and an AppContext.
 */
public final class EnvironmentManagerFactory implements Factory {
    private final NetworkModule module;
    /**
     * Held unresolved, so the App and the environments are fetched only when get() runs.
     */
    private final Provider<App> appProvider;
    private final Provider<Environments> environmentsProvider;
    private final Provider<AppContext> appContextProvider;

    @Override
    public Object get() {
        // All three providers are resolved on each get(), in argument order. Any exception they
        // throw propagates to the caller, and a null manager throws NullPointerException.
        return Preconditions.checkNotNull(NetworkModule.provideEnvironmentManager(this.appProvider.get(), this.environmentsProvider.get(), this.appContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only stores its arguments.
     */
    public EnvironmentManagerFactory(NetworkModule module, Provider<App> appProvider, Provider<Environments> environmentsProvider, Provider<AppContext> appContextProvider) {
        this.module = module;
        this.appProvider = appProvider;
        this.environmentsProvider = environmentsProvider;
        this.appContextProvider = appContextProvider;
    }
}
