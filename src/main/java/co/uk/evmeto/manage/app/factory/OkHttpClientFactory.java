/*
 * Supplies an OkHttpClient, the type the account, config and content API factories take through
 * their providers. Each get() call fetches the App and then an AuthInterceptor and passes both to
 * NetworkModule.provideOkHttpClient.
 */
package co.uk.evmeto.manage.app.factory;

import co.uk.evmeto.manage.App;
import co.uk.evmeto.manage.app.internal.AuthInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OkHttpClientFactory implements Factory {
    private final NetworkModule module;
    private final Provider<App> appProvider;
    private final Provider<AuthInterceptor> authInterceptorProvider;

    @Override
    public Object get() {
        // A null client throws a NullPointerException with the message below instead of being
        // returned.
        return Preconditions.checkNotNull(NetworkModule.provideOkHttpClient(this.appProvider.get(), this.authInterceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public OkHttpClientFactory(NetworkModule module, Provider<App> appProvider, Provider<AuthInterceptor> authInterceptorProvider) {
        this.module = module;
        this.appProvider = appProvider;
        this.authInterceptorProvider = authInterceptorProvider;
    }
}
