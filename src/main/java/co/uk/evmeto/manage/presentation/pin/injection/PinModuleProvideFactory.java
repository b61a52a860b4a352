/*
 * Adapts PinPresenterFactory.createPresenter to Dagger's Factory interface, building a
 * PinContract.Presenter from a PinFragment view, an AnalyticsTracker and a PinCreationViewModel;
 * the constructor only stores the three providers, and all the work happens in get().
 */
package co.uk.evmeto.manage.presentation.pin.injection;

import co.uk.evmeto.manage.app.util.AnalyticsTracker;
import co.uk.evmeto.manage.app.switchmap.PinCreationViewModel;
import co.uk.evmeto.manage.presentation.pin.PinContract;
import co.uk.evmeto.manage.presentation.pin.PinFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a PinContract.Presenter from PinPresenterFactory. Each get() call reads all three
 * providers again, so no result is cached in this class.
 */
public final class PinModuleProvideFactory implements Factory<PinContract.Presenter> {
    private final Provider<PinFragment> viewProvider;

    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    private final Provider<PinCreationViewModel> pinCreationViewModelProvider;

    public PinModuleProvideFactory(
            Provider<PinFragment> viewProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<PinCreationViewModel> pinCreationViewModelProvider) {

        this.viewProvider = viewProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.pinCreationViewModelProvider = pinCreationViewModelProvider;
    }

    @Override
    public PinContract.Presenter get() {
        // Arguments are evaluated left to right, so the fragment, the tracker and the view model
        // are fetched in that order before createPresenter runs; a null presenter throws
        // NullPointerException carrying this message instead of being returned.
        return Preconditions.checkNotNull(
                PinPresenterFactory.createPresenter(
                        viewProvider.get(), analyticsTrackerProvider.get(), pinCreationViewModelProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
