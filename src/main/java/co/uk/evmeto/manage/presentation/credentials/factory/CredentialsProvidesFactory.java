/*
 * Provides the credentials-screen presenter to Dagger. The constructor stores providers for the
 * activity, PIN-creation view model, auth repository and analytics tracker. Each get() resolves
 * all four and hands them to CredentialsFactory.createPresenter.
 */
package co.uk.evmeto.manage.presentation.credentials.factory;

import co.uk.evmeto.manage.app.util.AnalyticsTracker;
import co.uk.evmeto.manage.app.switchmap.AuthRepository;
import co.uk.evmeto.manage.app.switchmap.PinCreationViewModel;
import co.uk.evmeto.manage.presentation.credentials.CredentialsActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CredentialsProvidesFactory implements Factory {
    private final Provider<CredentialsActivity> activityProvider;
    private final Provider<PinCreationViewModel> pinCreationViewModelProvider;
    private final Provider<AuthRepository> authRepositoryProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    @Override
    public final Object get() {
        // Every call resolves the providers again and returns createPresenter's result without
        // caching. A null from createPresenter throws NullPointerException carrying this message.
        return Preconditions.checkNotNull(CredentialsFactory.createPresenter(this.activityProvider.get(), this.pinCreationViewModelProvider.get(), this.authRepositoryProvider.get(), this.analyticsTrackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The parameter order matches the argument order used in get(). Adding a dependency means
     * changing both places in the same position.
     */
    public CredentialsProvidesFactory(Provider<CredentialsActivity> activityProvider, Provider<PinCreationViewModel> pinCreationViewModelProvider, Provider<AuthRepository> authRepositoryProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.activityProvider = activityProvider;
        this.pinCreationViewModelProvider = pinCreationViewModelProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }
}
