/*
 * Builds WelcomeContract.Presenter without a module method: get reads all six providers and calls
 * the WelcomePresenter constructor directly. The fields are stored in the order activity, auth,
 * account, config, analytics, registration. WelcomePresenter receives auth, account, registration,
 * analytics, config and then the queue, so the two orders differ and must be kept apart when
 * editing.
 */
package co.uk.evmeto.manage.presentation.welcome.injection;

import co.uk.evmeto.manage.app.util.AnalyticsTracker;
import co.uk.evmeto.manage.app.switchmap.AccountRepository;
import co.uk.evmeto.manage.app.switchmap.AuthRepository;
import co.uk.evmeto.manage.app.switchmap.ConfigRepository;
import co.uk.evmeto.manage.app.switchmap.RegistrationViewModel;
import co.uk.evmeto.manage.presentation.base.LifecycleAwareUiThreadQueue;
import co.uk.evmeto.manage.presentation.welcome.WelcomeActivity;
import co.uk.evmeto.manage.presentation.welcome.WelcomeContract;
import co.uk.evmeto.manage.presentation.welcome.WelcomePresenter;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the WelcomePresenter for WelcomeActivity, one new instance per get(), with a UI thread
 * queue tied to the activity.
 */
public final class WelcomeProvidesFactory implements Factory<WelcomeContract.Presenter> {
    private final Provider<WelcomeActivity> activityProvider;
    private final Provider<AuthRepository> authProvider;
    private final Provider<AccountRepository> accountProvider;
    private final Provider<ConfigRepository> configProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<RegistrationViewModel> registrationProvider;

    public WelcomeProvidesFactory(Provider<WelcomeActivity> activityProvider, Provider<AuthRepository> authProvider, Provider<AccountRepository> accountProvider, Provider<ConfigRepository> configProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<RegistrationViewModel> registrationProvider) {
        this.activityProvider = activityProvider;
        this.authProvider = authProvider;
        this.accountProvider = accountProvider;
        this.configProvider = configProvider;
        this.analyticsProvider = analyticsProvider;
        this.registrationProvider = registrationProvider;
    }

    @Override
    public WelcomeContract.Presenter get() {
        // The activity is used only to build the LifecycleAwareUiThreadQueue. No Preconditions
        // check is needed here because a constructor call cannot return null. Every get builds a
        // new queue and a new presenter.
        return new WelcomePresenter(this.authProvider.get(), this.accountProvider.get(), this.registrationProvider.get(), this.analyticsProvider.get(), this.configProvider.get(), new LifecycleAwareUiThreadQueue(this.activityProvider.get()));
    }
}
