/*
 * Only names types. SubcomponentFactory is an AndroidInjector for UsageFragment, and
 * SubcomponentBuilder is its AndroidInjector.Builder; neither adds methods or bindings.
 */
package co.uk.evmeto.manage.presentation.usage.injection;

import co.uk.evmeto.manage.presentation.usage.UsageFragment;

import dagger.android.AndroidInjector;

/**
 * Holds the dagger.android injector contract for UsageFragment.
 */
public abstract class UsageModule {

    public interface SubcomponentFactory extends AndroidInjector<UsageFragment> {

        public static abstract class SubcomponentBuilder extends AndroidInjector.Builder<UsageFragment> {
        }
    }
}
