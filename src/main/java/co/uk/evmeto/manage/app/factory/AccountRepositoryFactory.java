/*
 * Supplies account repositories to the graph built with InjectionModule. The graph hands this
 * factory three providers once, and every get() turns their current values into a fresh call of
 * the module's static method. Factory is implemented raw, so get() is typed Object.
 */
package co.uk.evmeto.manage.app.factory;

import co.uk.evmeto.manage.app.internal.analytics.AnalyticsInfo;
import co.uk.evmeto.manage.app.model.NetworkInfo;
import co.uk.evmeto.manage.net.tesco.apis.AccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for InjectionModule.provideAccountRepository, built from AccountApi, NetworkInfo
 * and AnalyticsInfo.
 */
public final class AccountRepositoryFactory implements Factory {
    private final InjectionModule module;
    /**
     * Providers are held, not resolved, so no API client, network info or analytics info is built
     * until get() runs.
     */
    private final Provider<AccountApi> accountApiProvider;
    private final Provider<NetworkInfo> networkInfoProvider;
    private final Provider<AnalyticsInfo> analyticsInfoProvider;

    @Override
    public Object get() {
        // Argument order must match provideAccountRepository. Each get() resolves all three
        // providers again, and a null repository throws NullPointerException with this message.
        return Preconditions.checkNotNull(InjectionModule.provideAccountRepository(this.accountApiProvider.get(), this.networkInfoProvider.get(), this.analyticsInfoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only stores its arguments, and creating the factory calls no provider.
     */
    public AccountRepositoryFactory(InjectionModule module, Provider<AccountApi> accountApiProvider, Provider<NetworkInfo> networkInfoProvider, Provider<AnalyticsInfo> analyticsInfoProvider) {
        this.module = module;
        this.accountApiProvider = accountApiProvider;
        this.networkInfoProvider = networkInfoProvider;
        this.analyticsInfoProvider = analyticsInfoProvider;
    }
}
