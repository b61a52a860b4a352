package co.uk.evmeto.manage.presentation.roamingRates.injection;

import co.uk.evmeto.manage.app.util.AnalyticsTracker;
import co.uk.evmeto.manage.app.switchmap.RoamingRepository;
import co.uk.evmeto.manage.presentation.roamingRates.RoamingRatesContract;
import co.uk.evmeto.manage.presentation.roamingRates.RoamingRatesFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a RoamingRatesContract.Presenter from RoamingRatesPresenterModule. Each get() call
 * reads all three providers again, so no result is cached in this class.
 */
public final class RoamingRatesModuleProvideFactory implements Factory<RoamingRatesContract.Presenter> {
  private final Provider<RoamingRatesFragment> viewProvider;

  private final Provider<AnalyticsTracker> navigatorProvider;

  private final Provider<RoamingRepository> serviceProvider;

  public RoamingRatesModuleProvideFactory(
      Provider<RoamingRatesFragment> viewProvider,
      Provider<AnalyticsTracker> navigatorProvider,
      Provider<RoamingRepository> serviceProvider) {

    this.viewProvider = viewProvider;
    this.navigatorProvider = navigatorProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public RoamingRatesContract.Presenter get() {
    // A null result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
            RoamingRatesPresenterModule.createPresenter(
                viewProvider.get(), navigatorProvider.get(), serviceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
