package co.uk.evmeto.manage.presentation.registration.injection;

import co.uk.evmeto.manage.presentation.registration.RegistrationFragment;

import dagger.android.AndroidInjector;

/**
 * Holds the injector for the RegistrationFragment.
 */
public abstract class RegistrationModule {

    /**
     * Injector for the RegistrationFragment, with its builder.
     */
    public interface RegistrationSubcomponent extends AndroidInjector<RegistrationFragment> {
        /**
         * Builder seeded with one RegistrationFragment instance. AndroidInjector.Builder supplies
         * the seeding and build steps.
         */
        abstract class RegistrationSubcomponentBuilder extends AndroidInjector.Builder<RegistrationFragment> {
        }
    }
}
