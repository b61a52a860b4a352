/*
 * Ties a presenter's attachView and detachView to a lifecycle in one of two modes. By default the
 * view is attached between ON_START and ON_STOP; with isManualStart it is attached between
 * ON_CREATE and ON_DESTROY. onStarted runs on every ON_START in both modes, after the attach in
 * the default mode.
 */
package co.uk.evmeto.manage.presentation.base

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent

class PresenterLifecycleListener<in V : MvpView, P : MvpPresenter<V>>(
        private val lifecycle: Lifecycle,
        private val view: V,
        private val presenter: P,
        private val isManualStart: Boolean = false,
        private val onStarted: () -> Unit = {}
) : LifecycleObserver {

    init {
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun started() {
        if (!isManualStart) presenter.attachView(view)
        onStarted.invoke()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stopped() {
        if (!isManualStart) presenter.detachView()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun created() {
        if (isManualStart) presenter.attachView(view)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroyed() {
        if (isManualStart) presenter.detachView()
    }
}
