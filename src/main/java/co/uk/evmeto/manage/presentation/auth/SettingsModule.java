/*
 * Holds the subcomponent type that injects SettingsFragment, and the abstract class only contains
 * it.
 */
package co.uk.evmeto.manage.presentation.auth;

import co.uk.evmeto.manage.presentation.login.SettingsFragment;

import dagger.android.AndroidInjector;

public abstract class SettingsModule {

    /**
     * Dagger implements this interface and its Builder to inject SettingsFragment instances.
     */
    public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
        /**
         * Seeded with the fragment through seedInstance, after which build() gives the injector.
         */
        abstract class Builder extends AndroidInjector.Builder<SettingsFragment> {}
    }
}
