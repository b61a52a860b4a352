/*
 * Pairs the FAQ presenter, which receives FAQ selections and link clicks, with a fragment view
 * that exposes its FaqViewModel.
 */
package co.uk.evmeto.manage.presentation.faq

import co.uk.evmeto.manage.net.tesco.models.FaqItem
import co.uk.evmeto.manage.presentation.base.BaseFragmentView
import co.uk.evmeto.manage.presentation.base.MvpPresenter

interface FaqContract {
    interface Presenter: MvpPresenter<View> {
        fun onFaqSelected(faqItem: FaqItem)
        fun onLinkClicked(url: String)
    }

    interface View: BaseFragmentView {
        val viewModel: FaqViewModel
    }
}
