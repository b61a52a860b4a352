package co.uk.evmeto.manage.app.util

import android.support.v4.app.Fragment

/**
 * Passes navigation on to navigationHandler. That handler must be assigned before replaceFragment
 * or switchTab is called, or the lateinit access throws.
 */
class Navigator {
    companion object {
        private const val STATE_NONE = 0
        private var STATE_ONE = 1
        private var STATE_TWO = 2
        private var STATE_THREE = 3
        /**
         * Copies STATE_ONE's value, 1, when the companion is initialised.
         */
        private var STATE_DEFAULT = STATE_ONE
        @JvmStatic
        fun getStateNone(): Int {
            return STATE_NONE
        }

        @JvmStatic
        fun getStateOne(): Int {
            return STATE_ONE
        }

        @JvmStatic
        fun getStateTwo(): Int {
            return STATE_TWO
        }

        @JvmStatic
        fun getStateThree(): Int {
            return STATE_THREE
        }

        @JvmStatic
        fun getStateDefault() = STATE_DEFAULT
    }

    lateinit var navigationHandler: NavigationHandler

    interface NavigationHandler {
        fun switchTab(tabId: Int, position: Int)
        fun replaceFragment(containerId: Int, fragment: Fragment, option: Int)
    }


    fun replaceFragment(containerId: Int, fragment: Fragment, option: Int) {
        navigationHandler.replaceFragment(containerId, fragment, option)
    }

    fun switchTab(tabId: Int, position: Int) {
        navigationHandler.switchTab(tabId, position)
    }
}
