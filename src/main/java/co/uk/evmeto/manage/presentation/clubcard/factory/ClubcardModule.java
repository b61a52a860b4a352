/*
 * Declares the Dagger Android injector for ClubcardFragment and its abstract builder. Dagger
 * generates the concrete subcomponent from these types.
 */
package co.uk.evmeto.manage.presentation.clubcard.factory;

import co.uk.evmeto.manage.presentation.clubcard.ClubcardFragment;

import dagger.android.AndroidInjector;

public abstract class ClubcardModule {

    public interface SubcomponentFactory extends AndroidInjector<ClubcardFragment> {

        public static abstract class SubcomponentBuilder extends AndroidInjector.Builder<ClubcardFragment> {
        }
    }
}
