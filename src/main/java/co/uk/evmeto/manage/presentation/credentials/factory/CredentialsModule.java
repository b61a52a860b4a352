/*
 * Declares the Dagger Android injector type for CredentialsActivity and an abstract builder.
 * Dagger supplies the implementations, and this class has no bindings.
 */
package co.uk.evmeto.manage.presentation.credentials.factory;

import co.uk.evmeto.manage.presentation.credentials.CredentialsActivity;

import dagger.android.AndroidInjector;

public abstract class CredentialsModule {

    public interface SubcomponentFactory extends AndroidInjector<CredentialsActivity> {

        public static abstract class SubcomponentBuilder extends AndroidInjector.Builder<CredentialsActivity> {
        }
    }
}
