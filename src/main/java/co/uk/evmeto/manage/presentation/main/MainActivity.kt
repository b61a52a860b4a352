/*
 * Hosts the app's four bottom-bar tabs through MainNavigator and ties a swipe-to-refresh layout,
 * an account spinner and a network-status snackbar to LiveData on MainViewModel. User actions go
 * to the injected presenter, and the presenter drives the screen back through the
 * MainContract.View methods. Loading flags from setLoading pass through busySubject into the
 * refreshing LiveData. Tab changes come back through onFragmentChanged and are turned into
 * presenter calls. Order matters: injection runs before super.onCreate, the presenter attaches
 * only in onPostCreate once views and observers exist, and network monitoring runs only between
 * onResume and onPause.
 */
package co.uk.evmeto.manage.presentation.main

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.transition.TransitionManager
import android.support.transition.Slide
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import co.uk.evmeto.manage.App
import co.uk.evmeto.manage.app.util.EnvironmentManager
import co.uk.evmeto.manage.app.util.Navigator
import co.uk.evmeto.manage.app.model.AccountChooserState
import co.uk.evmeto.manage.app.model.AccountChooserState.AccountChooserHidden
import co.uk.evmeto.manage.app.model.AccountChooserState.AccountChooserVisible
import co.uk.evmeto.manage.app.model.Environment
import co.uk.evmeto.manage.app.ui.isRunningTest
import co.uk.evmeto.manage.net.tesco.models.mpnFormatted
import co.uk.evmeto.manage.presentation.base.BaseActivity
import co.uk.evmeto.manage.presentation.base.BaseFragment
import co.uk.evmeto.manage.presentation.base.LifecycleAwareUiThreadQueue
import co.uk.evmeto.manage.presentation.base.Refreshable
import co.uk.evmeto.manage.presentation.bill.BillFragment
import co.uk.evmeto.manage.presentation.more.MoreFragment
import co.uk.evmeto.manage.presentation.tariff.TariffFragment
import co.uk.evmeto.manage.presentation.usage.UsageFragment
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.error.DefaultErrorHandler
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.strategy.SocketInternetObservingStrategy
import com.jaredrummler.materialspinner.MaterialSpinner
import com.jaredrummler.materialspinner.MaterialSpinnerAdapter
import com.roughike.bottombar.BottomBar
import dagger.android.AndroidInjection
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.UninitializedPropertyAccessException
import app.log.Logger
import uk.co.evmeto.android.R

/**
 * Acts both as the presenter's view and as the listener MainNavigator calls when the visible
 * fragment changes.
 */
class MainActivity : BaseActivity(), MainContract.View, MainNavigator.OnFragmentChangedListener {

    companion object {

        /**
         * Returns the port of the URI, falling back to the default port of http and https.
         */
        private fun resolvePort(activity: MainActivity, uri: Uri) =
                when (uri.port) {
                    -1 -> when (uri.scheme) {
                        "http" -> 80
                        "https" -> 443
                        else -> -1
                    }
                    else -> uri.port
                }

        /**
         * Hides the account chooser.
         */
        private fun hideAccountChooser(activity: MainActivity) {
            activity.findViewById<View>(R.id.account_chooser).visibility = View.GONE
        }

        /**
         * Shows the account chooser with the account's numbers and the greeting.
         */
        private fun showAccountChooser(activity: MainActivity, visible: AccountChooserVisible) {
            activity.findViewById<View>(R.id.account_chooser).visibility = View.VISIBLE
            activity.findViewById<FrameLayout>(R.id.spinner_layout).visibility = View.VISIBLE

            // With a single number the arrow is drawn transparent, so the spinner gives no
            // dropdown cue. It still receives an adapter below.
            if (visible.numbers.size == 1) {
                activity.findViewById<MaterialSpinner>(R.id.spinner).setArrowColor(ContextCompat.getColor(activity, android.R.color.transparent))
            } else {
                activity.findViewById<MaterialSpinner>(R.id.spinner).setArrowColor(ContextCompat.getColor(activity, R.color.white))
            }

            // Each number is wrapped in Subscription, so the spinner shows the mpnFormatted text
            // from toString while the selection listener reads the raw mpn.
            activity.findViewById<MaterialSpinner>(R.id.spinner).setAdapter(MaterialSpinnerAdapter(activity, visible.numbers.map { Subscription(it) }))
            // indexOf gives -1 when selectedMpn is not in the list, and the clamp then selects the
            // first entry. For example, numbers [a, b] with selected c gives index 0.
            activity.findViewById<MaterialSpinner>(R.id.spinner).selectedIndex = Math.max(visible.numbers.indexOf(visible.selectedMpn), 0)

            // A greeting is shown only when the selected account is a master account. Every other
            // case writes an empty string, which clears any earlier greeting. The first name is
            // read from visible.account, and a missing name fills the template with "".
            val greeting: String = if (visible.selectedAccount != null) {
                if (visible.selectedAccount!!.master) {
                    val name = visible.account.name
                    val firstName = (name?.first_name ?: "")
                    activity.getString(R.string.account_name_title, firstName)
                } else {
                    ""
                }
            } else {
                ""
            }

            activity.findViewById<TextView>(R.id.greeting).text = greeting
        }
    }

