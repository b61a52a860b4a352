package co.uk.evmeto.manage.presentation.tariff.injection;

import co.uk.evmeto.manage.presentation.tariff.TariffFragment;

import dagger.android.AndroidInjector;

/**
 * Holds the injector for the TariffFragment.
 */
public abstract class TariffModule {

    /**
     * Injector for the TariffFragment, with its builder.
     */
    public interface TariffSubcomponent extends AndroidInjector<TariffFragment> {
        /**
         * Builder seeded with one TariffFragment instance. AndroidInjector.Builder supplies the
         * seeding and build steps.
         */
        abstract class TariffSubcomponentBuilder extends AndroidInjector.Builder<TariffFragment> {
        }
    }
}
