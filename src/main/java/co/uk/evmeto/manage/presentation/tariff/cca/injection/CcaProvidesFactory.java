/*
 * On each get, resolves the tracker and the fragment from their providers and hands them, tracker
 * first, to PresenterFactory.createPresenter. Nothing is cached, so every get calls
 * createPresenter again. The factory is typed, so get returns CcaPresenterContract directly. A
 * null result throws NullPointerException with the message shown instead of reaching the injection
 * site.
 */
package co.uk.evmeto.manage.presentation.tariff.cca.injection;

import co.uk.evmeto.manage.app.util.AnalyticsTracker;
import co.uk.evmeto.manage.presentation.tariff.cca.CcaContract;
import co.uk.evmeto.manage.presentation.tariff.cca.CcaFragment;
import co.uk.evmeto.manage.presentation.tariff.cca.di.PresenterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the credit agreement presenter that PresenterFactory builds for the fragment.
 */
public final class CcaProvidesFactory implements Factory<CcaContract.CcaPresenterContract> {
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<CcaFragment> viewProvider;

    public CcaProvidesFactory(Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<CcaFragment> viewProvider) {
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public CcaContract.CcaPresenterContract get() {
        return Preconditions.checkNotNull(
                PresenterFactory.createPresenter(analyticsTrackerProvider.get(), viewProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
