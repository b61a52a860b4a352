/*
 * Two calls: attachView hands a view over, and detachView releases it.
 */
package co.uk.evmeto.manage.presentation.base

/**
 * A presenter: PresenterLifecycleListener attaches and detaches its view with the lifecycle.
 */
interface MvpPresenter<in V : MvpView> {

    fun attachView(view: V)

    fun detachView()
}
