/*
 * Ties the More screen's view and presenter types together, adding no members to their base
 * interfaces.
 */
package co.uk.evmeto.manage.presentation.more

import co.uk.evmeto.manage.presentation.base.BaseFragmentView
import co.uk.evmeto.manage.presentation.base.MvpPresenter

interface MoreContract {
  interface View : BaseFragmentView

  interface Presenter : MvpPresenter<View>
}
