/*
 * Builds the bill screen's presenter on demand. Each get() reads one value from each of three
 * providers, hands them to a static module method, and rejects a null result.
 */
package co.uk.evmeto.manage.presentation.bill.factory;

import co.uk.evmeto.manage.app.switchmap.AccountRepository;
import co.uk.evmeto.manage.app.util.AnalyticsTracker;
import co.uk.evmeto.manage.presentation.bill.BillFragment;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for the bill presenter. It passes the fragment, AnalyticsTracker and
 * AccountRepository from their providers to BillModule.providePresenter.
 */
public final class BillProviderFactory implements Factory {
    /**
     * Supplies the fragment passed to providePresenter as its first argument.
     */
    private final Provider<BillFragment> viewProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<AccountRepository> accountRepositoryProvider;

    @Override
    public final Object get() {
        // The providers are read view, tracker, then repository on every call, so this factory
        // caches nothing. Whether each get() yields a new presenter depends on providePresenter
        // and the providers. A null return becomes a NullPointerException carrying the message
        // below.
        return Preconditions.checkNotNull(BillModule.providePresenter(viewProvider.get(), analyticsTrackerProvider.get(), accountRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only stores the providers. None is called until get(), so building this factory creates no
     * fragment, tracker or repository.
     */
    public BillProviderFactory(Provider<BillFragment> viewProvider,
                               Provider<AnalyticsTracker> analyticsTrackerProvider,
                               Provider<AccountRepository> accountRepositoryProvider) {
        this.viewProvider = viewProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
    }
}
