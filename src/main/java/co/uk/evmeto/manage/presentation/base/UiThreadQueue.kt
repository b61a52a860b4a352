/*
 * Forwards every post, delayed post and cancel to a HandlerUiThreadQueue built on a Handler for
 * the main looper.
 */
package co.uk.evmeto.manage.presentation.base

import android.os.Handler
import android.os.Looper

/**
 * Runs runnables on the main thread.
 */
interface UiThread {
    interface Executor {
        fun post(runnable: Runnable)

        fun postDelayed(runnable: Runnable, delayMillis: Long)

        fun cancelAll()
    }
}

open class UiThreadQueue : UiThread.Executor {
    /**
     * The Handler is bound to the main looper when this queue is constructed. The class is open,
     * so subclasses can replace all three methods.
     */
    private val executor = HandlerUiThreadQueue(Handler(Looper.getMainLooper()))

    override fun post(runnable: Runnable) = executor.post(runnable)

    override fun postDelayed(runnable: Runnable, delayMillis: Long) = executor.postDelayed(runnable, delayMillis)

    override fun cancelAll() = executor.cancelAll()
}
