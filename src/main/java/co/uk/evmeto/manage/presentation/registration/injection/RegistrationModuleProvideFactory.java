/*
 * Bridges RegistrationPresenterFactory.createPresenter into Dagger's Factory interface, building a
 * RegistrationContract.Presenter from a RegistrationFragment view, a RegistrationViewModel, an
 * AuthRepository, an AnalyticsTracker and an AccountRepository. The constructor only stores the
 * five providers and calls none of them. All the work happens in get(), which pulls one value from
 * each provider and hands them on in the same order the constructor takes them.
 */
package co.uk.evmeto.manage.presentation.registration.injection;

import co.uk.evmeto.manage.app.util.AnalyticsTracker;
import co.uk.evmeto.manage.app.switchmap.AccountRepository;
import co.uk.evmeto.manage.app.switchmap.AuthRepository;
import co.uk.evmeto.manage.app.switchmap.RegistrationViewModel;
import co.uk.evmeto.manage.presentation.registration.RegistrationContract;
import co.uk.evmeto.manage.presentation.registration.RegistrationFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a RegistrationContract.Presenter from RegistrationPresenterFactory. Each get() call reads
 * all five providers again, so no result is cached in this class.
 */
public final class RegistrationModuleProvideFactory implements Factory<RegistrationContract.Presenter> {
    private final Provider<RegistrationFragment> viewProvider;

    private final Provider<RegistrationViewModel> registrationViewModelProvider;

    private final Provider<AuthRepository> authRepositoryProvider;

    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    /**
     * Held under the name accountServiceProvider but typed as AccountRepository; it feeds the last
     * argument of createPresenter.
     */
    private final Provider<AccountRepository> accountServiceProvider;

    public RegistrationModuleProvideFactory(
            Provider<RegistrationFragment> viewProvider,
            Provider<RegistrationViewModel> registrationViewModelProvider,
            Provider<AuthRepository> authRepositoryProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<AccountRepository> accountServiceProvider) {

        this.viewProvider = viewProvider;
        this.registrationViewModelProvider = registrationViewModelProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.accountServiceProvider = accountServiceProvider;
    }

    /**
     * Arguments are evaluated left to right, so each call fetches the view, the view model, the
     * auth repository, the tracker and the account repository in that order before createPresenter
     * runs; an exception from any provider propagates and no presenter is built.
     */
    @Override
    public RegistrationContract.Presenter get() {
        // A null result throws
        // NullPointerException with the message below instead of being returned.
        return Preconditions.checkNotNull(
                RegistrationPresenterFactory.createPresenter(
                        viewProvider.get(),
                        registrationViewModelProvider.get(),
                        authRepositoryProvider.get(),
                        analyticsTrackerProvider.get(),
                        accountServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
