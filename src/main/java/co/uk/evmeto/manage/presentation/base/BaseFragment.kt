package co.uk.evmeto.manage.presentation.base

import android.arch.lifecycle.MutableLiveData
import android.support.v4.app.Fragment

abstract class BaseFragment : Fragment() {
    open var isStarted: Boolean = false
        protected set
    open val retainsState = true
    open var isPaused: Boolean = false
        protected set

    val messages = MutableLiveData<String>()

    /**
     * A null message is passed to messages unchanged.
     */
    fun postMessage(message: String?) {
        messages.value = message
    }
}
