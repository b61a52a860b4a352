/*
 * Supplies the auth repository from the App and the preferences wrapper. The graph creates this
 * factory once with two providers, and get() calls InjectionModule's static method with their
 * current values, returned as Object.
 */
package co.uk.evmeto.manage.app.factory;

import co.uk.evmeto.manage.App;
import co.uk.evmeto.manage.app.util.AppContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for InjectionModule.provideAuthRepository, built from the App and an AppContext.
 */
public final class AuthRepositoryFactory implements Factory {
    private final InjectionModule module;
    /**
     * Held unresolved, so get() asks for the App and AppContext anew each time.
     */
    private final Provider<App> appProvider;
    private final Provider<AppContext> appContextProvider;

    @Override
    public Object get() {
        // App goes first. Both are resolved on each get(), and a null repository throws
        // NullPointerException.
        return Preconditions.checkNotNull(InjectionModule.provideAuthRepository(this.appProvider.get(), this.appContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public AuthRepositoryFactory(InjectionModule module, Provider<App> appProvider, Provider<AppContext> appContextProvider) {
        this.module = module;
        this.appProvider = appProvider;
        this.appContextProvider = appContextProvider;
    }
}
