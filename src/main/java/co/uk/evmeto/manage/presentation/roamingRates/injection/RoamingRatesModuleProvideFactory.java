/*
 * Connects RoamingRatesPresenterModule.createPresenter to Dagger's Factory interface, so a
 * RoamingRatesContract.Presenter is built from a RoamingRatesFragment view, an AnalyticsTracker
 * and a RoamingRepository. The constructor just stores the providers, and get() fetches one value
 * from each and passes them to createPresenter.
 */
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

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<RoamingRepository> roamingRepositoryProvider;

  public RoamingRatesModuleProvideFactory(
      Provider<RoamingRatesFragment> viewProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<RoamingRepository> roamingRepositoryProvider) {

    this.viewProvider = viewProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.roamingRepositoryProvider = roamingRepositoryProvider;
  }

  /**
   * The fragment, the tracker and the repository are fetched in that order, left to right, before
   * createPresenter is called; if any provider throws, the exception propagates and
   * createPresenter never runs.
   */
  @Override
  public RoamingRatesContract.Presenter get() {
    // A null result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
            RoamingRatesPresenterModule.createPresenter(
                viewProvider.get(), analyticsTrackerProvider.get(), roamingRepositoryProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
