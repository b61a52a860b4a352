package co.uk.evmeto.manage.presentation.billDetail

import co.uk.evmeto.manage.presentation.base.BaseFragmentView
import co.uk.evmeto.manage.presentation.base.MvpPresenter

/**
 * This specifies the Contract between the View and the Presenter.
 */
interface BillDetailContract {
    /**
     * Narrows getViewModel so the presenter gets BillDetailViewModel and its LiveData fields.
     */
    interface View : BaseFragmentView {
        fun getViewModel(): BillDetailViewModel
    }

    interface Presenter: MvpPresenter<View>
}
