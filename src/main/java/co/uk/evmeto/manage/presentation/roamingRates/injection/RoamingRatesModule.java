package co.uk.evmeto.manage.presentation.roamingRates.injection;

import co.uk.evmeto.manage.presentation.roamingRates.RoamingRatesFragment;

import dagger.android.AndroidInjector;

/**
 * Holds the injector for the RoamingRatesFragment.
 */
public abstract class RoamingRatesModule {

    /**
     * Injector for the RoamingRatesFragment, with its builder.
     */
    public interface RoamingRatesSubcomponent extends AndroidInjector<RoamingRatesFragment> {
        /**
         * Builder seeded with one RoamingRatesFragment instance. AndroidInjector.Builder supplies
         * the seeding and build steps.
         */
        abstract class RoamingRatesSubcomponentBuilder extends AndroidInjector.Builder<RoamingRatesFragment> {
        }
    }
}
