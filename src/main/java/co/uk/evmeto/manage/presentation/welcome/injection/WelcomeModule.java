/*
 * SubcomponentFactory and SubcomponentBuilder extend the dagger.android AndroidInjector types for
 * WelcomeActivity, inheriting inject, seedInstance and build. The outer abstract class only groups
 * them.
 */
package co.uk.evmeto.manage.presentation.welcome.injection;

import co.uk.evmeto.manage.presentation.welcome.WelcomeActivity;

import dagger.android.AndroidInjector;

/**
 * Holds the dagger.android injector contract for WelcomeActivity, with no bindings.
 */
public abstract class WelcomeModule {

    public interface SubcomponentFactory extends AndroidInjector<WelcomeActivity> {

        public static abstract class SubcomponentBuilder extends AndroidInjector.Builder<WelcomeActivity> {
        }
    }
}
