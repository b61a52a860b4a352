/*
 * Pairs the links screen with its presenter: the presenter writes data into the view's view model
 * and hands a chosen link back to the view to open.
 */
package co.uk.evmeto.manage.presentation.links

import co.uk.evmeto.manage.net.tesco.models.App_linksResponse_links
import co.uk.evmeto.manage.presentation.base.BaseFragmentView
import co.uk.evmeto.manage.presentation.base.MvpPresenter

interface LinksContract {

    interface View : BaseFragmentView {

        fun openLink(link: App_linksResponse_links)

        val viewModel: LinksViewModel
    }

    interface Presenter : MvpPresenter<LinksContract.View> {

        fun openLink(link: App_linksResponse_links)
    }
}
