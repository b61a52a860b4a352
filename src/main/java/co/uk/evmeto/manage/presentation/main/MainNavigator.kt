/*
 * Drives the main screen's tabbed navigation, where a FragNavController keeps one fragment back
 * stack per tab and a bottom bar switches those stacks or, on reselect, clears one. Push and pop
 * requests arrive through the Navigator.NavigationHandler methods and run later on uiThreadQueue,
 * first switching to the requested tab. After each transaction from either path, the navigator
 * hides the keyboard, rebinds the toolbar title and up arrow, notifies the optional listener and
 * records currentFragment. Stacks are restored from savedInstanceState at construction and are
 * written back only when onSaveInstanceState is called.
 */
package co.uk.evmeto.manage.presentation.main

import android.app.Activity
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import co.uk.evmeto.manage.app.util.Navigator
import co.uk.evmeto.manage.app.ui.hideKeyboard
import co.uk.evmeto.manage.app.ui.isRunningTest
import co.uk.evmeto.manage.presentation.base.BaseFragment
import co.uk.evmeto.manage.presentation.base.LifecycleAwareUiThreadQueue
import com.ncapdevi.fragnav.FragNavController
import com.ncapdevi.fragnav.FragNavTransactionOptions
import com.roughike.bottombar.BottomBar
import com.roughike.bottombar.OnTabReselectListener
import com.roughike.bottombar.OnTabSelectListener
import uk.co.evmeto.android.R
import app.log.Logger

internal class MainNavigator
/**
 * Creates a Navigator instance
 */
