/*
 * Feeds NetworkModule.provideAuthInterceptor the two objects AuthInterceptor is constructed from:
 * the repository whose accessToken fills the header, and the view model whose refreshSession
 * renews the session. get() is typed Object because Factory is implemented raw.
 */
package co.uk.evmeto.manage.app.factory;

import co.uk.evmeto.manage.app.switchmap.AuthRepository;
import co.uk.evmeto.manage.app.switchmap.RegistrationViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for NetworkModule.provideAuthInterceptor, which receives an AuthRepository and a
 * RegistrationViewModel.
 */
public final class AuthInterceptorFactory implements Factory {
    private final NetworkModule module;
    /**
     * Held unresolved, so the repository and the view model are looked up only when get() runs.
     */
    private final Provider<AuthRepository> authRepositoryProvider;
    private final Provider<RegistrationViewModel> registrationViewModelProvider;

    @Override
    public Object get() {
        // The order is AuthRepository, then RegistrationViewModel, matching
        // provideAuthInterceptor. Both are resolved on each get(), and a null interceptor throws
        // NullPointerException.
        return Preconditions.checkNotNull(NetworkModule.provideAuthInterceptor(this.authRepositoryProvider.get(), this.registrationViewModelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only stores the providers.
     */
    public AuthInterceptorFactory(NetworkModule module, Provider<AuthRepository> authRepositoryProvider, Provider<RegistrationViewModel> registrationViewModelProvider) {
        this.module = module;
        this.authRepositoryProvider = authRepositoryProvider;
        this.registrationViewModelProvider = registrationViewModelProvider;
    }
}
