/*
 * Supplies the content repository behind roaming prices and FAQs. Its two inputs match
 * RoamingRepository's constructor: the content API, and the NetworkInfo whose client details go
 * with each call. The graph creates the factory once, and get() builds from the providers' current
 * values and returns Object.
 */
package co.uk.evmeto.manage.app.factory;

import co.uk.evmeto.manage.app.model.NetworkInfo;
import co.uk.evmeto.manage.net.tesco.apis.ContentApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory that calls InjectionModule.provideRoamingRepository with a ContentApi and
 * NetworkInfo.
 */
public final class RoamingRepositoryFactory implements Factory {
    private final InjectionModule module;
    /**
     * Held unresolved until get().
     */
    private final Provider<ContentApi> contentApiProvider;
    private final Provider<NetworkInfo> networkInfoProvider;

    @Override
    public Object get() {
        // ContentApi comes before NetworkInfo, matching the module method. Both are resolved on
        // each get(), and a null repository throws NullPointerException.
        return Preconditions.checkNotNull(InjectionModule.provideRoamingRepository(this.contentApiProvider.get(), this.networkInfoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only stores its arguments.
     */
    public RoamingRepositoryFactory(InjectionModule module, Provider<ContentApi> contentApiProvider, Provider<NetworkInfo> networkInfoProvider) {
        this.module = module;
        this.contentApiProvider = contentApiProvider;
        this.networkInfoProvider = networkInfoProvider;
    }
}
