/*
 * Gates a UiThreadQueue on an Android lifecycle and a manual active switch. While the owner is
 * below STARTED or the switch is off, post and postDelayed park runnables in two lists instead of
 * passing them on. processQueues drains those lists on each ON_START and when setActive(true) is
 * called, handing every entry back through post or postDelayed. Each list is guarded by its own
 * monitor, so other threads can add to it while the owner is stopped.
 */
package co.uk.evmeto.manage.presentation.base

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import app.log.Logger

/**
 * LifecycleAwareUiThreadQueue only runs runnables while the lifecycle is at least STARTED;
 * anything posted earlier is queued and posted again on the next ON_START.
 */
class LifecycleAwareUiThreadQueue(lifecycleOwner: LifecycleOwner) : UiThreadQueue(), LifecycleObserver {
    /**
     * Keeps the requested delay so replay can apply it again; the delay counts from the replay,
     * not from the original post.
     */
    private class DelayedRunnable(val runnable: Runnable, val delayMillis: Long)

    private val lifecycle = lifecycleOwner.lifecycle

    private val pendingRunnables = ArrayList<Runnable>()
    private val pendingDelayed = ArrayList<DelayedRunnable>()

    /**
     * While inactive, runnables are queued as before ON_START, and replayed when set active again.
     */
    private var active = true

    fun setActive(active: Boolean) {
        this.active = active
        if (active) processQueues()
    }

    /**
     * Must come after the fields above, because addObserver can deliver ON_START at once to an
     * owner that has already started, and processQueues reads those fields.
     */
    init {
        lifecycle.addObserver(this)
    }

    override fun post(runnable: Runnable) {
        if (active && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            super.post(runnable)
        } else {
            Logger.info("Deferred running a runnable due to bad lifecycle state: %s", lifecycle.currentState.toString())
            synchronized(pendingRunnables) { pendingRunnables.add(runnable) }
        }
    }

    override fun postDelayed(runnable: Runnable, delayMillis: Long) {
        if (active && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            super.postDelayed(runnable, delayMillis)
        } else {
            Logger.info("Deferred running a runnable due to bad lifecycle state: %s", lifecycle.currentState.toString())
            synchronized(pendingDelayed) { pendingDelayed.add(DelayedRunnable(runnable, delayMillis)) }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    internal fun processQueues() {
        if (!active) return
        // Entries replay oldest first, and all immediate runnables go before any delayed one.
        while (pendingRunnables.isNotEmpty()) {
            post(synchronized(pendingRunnables) { pendingRunnables.removeAt(0) })
        }
        while (pendingDelayed.isNotEmpty()) {
            val delayed = synchronized(pendingDelayed) { pendingDelayed.removeAt(0) }
            postDelayed(delayed.runnable, delayed.delayMillis)
        }
    }
}
