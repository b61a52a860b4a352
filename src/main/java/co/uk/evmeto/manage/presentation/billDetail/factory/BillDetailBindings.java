/*
 * Declares a Dagger Android subcomponent that injects a BillDetailFragment, together with the
 * abstract builder type Dagger uses to create it.
 */
package co.uk.evmeto.manage.presentation.billDetail.factory;

import co.uk.evmeto.manage.presentation.billDetail.BillDetailFragment;
import dagger.android.AndroidInjector;

public abstract class BillDetailBindings {

    public interface Subcomponent extends AndroidInjector<BillDetailFragment> {

        abstract class Builder extends AndroidInjector.Builder<BillDetailFragment> {

        }
    }
}
