package co.uk.evmeto.manage.presentation.credentials

import co.uk.evmeto.manage.presentation.base.BaseView

/**
 * View adds nothing to BaseView; it only names the presenter's view type.
 */
interface CredentialsContract {
    interface View: BaseView

    /**
     * Each attach must be matched by one detach.
     */
    interface Presenter {

        fun attachView(view: View)

        fun detachView()
    }
}
