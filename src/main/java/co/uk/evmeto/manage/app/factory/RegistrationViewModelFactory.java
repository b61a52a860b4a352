/*
 * Builds the registration view model, the type AuthInterceptor calls refreshSession on, for the
 * graph made with InjectionModule. The graph creates this factory once with four providers, and
 * get() feeds their current values to the module's static method. An exception from any provider
 * propagates out of get() before that method runs.
 */
package co.uk.evmeto.manage.app.factory;

import co.uk.evmeto.manage.app.internal.analytics.AnalyticsInfo;
import co.uk.evmeto.manage.app.model.NetworkInfo;
import co.uk.evmeto.manage.app.switchmap.AuthRepository;
import co.uk.evmeto.manage.net.tesco.apis.AuthenticationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for InjectionModule.provideRegistrationViewModel. It takes the same four
 * dependency types as PinCreationViewModelFactory, but in a different order.
 */
public final class RegistrationViewModelFactory implements Factory {
    private final InjectionModule module;
    /**
     * Declared in the order get() passes them: authentication API, network info, AuthRepository,
     * then analytics info.
     */
    private final Provider<AuthenticationApi> authenticationApiProvider;
    private final Provider<NetworkInfo> networkInfoProvider;
    private final Provider<AuthRepository> authRepositoryProvider;
    private final Provider<AnalyticsInfo> analyticsInfoProvider;

    @Override
    public Object get() {
        // Argument order follows provideRegistrationViewModel's parameters. Nothing is cached
        // here, so every get() resolves all four providers again, and a null result throws
        // NullPointerException.
        return Preconditions.checkNotNull(InjectionModule.provideRegistrationViewModel(this.authenticationApiProvider.get(), this.networkInfoProvider.get(), this.authRepositoryProvider.get(), this.analyticsInfoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Stores the providers only, so a provider that fails does so later, from get(), not from
     * here.
     */
    public RegistrationViewModelFactory(InjectionModule module, Provider<AuthenticationApi> authenticationApiProvider, Provider<NetworkInfo> networkInfoProvider, Provider<AuthRepository> authRepositoryProvider, Provider<AnalyticsInfo> analyticsInfoProvider) {
        this.module = module;
        this.authenticationApiProvider = authenticationApiProvider;
        this.networkInfoProvider = networkInfoProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.analyticsInfoProvider = analyticsInfoProvider;
    }
}
