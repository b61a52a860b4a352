/*
 * No bindings here. SubcomponentFactory takes its inject method from AndroidInjector, and
 * SubcomponentBuilder takes its seedInstance and build steps from AndroidInjector.Builder.
 */
package co.uk.evmeto.manage.presentation.tariff.cca.injection;

import co.uk.evmeto.manage.presentation.tariff.cca.CcaFragment;

import dagger.android.AndroidInjector;

/**
 * Holds the dagger.android injector contract for CcaFragment.
 */
public abstract class CcaModule {

    public interface SubcomponentFactory extends AndroidInjector<CcaFragment> {

        public static abstract class SubcomponentBuilder extends AndroidInjector.Builder<CcaFragment> {
        }
    }
}
