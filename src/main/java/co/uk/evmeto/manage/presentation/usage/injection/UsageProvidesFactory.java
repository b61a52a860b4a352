/*
 * Typed Dagger factory for UsageContract.UsagePresenter. The constructor stores providers for the
 * fragment, the tracker and the account repository. Each get reads all three again and passes
 * them, in that same order, to UsagePresenterFactory.create. Nothing is cached between calls. A
 * null from create fails with NullPointerException and the message given, rather than being
 * injected into the fragment.
 */
package co.uk.evmeto.manage.presentation.usage.injection;

import co.uk.evmeto.manage.app.switchmap.AccountRepository;
import co.uk.evmeto.manage.app.util.AnalyticsTracker;
import co.uk.evmeto.manage.presentation.usage.UsageContract;
import co.uk.evmeto.manage.presentation.usage.UsageFragment;
import co.uk.evmeto.manage.presentation.usage.a.UsagePresenterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the usage presenter that UsagePresenterFactory builds for the fragment.
 */
public final class UsageProvidesFactory implements Factory<UsageContract.UsagePresenter> {
    private final Provider<UsageFragment> viewProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<AccountRepository> accountRepositoryProvider;

    public UsageProvidesFactory(Provider<UsageFragment> viewProvider,
                                Provider<AnalyticsTracker> analyticsTrackerProvider,
                                Provider<AccountRepository> accountRepositoryProvider) {
        this.viewProvider = viewProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
    }

    @Override
    public UsageContract.UsagePresenter get() {
        // Each provider's get runs before create is called, in argument order: view, tracker, then
        // repository.
        return Preconditions.checkNotNull(
                UsagePresenterFactory.create(viewProvider.get(), analyticsTrackerProvider.get(), accountRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
