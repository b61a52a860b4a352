package co.uk.evmeto.manage.presentation.billDetail

import co.uk.evmeto.manage.presentation.base.BaseView2
import co.uk.evmeto.manage.presentation.base.MvpPresenter

/**
 * This specifies the Contract between the View and the Presenter.
 */
interface BillDetailContract {
    /**
     * Narrows getViewModel so the presenter gets BillDetailViewModel and its LiveData fields.
     */
    interface View : BaseView2 {
        fun getViewModel(): BillDetailViewModel
    }

    interface Presenter: MvpPresenter<View>
}
