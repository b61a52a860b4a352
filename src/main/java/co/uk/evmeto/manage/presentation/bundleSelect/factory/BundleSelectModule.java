/*
 * Declares the Dagger Android injector type for BundleSelectFragment and an abstract builder for
 * it. Dagger supplies both implementations, and this class declares no bindings.
 */
package co.uk.evmeto.manage.presentation.bundleSelect.factory;

import co.uk.evmeto.manage.presentation.bundleSelect.BundleSelectFragment;

import dagger.android.AndroidInjector;

public abstract class BundleSelectModule {

    public interface SubcomponentFactory extends AndroidInjector<BundleSelectFragment> {

        public static abstract class SubcomponentBuilder extends AndroidInjector.Builder<BundleSelectFragment> {
        }
    }
}
