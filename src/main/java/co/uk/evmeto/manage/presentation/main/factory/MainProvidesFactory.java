/*
 * Supplies the main-screen presenter to Dagger. It holds providers for the activity, the roaming,
 * account, auth and config repositories, the PIN-creation view model and the analytics tracker.
 * Its get() hands their current values to MainFactory.createPresenter in a fixed order.
 */
package co.uk.evmeto.manage.presentation.main.factory;

import co.uk.evmeto.manage.app.util.AnalyticsTracker;
import co.uk.evmeto.manage.app.switchmap.AccountRepository;
import co.uk.evmeto.manage.app.switchmap.AuthRepository;
import co.uk.evmeto.manage.app.switchmap.ConfigRepository;
import co.uk.evmeto.manage.app.switchmap.PinCreationViewModel;
import co.uk.evmeto.manage.app.switchmap.RoamingRepository;
import co.uk.evmeto.manage.presentation.main.MainActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get() is declared to return Object. Callers that need the
 * presenter type must cast the result.
 */
public final class MainProvidesFactory implements Factory {
    private final Provider<MainActivity> activityProvider;
    private final Provider<RoamingRepository> roamingRepositoryProvider;
    private final Provider<AccountRepository> accountProvider;
    private final Provider<PinCreationViewModel> pinCreationViewModelProvider;
    private final Provider<AuthRepository> authRepositoryProvider;
    private final Provider<ConfigRepository> configRepositoryProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    @Override
    public final Object get() {
        // Resolves all seven providers on every call and builds a new
        // MainContract.Presenter. A null from createPresenter throws NullPointerException with the
        // message below.
        return Preconditions.checkNotNull(MainFactory.createPresenter(this.activityProvider.get(), this.roamingRepositoryProvider.get(), this.accountProvider.get(), this.pinCreationViewModelProvider.get(), this.authRepositoryProvider.get(), this.configRepositoryProvider.get(), this.analyticsTrackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The parameter order matches the argument order get() uses for createPresenter. A new
     * dependency must be added in both places, in the same position. None of the providers is
     * called here, so no dependency is built until get() runs.
     */
    public MainProvidesFactory(Provider<MainActivity> activityProvider, Provider<RoamingRepository> roamingRepositoryProvider, Provider<AccountRepository> accountProvider, Provider<PinCreationViewModel> pinCreationViewModelProvider, Provider<AuthRepository> authRepositoryProvider, Provider<ConfigRepository> configRepositoryProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.activityProvider = activityProvider;
        this.roamingRepositoryProvider = roamingRepositoryProvider;
        this.accountProvider = accountProvider;
        this.pinCreationViewModelProvider = pinCreationViewModelProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.configRepositoryProvider = configRepositoryProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }
}