(
        private val activity: Activity,
        private val uiThreadQueue: LifecycleAwareUiThreadQueue,
        savedInstanceState: Bundle?,
        private val toolbar: android.support.v7.app.ActionBar,
        supportFragmentManager: FragmentManager,
        containerId: Int,
        selectedTabIndex: Int,
        bottomBar: BottomBar,
        rootFragmentListener: FragNavController.RootFragmentListener,
        private val onFragmentChangedListener: OnFragmentChangedListener?)
    : Navigator.NavigationHandler {

    // Declared before fragNavController, whose build() already reports the first tab's fragment.
    var currentFragment: Fragment? = null

    // When savedInstanceState is non-null the existing tab stacks are restored from it, and the
    // root fragment listener supplies the root of each of four tabs, which match the four bottom
    // bar items handled in init.
    private val fragNavController: FragNavController = FragNavController
            .newBuilder(savedInstanceState, supportFragmentManager, R.id.content)
            .transactionListener(object : FragNavController.TransactionListener {
                // Both callbacks do the same work, so fragment and tab transactions alike leave
                // the toolbar, the listener and currentFragment describing the fragment now shown.
                override fun onFragmentTransaction(fragNavController: FragNavController, fragment: Fragment, transactionType: FragNavController.TransactionType) {
                    Logger.debug("onFragmentTransaction")
                    this@MainNavigator.activity.hideKeyboard()
                    updateToolbar(this@MainNavigator, fragNavController, fragment)
                    onFragmentChangedListener?.onFragmentChanged(fragment)
                    currentFragment = fragment
                }

                override fun onTabTransaction(fragNavController: FragNavController, fragment: Fragment, tabIndex: Int) {
                    Logger.debug("onTabTransaction")
                    this@MainNavigator.activity.hideKeyboard()
                    updateToolbar(this@MainNavigator, fragNavController, fragment)
                    onFragmentChangedListener?.onFragmentChanged(fragment)
                    currentFragment = fragment
                }
            })
            .rootFragmentListener(rootFragmentListener, 4)
            .selectedTabIndex(selectedTabIndex).build()

    fun onBackPressed(): Boolean {
        // Only pops above the root fragment, and then reports false; otherwise returns true without
        // popping.
        if (!fragNavController.isRootFragment) {
            try {
                // The pop is only queued here, so false is returned before the fragment has
                // actually left the stack.
                popFragment(fragNavController.currentStackIndex, Navigator.getOptionAnimated())
            } catch (e: UnsupportedOperationException) {
                Logger.error(e, "Ignoring exception")
            }

            return false
        }

        return true
    }

    /**
     * Add fragment to back stack
     */
    override fun replaceFragment(fragmentIndex: Int, fragment: Fragment, option: Int) {
        // Deferred through uiThreadQueue, so the tab comparison uses the stack index at the time
        // the task runs, not when it was posted.
        uiThreadQueue.post(Runnable {
            Logger.debug("pushFragment tabIndex %d", fragmentIndex)
            val currentFragmentIndex = fragNavController.currentStackIndex
            // Tab switch
            if (currentFragmentIndex != fragmentIndex) {
                fragNavController.switchTab(fragmentIndex)
            }
            // Example: with stack 0 current and fragmentIndex 2, the code switches to tab 2 and
            // then pushes there, sliding in from the right when option is the animated one.
            fragNavController.pushFragment(fragment, createTransaction(this, true, option))
        })
    }

    /**
     * Remove fragment from back stack
     */
    override fun popFragment(fragmentIndex: Int, option: Int) {
        // Also deferred, so a pop requested from onBackPressed re-checks isRootFragment when it
        // runs.
        uiThreadQueue.post(Runnable {
            Logger.debug("popFragment tabIndex %d", fragmentIndex)
            val currentFragmentIndex = fragNavController.currentStackIndex
            // Tab switch
            if (currentFragmentIndex != fragmentIndex) {
                fragNavController.switchTab(fragmentIndex)
            }
            // When isRootFragment is true nothing is popped, so the request only switches tabs.
            if (!fragNavController.isRootFragment) {
                // Passing add false selects the reverse slide, entering from the left and leaving
                // to the right.
                fragNavController.popFragment(createTransaction(this, false, option))
            }
        })
    }

    // Must be called from the activity's own save so that a later construction can rebuild the
    // stacks from savedInstanceState.
    fun onSaveInstanceState(outState: Bundle) = fragNavController.onSaveInstanceState(outState)

    interface OnFragmentChangedListener {
        fun onFragmentChanged(fragment: Fragment)
    }

    // Ignores the emitted value and re-reads the fragment's messages value as the title, so the
    // toolbar shows whatever that LiveData currently holds.
    internal class ToolbarObserver<T>(private val navigator: MainNavigator,
                                      private val fragment: Fragment) : Observer<T> {
        override fun onChanged(obj: T?) {
            navigator.toolbar.setTitle(((fragment as BaseFragment).messages as LiveData<Any>).value as CharSequence?)
        }
    }

    // Bottom bar selections switch tabs on the controller directly, not through uiThreadQueue, and
    // passing false keeps the listener from firing for the initially selected tab; ids not matched
    // by the when are ignored.
    init {

        // This switches between the bottom tabs in a bottom navigation view
        bottomBar.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelected(tabId: Int) {
                when (tabId) {
                    R.id.action_usage -> fragNavController.switchTab(Navigator.getTabUsage())
                    R.id.action_bill -> fragNavController.switchTab(Navigator.getTabBill())
                    R.id.action_tariff -> fragNavController.switchTab(Navigator.getTabTariff())
                    R.id.action_more -> fragNavController.switchTab(Navigator.getTabMore())
                }
            }
        }, false)

        bottomBar.setOnTabReselectListener(object : OnTabReselectListener {
            override fun onTabReSelected(tabId: Int) {
                Logger.debug("Tab Reselected: %s", tabId)
                // Reselecting the current tab pops its stack back to the root with the back
                // animation.
                fragNavController.clearStack(createTransaction(this@MainNavigator, false, Navigator.getOptionAnimated()))
            }
        })
    }

    companion object {
        private fun createTransaction(navigator: MainNavigator, add: Boolean, option: Int): FragNavTransactionOptions {
            return when {
                // Checked first, so test runs never get animations whatever add and option are.
                // Example: add true with optionAnimated gives slide_in_right and slide_out_left; any
                // other option gives do_not_move for both.
                navigator.activity.isRunningTest -> FragNavTransactionOptions.newBuilder().build()
                add && option == Navigator.getOptionAnimated() -> FragNavTransactionOptions.newBuilder().customAnimations(R.anim.slide_in_right, R.anim.slide_out_left).build()
                !add && option == Navigator.getOptionAnimated() -> FragNavTransactionOptions.newBuilder().customAnimations(R.anim.slide_in_left, R.anim.slide_out_right).build()
                else -> FragNavTransactionOptions.newBuilder().customAnimations(R.anim.do_not_move, R.anim.do_not_move).build()
            }
        }

        /**
         * Runs on every transaction, and each run adds an observer with the fragment as lifecycle
         * owner, so title updates follow that fragment's lifecycle.
         */
        private fun updateToolbar(navigator: MainNavigator, fragNavController: FragNavController, currentFragment: Fragment) {
            // Logs the method that triggered the update
            Logger.debug("updateToolbar: ${Thread.currentThread().stackTrace[4].methodName}")
            if (currentFragment is BaseFragment) {
                Logger.debug("Base fragment found.")
                (currentFragment.messages as LiveData<Any>).observe(currentFragment, ToolbarObserver<Any>(navigator, currentFragment))
            }

            val isRootFragment = fragNavController.isRootFragment
            // The up arrow shows only when the current tab is above its root fragment.
            navigator.toolbar.setDisplayHomeAsUpEnabled(!isRootFragment)
        }
    }
}
