package co.uk.evmeto.manage.presentation.credentials

import co.uk.evmeto.manage.presentation.base.BaseView

/**
 * View2 adds nothing to BaseView; it only names the presenter's view type.
 */
interface CredentialsContract {
    interface View2: BaseView

    /**
     * Each attach must be matched by one detach.
     */
    interface Presenter {

        fun attachView(view: View2)

        fun detachView()
    }
}
