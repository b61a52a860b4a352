/*
 * Base fragment exposing flags that a host can read to set up its chrome, and a LiveData channel
 * for user-facing messages.
 */
package co.uk.evmeto.manage.presentation.base

import android.arch.lifecycle.MutableLiveData
import android.support.v4.app.Fragment
import android.view.View

abstract class BaseFragment : Fragment() {
    open var showsAccountChooser: Boolean = false
        protected set
    open val showsBottomBar = true
    open var isRefreshEnabled: Boolean = false
        protected set

    val messages = MutableLiveData<String>()

    /**
     * The fragment's view; throws when it has none.
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    fun postMessage(message: String?) {
        // Uses setValue, so it must be called on the main thread; a null message reaches observers
        // unchanged.
        messages.value = message
    }
}
