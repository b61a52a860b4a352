package co.uk.evmeto.manage.app.util

import android.support.v4.app.Fragment

/**
 * Passes navigation on to navigationHandler. That handler must be assigned before replaceFragment
 * or popFragment is called, or the lateinit access throws.
 */
class Navigator {
    companion object {
        private const val TAB_USAGE = 0
        private var TAB_BILL = 1
        private var TAB_TARIFF = 2
        private var TAB_MORE = 3
        /**
         * The transition option with which MainNavigator animates a push or pop with the slide
         * animations. Copies TAB_BILL's value, 1, when the companion is initialised.
         */
        private var OPTION_ANIMATED = TAB_BILL
        @JvmStatic
        fun getTabUsage(): Int {
            return TAB_USAGE
        }

        @JvmStatic
        fun getTabBill(): Int {
            return TAB_BILL
        }

        @JvmStatic
        fun getTabTariff(): Int {
            return TAB_TARIFF
        }

        @JvmStatic
        fun getTabMore(): Int {
            return TAB_MORE
        }

        @JvmStatic
        fun getOptionAnimated() = OPTION_ANIMATED
    }

    lateinit var navigationHandler: NavigationHandler

    interface NavigationHandler {
        fun popFragment(tabId: Int, option: Int)
        fun replaceFragment(containerId: Int, fragment: Fragment, option: Int)
    }


    fun replaceFragment(containerId: Int, fragment: Fragment, option: Int) {
        navigationHandler.replaceFragment(containerId, fragment, option)
    }

    fun popFragment(tabId: Int, option: Int) {
        navigationHandler.popFragment(tabId, option)
    }
}
