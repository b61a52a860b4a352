package co.uk.evmeto.manage.presentation.roaming.injection;

import co.uk.evmeto.manage.presentation.roaming.RoamingFragment;

import dagger.android.AndroidInjector;

/**
 * Holds the injector for the RoamingFragment.
 */
public abstract class RoamingModule {

    /**
     * Injector for the RoamingFragment, with its builder.
     */
    public interface RoamingSubcomponent extends AndroidInjector<RoamingFragment> {
        /**
         * Builder seeded with one RoamingFragment instance. AndroidInjector.Builder supplies the
         * seeding and build steps.
         */
        abstract class RoamingSubcomponentBuilder extends AndroidInjector.Builder<RoamingFragment> { }
    }
}
