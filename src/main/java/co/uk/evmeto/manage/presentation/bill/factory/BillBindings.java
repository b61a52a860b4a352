/*
 * Declares a Dagger Android subcomponent that injects a BillFragment, together with the abstract
 * builder type Dagger uses to create it.
 */
package co.uk.evmeto.manage.presentation.bill.factory;

import co.uk.evmeto.manage.presentation.bill.BillFragment;
import dagger.android.AndroidInjector;

public abstract class BillBindings {

    public interface Subcomponent extends AndroidInjector<BillFragment> {

        abstract class Builder extends AndroidInjector.Builder<BillFragment> {

        }
    }
}
