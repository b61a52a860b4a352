/*
 * Supplies the current environment. The graph holds this factory with providers for the loaded
 * environments and the preferences wrapper, and get() lets NetworkModule.provideEnvironment pick
 * from them.
 */
package co.uk.evmeto.manage.app.factory;

import co.uk.evmeto.manage.app.model.Environments;
import co.uk.evmeto.manage.app.util.AppContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for NetworkModule.provideEnvironment: the environment chosen in the preferences.
 */
public final class EnvironmentFactory implements Factory {
    private final NetworkModule module;
    private final Provider<Environments> environmentsProvider;
    private final Provider<AppContext> appContextProvider;

    public EnvironmentFactory(NetworkModule module, Provider<Environments> environmentsProvider, Provider<AppContext> appContextProvider) {
        this.module = module;
        this.environmentsProvider = environmentsProvider;
        this.appContextProvider = appContextProvider;
    }

    /**
     * Both providers are resolved and the module method is called on every get(), with nothing
     * kept between calls. A null environment throws NullPointerException.
     */
    @Override
    public Object get() {
        return Preconditions.checkNotNull(NetworkModule.provideEnvironment(this.environmentsProvider.get(), this.appContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
