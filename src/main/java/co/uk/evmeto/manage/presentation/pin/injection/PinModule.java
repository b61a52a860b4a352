package co.uk.evmeto.manage.presentation.pin.injection;

import co.uk.evmeto.manage.presentation.pin.PinFragment;

import dagger.android.AndroidInjector;

/**
 * Holds the injector for the PinFragment.
 */
public abstract class PinModule {

    /**
     * Injector for the PinFragment, with its builder.
     */
    public interface PinSubcomponent extends AndroidInjector<PinFragment> {
        /**
         * Builder seeded with one PinFragment instance. AndroidInjector.Builder supplies the
         * seeding and build steps.
         */
        abstract class PinSubcomponentBuilder extends AndroidInjector.Builder<PinFragment> {
        }
    }
}