    /**
     * Filled by AndroidInjection.inject at the start of onCreate, so these must not be read before
     * that call.
     */
    @Inject
    lateinit var app: App
    @Inject
    lateinit var environmentManager: EnvironmentManager
    @Inject
    lateinit var environment: Environment
    @Inject
    lateinit var presenter: MainContract.Presenter

    @Inject
    lateinit var navigationManager: Navigator
    /**
     * Assigned in onCreate. onSaveInstanceState catches the uninitialized case.
     */
    private lateinit var navController: MainNavigator
    /**
     * Assigned in onCreate and disposed in onDestroy.
     */
    private lateinit var busySubscription: Disposable
    private lateinit var networkMonitoringSubscription: Disposable
    /**
     * Created with the activity, so setLoading cannot fail before onCreate. A PublishSubject does
     * not replay, however, so values pushed before the subscription in onCreate are lost.
     */
    private val busySubject = PublishSubject.create<Boolean>()
    /**
     * Handed to MainNavigator and switched active in onResume and inactive in onPause.
     */
    private lateinit var threadQueue: LifecycleAwareUiThreadQueue

    /**
     * Created only when networkUnavailable becomes true and the current one is not showing; each
     * such case replaces the reference with a new Snackbar.
     */
    lateinit var networkUnavailableSnackbar: Snackbar

