/*
 * Builds the PIN creation view model on demand for the graph made with InjectionModule. The graph
 * creates this factory once with four providers, and nothing is resolved until get() passes their
 * current values to the module's static method. RegistrationViewModelFactory takes the same four
 * types in another order, so the two argument lists must not be swapped.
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
 * Dagger factory that builds its value with InjectionModule.providePinCreationViewModel, fed by
 * four providers: the authentication API, analytics info, network info and AuthRepository.
 */
public final class PinCreationViewModelFactory implements Factory {
    private final InjectionModule module;
    /**
     * Each field keeps a provider rather than a value. A provider that throws makes get() throw
     * before the module method is reached.
     */
    private final Provider<AuthenticationApi> authenticationApiProvider;
    private final Provider<AnalyticsInfo> analyticsInfoProvider;
    private final Provider<NetworkInfo> networkInfoProvider;
    private final Provider<AuthRepository> authRepositoryProvider;

    @Override
    public Object get() {
        // Arguments must follow providePinCreationViewModel's parameter order. Each get() resolves
        // all four providers again. A null result makes Preconditions throw a NullPointerException
        // with this message.
        return Preconditions.checkNotNull(InjectionModule.providePinCreationViewModel(this.authenticationApiProvider.get(), this.analyticsInfoProvider.get(), this.networkInfoProvider.get(), this.authRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Parameter order is authentication API, analytics info, network info, then AuthRepository,
     * the same as get()'s arguments. Only the providers are stored.
     */
    public PinCreationViewModelFactory(InjectionModule module, Provider<AuthenticationApi> authenticationApiProvider, Provider<AnalyticsInfo> analyticsInfoProvider, Provider<NetworkInfo> networkInfoProvider, Provider<AuthRepository> authRepositoryProvider) {
        this.module = module;
        this.authenticationApiProvider = authenticationApiProvider;
        this.analyticsInfoProvider = analyticsInfoProvider;
        this.networkInfoProvider = networkInfoProvider;
        this.authRepositoryProvider = authRepositoryProvider;
    }
}
