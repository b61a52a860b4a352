/*
 * Supplies the authentication API object: each get() call fetches an Environment and then an App
 * from its providers and passes both to NetworkModule.provideAuthenticationApi.
 */
package co.uk.evmeto.manage.app.factory;

import co.uk.evmeto.manage.App;
import co.uk.evmeto.manage.app.model.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AuthenticationApiFactory implements Factory {
    private final NetworkModule module;
    private final Provider<Environment> environmentProvider;
    private final Provider<App> appProvider;

    @Override
    public Object get() {
        // Unlike the account, config and content factories, no OkHttpClient goes in here; a null
        // result throws a NullPointerException with the message below.
        return Preconditions.checkNotNull(NetworkModule.provideAuthenticationApi(this.environmentProvider.get(), this.appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public AuthenticationApiFactory(NetworkModule module, Provider<Environment> environmentProvider, Provider<App> appProvider) {
        this.module = module;
        this.environmentProvider = environmentProvider;
        this.appProvider = appProvider;
    }
}