    /**
     * Every access goes through ViewModelProviders, which returns the same MainViewModel for this
     * activity, including across configuration changes.
     */
    override val viewModel: MainViewModel
        get() = ViewModelProviders.of(this).get(MainViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to run before super.onCreate so the injected fields are ready for
        // everything below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById(R.id.toolbar))
        // The cast picks the CharSequence overload of setTitle, so the toolbar shows no title
        // text.
        supportActionBar?.setTitle(null as CharSequence?)
        // Normal launches open on the Usage tab, while test runs open on More.
        var selectedTab = Navigator.getTabUsage()
        if (isRunningTest) {
            selectedTab = Navigator.getTabMore()
        }

        threadQueue = LifecycleAwareUiThreadQueue(this)

        // The saved bundle lets MainNavigator rebuild its state. The root listener maps a tab
        // index to a new root fragment, and indexes outside the four tabs get a plain Fragment.
        navController = MainNavigator(
                this, threadQueue,
                savedInstanceState,
                supportActionBar!!,
                supportFragmentManager,
                R.id.content,
                selectedTab,
                findViewById<BottomBar>(R.id.navigation),
                com.ncapdevi.fragnav.FragNavController.RootFragmentListener { index ->
                    // Creates the root fragment for the selected tab
                    when (index) {
                        Navigator.getTabUsage() -> {
                            Logger.debug("FRAG: New Usage Fragment")
                            UsageFragment.newInstance()
                        }
                        Navigator.getTabBill() -> {
                            Logger.debug("FRAG: New Bill Fragment")
                            BillFragment.newInstance()
                        }
                        Navigator.getTabTariff() -> {
                            Logger.debug("FRAG: New Tariff Fragment")
                            TariffFragment.newInstance()
                        }
                        Navigator.getTabMore() -> {
                            Logger.debug("FRAG: New More Fragment")
                            MoreFragment.newInstance()
                        }
                        else -> Fragment()
                    }
                },
                this)
        // Registers this navigator with the shared Navigator, so navigation requests made through
        // it act on this activity's tabs.
        navigationManager.navigationHandler = navController

        findViewById<SwipeRefreshLayout>(R.id.refresh).setColorSchemeResources(R.color.refresh_1, R.color.refresh_2, R.color.refresh_3)

        // Each observer below is bound to this activity's lifecycle, so it stops receiving updates
        // once the activity is destroyed.
        viewModel.let { model ->

            model.billTabVisible.observe(this, Observer<Boolean> { visible ->
                findViewById<BottomBar>(R.id.navigation).getTabWithId(R.id.action_bill).visibility = if (visible == true) View.VISIBLE else View.GONE
            })

            // A null value is treated as not refreshing.
            model.refreshing.observe(this, Observer<Boolean> { refreshing ->
                findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = refreshing ?: false
            })
            // Values pushed through setLoading pass a 500 ms step and the main thread before
            // reaching refreshing.
            busySubscription = busySubject.distinctUntilChanged().debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Boolean> { sub -> model.refreshing.setValue(sub) })

            // Only the Hidden and Visible states change the chooser; any other AccountChooserState
            // is ignored.
            model.accountChooserState.observe(this, Observer<AccountChooserState> { acs ->
                if (acs is AccountChooserHidden) {
                    hideAccountChooser(this)
                } else if (acs is AccountChooserVisible) {
                    showAccountChooser(this, acs)
                }
            })

            // True here means the connectivity check failed, because onResume stores its
            // negation.
            model.networkUnavailable.observe(this, Observer<Boolean> { networkUnavailable ->
                if (networkUnavailable == true) {
                    // A new snackbar is made when none exists yet or the existing one is not on
                    // screen. Repeated true values while it is showing therefore do not stack
                    // notices.
                    if (this::networkUnavailableSnackbar.isInitialized && !networkUnavailableSnackbar.isShown || !this::networkUnavailableSnackbar.isInitialized) {
                        networkUnavailableSnackbar = Snackbar.make(findViewById(R.id.snackbarHome), R.string.network_unavailable_notice, Snackbar.LENGTH_INDEFINITE)
                        networkUnavailableSnackbar.show()
                    }
                } else {
                    // A false value dismisses the notice only if it is currently visible.
                    if (this::networkUnavailableSnackbar.isInitialized && networkUnavailableSnackbar.isShown) {
                        networkUnavailableSnackbar.dismiss()
                    }
                }
            })

        }

