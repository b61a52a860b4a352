/*
 * Supplies InjectionModule's config repository from the two inputs ConfigRepository is constructed
 * from: the config API, and the NetworkInfo whose client details refresh sends with each call. The
 * graph builds the factory once, and get() returns the result as Object.
 */
package co.uk.evmeto.manage.app.factory;

import co.uk.evmeto.manage.app.model.NetworkInfo;
import co.uk.evmeto.manage.net.tesco.apis.ConfigApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for InjectionModule.provideConfigRepository, built from a ConfigApi and
 * NetworkInfo.
 */
public final class ConfigRepositoryFactory implements Factory {
    private final InjectionModule module;
    /**
     * Held unresolved, so neither the API client nor NetworkInfo is built until get() runs.
     */
    private final Provider<ConfigApi> configApiProvider;
    private final Provider<NetworkInfo> networkInfoProvider;

    @Override
    public Object get() {
        // ConfigApi comes before NetworkInfo, matching the module method. Both are resolved on
        // each get(), and a null repository throws NullPointerException.
        return Preconditions.checkNotNull(InjectionModule.provideConfigRepository(this.configApiProvider.get(), this.networkInfoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only stores its arguments.
     */
    public ConfigRepositoryFactory(InjectionModule module, Provider<ConfigApi> configApiProvider, Provider<NetworkInfo> networkInfoProvider) {
        this.module = module;
        this.configApiProvider = configApiProvider;
        this.networkInfoProvider = networkInfoProvider;
    }
}
