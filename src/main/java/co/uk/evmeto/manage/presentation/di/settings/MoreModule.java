/*
 * Groups the injector types for MoreFragment. The nested interface and its Builder add nothing
 * beyond what AndroidInjector declares.
 */
package co.uk.evmeto.manage.presentation.di.settings;

import co.uk.evmeto.manage.presentation.more.MoreFragment;

import dagger.android.AndroidInjector;

public abstract class MoreModule {

    /**
     * Dagger implements this interface and its Builder to inject MoreFragment instances.
     */
    public interface MoreFragmentSubcomponent extends AndroidInjector<MoreFragment> {
        abstract class Builder extends AndroidInjector.Builder<MoreFragment> {}
    }
}