        // The item is always a Subscription because showAccountChooser builds the adapter from
        // Subscription objects. The raw mpn, not the formatted text, goes to the presenter.
        findViewById<MaterialSpinner>(R.id.spinner).setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any> {
            override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: Any?) {
                presenter.navigateTo((item as Subscription).mpn)
            }
        })

        // Refreshes the current fragment when it implements Refreshable. The indicator is then
        // forced on, and it stays on until refreshing is set false elsewhere, for example through
        // setLoading.
        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                val f = navController.currentFragment
                if (f is Refreshable) {
                    f.refresh()
                }
                viewModel.refreshing.setValue(true)
            }
        })
    }

    /**
     * Attaching after onCreate has finished means the presenter's first calls find the views, the
     * observers and busySubscription already set up.
     */
    override fun onPostCreate(state: Bundle?) {
        super.onPostCreate(state)
        presenter.attachView(this)
    }

    /**
     * The presenter is detached before teardown. The catch covers onCreate having stopped before
     * busySubscription was assigned.
     */
    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
        try {
            busySubscription.dispose()
        } catch (ex: UninitializedPropertyAccessException) {
            //no-op
        }
    }

    override fun onPause() {
        super.onPause()
        // The subscription exists only after onResume ran outside a test.
        if (this::networkMonitoringSubscription.isInitialized && networkMonitoringSubscription.isDisposed == false) {
            networkMonitoringSubscription.dispose()
        }
        // Mirrors onResume, which switches the queue back to active.
        if (this::threadQueue.isInitialized) {
            threadQueue.setActive(false)
        }
    }

    override fun onResume() {
        super.onResume()

        if (isRunningTest == false) {
            networkMonitoringSubscription = ReactiveNetwork.observeNetworkConnectivity(applicationContext)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMapSingle { connectivity ->
                        if (connectivity.state() == NetworkInfo.State.CONNECTED) {
                            val uri = Uri.parse(environment.baseUrl)
                            ReactiveNetwork.checkInternetConnectivity(InternetObservingSettings.builder().strategy(SocketInternetObservingStrategy())
                                    .host(uri.host).port(resolvePort(this, uri)).timeout(2000).errorHandler(DefaultErrorHandler()).build())
                        } else {
                            Single.fromCallable { false }
                        }
                    }
                    .observeOn(Schedulers.computation())
                    .subscribe(Consumer<Boolean> { isConnected ->
                        val uri = Uri.parse(environment.baseUrl)
                        Logger.debug("Is Connected: $isConnected host=${uri.host}")
                        val isNetworkAvailable = isConnected
                        // postValue is used because this runs on the computation scheduler rather
                        // than the main thread. The flag is stored negated, so a failed check
                        // posts true.
                        viewModel.networkUnavailable.postValue(!isNetworkAvailable!!)
                    }, Consumer<Throwable> { Logger.error(it) })
        }

        if (this::threadQueue.isInitialized) {
            threadQueue.setActive(true)
        }

        presenter.release()
    }

    override fun onBackPressed() {
        // The default back handling, which can finish the activity, runs only when the navigator
        // returns true.
        val delegate = navController.onBackPressed()
        if (delegate) {
            super.onBackPressed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            // The catch covers the case where onCreate never assigned navController.
            navController?.onSaveInstanceState(outState)
        } catch (ex: UninitializedPropertyAccessException) {
        }
        // The presenter saves its state into the same bundle after the navigator.
        // onRestoreInstanceState hands that bundle back only when it is non-null.
        presenter.saveState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        if (null != savedInstanceState) {
            presenter.restoreState(savedInstanceState)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The debug menu is inflated on every build, which makes environment switching available
        // from the toolbar.
        menuInflater.inflate(R.menu.menu_debug, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        item?.let {

            when (item.itemId) {
                // The toolbar home button uses the same navigator-aware back path as the hardware
                // back key. Every item still falls through to super.
                android.R.id.home -> onBackPressed()
                R.id.menu_debug_switch_environments -> environmentManager.chooseEnvironment(this)
            }

        }

        return super.onOptionsItemSelected(item)
    }

    override fun onFragmentChanged(fragment: Fragment) {
        // Every fragment the navigator reports must be a BaseFragment, otherwise this cast throws.
        // Its three flags decide the chooser, the bottom bar and swipe refresh for the new screen.
        presenter.setAccountChooserVisible((fragment as BaseFragment).showsAccountChooser)
        presenter.setBottomBarVisible(fragment.showsBottomBar)
        presenter.setRefreshEnabled(fragment.isRefreshEnabled)
    }

    override fun showProgress(message: Int) {
        // The isInitialized check is needed because the network snackbar only exists after
        // networkUnavailable has been true.
        if (this::networkUnavailableSnackbar.isInitialized && networkUnavailableSnackbar.isShownOrQueued) return
        // Only reached when the network notice is neither shown nor queued, so a progress message
        // never pushes that notice aside.
        Snackbar.make(findViewById(R.id.snackbarHome), message, Snackbar.LENGTH_LONG).show()
    }

    override fun setLoading(loading: Boolean) {
        // Values are only queued here. Because of distinctUntilChanged and the debounce, a quick
        // true then false within 500 ms reaches refreshing only as false.
        busySubject.onNext(loading)
    }

    override fun setRefreshEnabled(enabled: Boolean) {
        // Disabling the layout stops the pull gesture from starting a refresh.
        findViewById<SwipeRefreshLayout>(R.id.refresh).isEnabled = enabled
    }

    override fun showBottomBar() {
        // The Slide transition animates the visibility change made on the next line.
        TransitionManager.beginDelayedTransition(findViewById<BottomBar>(R.id.navigation), Slide())
        findViewById<View>(R.id.navigation).visibility = View.VISIBLE
    }

    override fun hideBottomBar() {
        TransitionManager.beginDelayedTransition(findViewById<BottomBar>(R.id.navigation), Slide())
        findViewById<View>(R.id.navigation).visibility = View.GONE
    }

    /**
     * Equality and hashCode both depend only on mpn, so two wrappers of the same number are equal.
     */
    class Subscription(val mpn: String) {
        override fun toString(): String {
            return mpn.mpnFormatted()
        }

        override fun equals(other: Any?): Boolean {
            return this === other || other is Subscription && mpn == other.mpn
        }

        override fun hashCode(): Int {
            return mpn.hashCode()
        }
    }
}
