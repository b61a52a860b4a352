package co.uk.evmeto.manage.presentation.roaming.injection;

import co.uk.evmeto.manage.app.util.AnalyticsTracker;
import co.uk.evmeto.manage.app.switchmap.RoamingRepository;
import co.uk.evmeto.manage.presentation.roaming.RoamingContract;
import co.uk.evmeto.manage.presentation.roaming.RoamingFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a RoamingContract.Presenter from RoamingPresenterModule. Each get() call reads all three
 * providers again, so no result is cached in this class.
 */
public final class RoamingModuleProvideFactory implements Factory<RoamingContract.Presenter> {
  private final Provider<RoamingFragment> viewProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<RoamingRepository> roamingRepositoryProvider;

  public RoamingModuleProvideFactory(
      Provider<RoamingFragment> viewProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<RoamingRepository> roamingRepositoryProvider) {

    this.viewProvider = viewProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.roamingRepositoryProvider = roamingRepositoryProvider;
  }

  @Override
  public RoamingContract.Presenter get() {
    // A null result throws NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
            RoamingPresenterModule.createPresenter(
                viewProvider.get(), analyticsTrackerProvider.get(), roamingRepositoryProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
