/*
 * Declares the Dagger Android injector for FaqFragment together with its abstract builder, which
 * Dagger implements.
 */
package co.uk.evmeto.manage.presentation.faq.factory;

import co.uk.evmeto.manage.presentation.faq.FaqFragment;

import dagger.android.AndroidInjector;

public abstract class FaqModule {

    public interface SubcomponentFactory extends AndroidInjector<FaqFragment> {

        public static abstract class SubcomponentBuilder extends AndroidInjector.Builder<FaqFragment> {
        }
    }
}
