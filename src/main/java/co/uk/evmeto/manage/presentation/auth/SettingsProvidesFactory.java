/*
 * Dagger-style factory that supplies the settings presenter. It keeps providers for the fragment,
 * the auth repository and the analytics tracker. On each get it resolves all three and passes
 * them, in that order, to SettingsPresenterFactory.createPresenter. Factory is used without a type
 * argument, so get returns Object and the caller receives the presenter untyped. The constructor
 * only stores the providers, so nothing is resolved until get runs.
 */
package co.uk.evmeto.manage.presentation.auth;

import co.uk.evmeto.manage.app.util.AnalyticsTracker;
import co.uk.evmeto.manage.app.switchmap.AuthRepository;
import co.uk.evmeto.manage.presentation.login.SettingsFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the SettingsContract.Presenter from a SettingsFragment, an AuthRepository and an
 * AnalyticsTracker.
 */
public final class SettingsProvidesFactory implements Factory {

    private final Provider<SettingsFragment> viewProvider;
    private final Provider<AuthRepository> authRepositoryProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    public SettingsProvidesFactory(Provider<SettingsFragment> viewProvider, Provider<AuthRepository> authRepositoryProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.viewProvider = viewProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    @Override
    public final Object get() {
        // Every call asks all three providers again, and nothing is cached here. A null presenter
        // throws NullPointerException with the message below instead of being injected.
        return Preconditions.checkNotNull(
                SettingsPresenterFactory.createPresenter(viewProvider.get(), authRepositoryProvider.get(), analyticsTrackerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }
}
