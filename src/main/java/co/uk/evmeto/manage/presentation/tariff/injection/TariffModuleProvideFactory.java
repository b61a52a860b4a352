/*
 * Supplies a TariffContract.Presenter to Dagger through PresenterFactory.createPresenter,
 * combining a TariffFragment view, an AnalyticsTracker and an AccountRepository. Each get() reads
 * all three providers afresh, and nothing is cached in this class.
 */
package co.uk.evmeto.manage.presentation.tariff.injection;

import co.uk.evmeto.manage.app.util.AnalyticsTracker;
import co.uk.evmeto.manage.app.switchmap.AccountRepository;
import co.uk.evmeto.manage.presentation.tariff.TariffContract;
import co.uk.evmeto.manage.presentation.tariff.TariffFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TariffModuleProvideFactory implements Factory<TariffContract.Presenter> {
  private final Provider<TariffFragment> viewProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Named accountServiceProvider though it provides an AccountRepository; it supplies the third
   * createPresenter argument.
   */
  private final Provider<AccountRepository> accountServiceProvider;

  public TariffModuleProvideFactory(
      Provider<TariffFragment> viewProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AccountRepository> accountServiceProvider) {

    this.viewProvider = viewProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  /**
   * Providers are read left to right, first the fragment, then the tracker, then the account
   * repository; a failure in any of them stops before createPresenter is reached.
   */
  @Override
  public TariffContract.Presenter get() {
    // A null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
            PresenterFactory.createPresenter(
                viewProvider.get(), analyticsTrackerProvider.get(), accountServiceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
