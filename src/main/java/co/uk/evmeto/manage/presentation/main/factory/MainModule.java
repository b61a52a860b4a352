/*
 * Declares the Dagger Android injector for MainActivity together with the abstract builder Dagger
 * implements.
 */
package co.uk.evmeto.manage.presentation.main.factory;

import co.uk.evmeto.manage.presentation.main.MainActivity;

import dagger.android.AndroidInjector;

public abstract class MainModule {

    public interface SubcomponentFactory extends AndroidInjector<MainActivity> {

        public static abstract class SubcomponentBuilder extends AndroidInjector.Builder<MainActivity> {
        }
    }
}
