/*
 * Declares the Dagger Android injector for LinksFragment and its abstract builder, which Dagger
 * implements.
 */
package co.uk.evmeto.manage.presentation.links.factory;

import co.uk.evmeto.manage.presentation.links.LinksFragment;

import dagger.android.AndroidInjector;

public abstract class LinksModule {

    public interface SubcomponentFactory extends AndroidInjector<LinksFragment> {

        public static abstract class SubcomponentBuilder extends AndroidInjector.Builder<LinksFragment> {
        }
    }
}
