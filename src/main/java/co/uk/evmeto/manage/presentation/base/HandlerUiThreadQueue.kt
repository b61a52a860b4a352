/*
 * UiThread.Executor backed by a single Handler, so each runnable runs on that Handler's looper.
 */
package co.uk.evmeto.manage.presentation.base

import android.os.Handler
import android.os.Looper

/**
 * UiThread.Executor implementation based on a Handler
 *
 * @see android.os.Handler
 */
class HandlerUiThreadQueue(private val handler: Handler) : UiThread.Executor {

    override fun post(runnable: Runnable) {
        // When already on the Handler's thread, the runnable runs inline at once instead of
        // waiting a loop turn; postDelayed always queues.
        if (handler.looper == Looper.myLooper()) {
            runnable.run()
        } else {
            handler.post(runnable)
        }
    }

    override fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }

    override fun cancelAll() {
        // A null token removes every pending callback and message on this Handler, including ones
        // posted by other users of it.
        handler.removeCallbacksAndMessages(null)
    }
}
