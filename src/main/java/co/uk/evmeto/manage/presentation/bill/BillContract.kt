/*
 * Pairs the bill screen's presenter with its view, which must expose the BillViewModel that the
 * presenter fills.
 */
package co.uk.evmeto.manage.presentation.bill

import co.uk.evmeto.manage.presentation.base.BaseFragmentView
import co.uk.evmeto.manage.presentation.base.MvpPresenter

interface BillContract {

    interface Presenter : MvpPresenter<View>

    interface View : BaseFragmentView {
        val viewModel: BillViewModel
    }
}
