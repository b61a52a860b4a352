/*
 * Builds the bill detail screen's presenter on demand. Each get() reads one value from each of
 * three providers, hands them to a static module method, and turns a null result into an
 * exception.
 */
package co.uk.evmeto.manage.presentation.billDetail.factory;

import co.uk.evmeto.manage.app.switchmap.AccountRepository;
import co.uk.evmeto.manage.app.util.AnalyticsTracker;
import co.uk.evmeto.manage.presentation.billDetail.BillDetailFragment;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for the bill detail presenter. It passes the fragment, AnalyticsTracker and
 * AccountRepository from their providers to BillDetailModule.providePresenter.
 */
public final class BillDetailProviderFactory implements Factory {
    /**
     * Supplies the BillDetailFragment given to providePresenter as its view argument.
     */
    private final Provider<BillDetailFragment> viewProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<AccountRepository> accountRepositoryProvider;

    @Override
    public final Object get() {
        // The providers are read view, tracker, then repository on every call, so nothing is
        // cached here. A null from providePresenter raises a NullPointerException with the message
        // below instead of being returned.
        return Preconditions.checkNotNull(BillDetailModule.providePresenter(viewProvider.get(), analyticsTrackerProvider.get(), accountRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only stores the providers. None is called until get(), so constructing this factory triggers
     * no object creation.
     */
    public BillDetailProviderFactory(Provider<BillDetailFragment> viewProvider,
                                     Provider<AnalyticsTracker> analyticsTrackerProvider,
                                     Provider<AccountRepository> accountRepositoryProvider) {
        this.viewProvider = viewProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
    }
}
