package co.uk.evmeto.manage.presentation.more

import co.uk.evmeto.manage.presentation.base.BaseView2
import co.uk.evmeto.manage.presentation.base.MvpPresenter

/**
 * Pairs the More screen's view with a presenter that attaches to it.
 */
interface MoreContract {
  interface View : BaseView2

  interface Presenter : MvpPresenter<View>
}
