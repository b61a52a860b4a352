/*
 * Builds the bundle-selection presenter for Dagger. The constructor stores four providers. Each
 * get() call pulls the fragment, analytics tracker, account repository and PIN-creation view model
 * and passes them to BundleSelectPresenterModule.providePresenter.
 */
package co.uk.evmeto.manage.presentation.bundleSelect.factory;

import co.uk.evmeto.manage.app.util.AnalyticsTracker;
import co.uk.evmeto.manage.app.switchmap.AccountRepository;
import co.uk.evmeto.manage.app.switchmap.PinCreationViewModel;
import co.uk.evmeto.manage.presentation.bundleSelect.BundleSelectFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BundleSelectProvidesFactory implements Factory {
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<AccountRepository> accountProvider;
    private final Provider<BundleSelectFragment> viewProvider;
    private final Provider<PinCreationViewModel> pinCreationViewModelProvider;

    @Override
    public final Object get() {
        // Nothing is cached, so every call returns whatever providePresenter gives for the current
        // provider values. A null result makes checkNotNull throw NullPointerException with this
        // message instead of returning.
        return Preconditions.checkNotNull(BundleSelectPresenterModule.providePresenter(this.viewProvider.get(), this.analyticsTrackerProvider.get(), this.accountProvider.get(), this.pinCreationViewModelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The parameter order differs from both the field order and the order get() passes arguments,
     * so callers must follow this signature exactly.
     */
    public BundleSelectProvidesFactory(Provider<BundleSelectFragment> viewProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<AccountRepository> accountProvider, Provider<PinCreationViewModel> pinCreationViewModelProvider) {
        this.viewProvider = viewProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.accountProvider = accountProvider;
        this.pinCreationViewModelProvider = pinCreationViewModelProvider;
    }
}
