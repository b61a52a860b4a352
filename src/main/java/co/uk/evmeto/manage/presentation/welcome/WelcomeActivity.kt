/*
 * Shows the launch screen that sends the user either to the main screen or to registration. On
 * each onStart the activity asks the presenter to refresh configuration. Once the presenter judges
 * the app past the maintenance and version checks, it calls onAccountChecked. That method either
 * loads the signed-in account and opens MainActivity, or shows the registration fragment. The
 * registrationPending flag is set in onCreate and cleared once registration is shown; it decides
 * whether setLoading touches the submit button.
 */
package co.uk.evmeto.manage.presentation.welcome

import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.Snackbar
import android.support.v4.widget.SwipeRefreshLayout
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import co.uk.evmeto.manage.App
import co.uk.evmeto.manage.app.util.EnvironmentManager
import co.uk.evmeto.manage.app.model.Environment
import co.uk.evmeto.manage.net.tesco.models.ErrorCodeEnum
import co.uk.evmeto.manage.net.tesco.models.codeEnum
import co.uk.evmeto.manage.presentation.base.BaseActivity
import co.uk.evmeto.manage.presentation.base.PresenterLifecycleListener
import co.uk.evmeto.manage.presentation.main.MainActivity
import co.uk.evmeto.manage.presentation.registration.RegistrationFragment
import com.ensighten.Ensighten
import dagger.android.AndroidInjection
import javax.inject.Inject
import uk.co.evmeto.android.R

class WelcomeActivity : BaseActivity(), WelcomeContract.View {

    @Inject
    lateinit var app : App

    @Inject
    lateinit var presenter : WelcomeContract.Presenter

    @Inject
    lateinit var environmentManager : EnvironmentManager

    @Inject
    lateinit var environment: Environment

    lateinit var lifecycleListener: PresenterLifecycleListener<WelcomeContract.View, out WelcomeContract.Presenter>

    /**
     * Stays true from onCreate until navigateToRegistration runs, and while it is true setLoading
     * leaves the submit button alone.
     */
    private var registrationPending : Boolean = false

    override fun onCreate(bundle: Bundle?) {
        // Injection must come first, because the next line reads the injected environment.
        AndroidInjection.inject(this)
        Ensighten.bootstrap(this, getString(R.string.ensighten_account_id), environment.analyticsAppId)
        super.onCreate(bundle)

        setContentView(R.layout.activity_welcome)
        registrationPending = true
        setSupportActionBar(findViewById(R.id.toolbar))

        findViewById<SwipeRefreshLayout>(R.id.refresh).apply {
            setColorSchemeResources(R.color.refresh_1, R.color.refresh_2, R.color.refresh_3)
        }

        // Created after injection so that the listener gets the injected presenter.
        lifecycleListener = PresenterLifecycleListener(lifecycle, this, this.presenter, true)
    }

    override fun onAccountChecked() {
        if (presenter.hasAccount()) {
            // On success this activity finishes after starting MainActivity, so pressing back does
            // not return here.
            presenter.loadAccount(
                    onSuccess = {
                        setTheme(R.style.AppTheme)
                        startActivity(Intent(this, MainActivity::class.java))
                        finish()
                    },
                    onError = { _, errorResponseError ->
                        val code : ErrorCodeEnum? = errorResponseError?.codeEnum

                        when (code) {
                            ErrorCodeEnum.MPN_ACCOUNT_MISMATCH -> {
                                // On an account mismatch the session is cleared before
                                // registration is shown, so registration starts signed out.
                                presenter.clearSession()
                                setTheme(R.style.AppTheme)
                                navigateToRegistration()
                            }
                            else -> {
                                // Any other error leads to the technical error dialog, posted to
                                // the UI thread. This includes a null error body, which gives a
                                // null code.
                                runOnUiThread {
                                    showTechnicalErrorDialog()
                                }
                            }
                        }
                        true
                    }
            )
        } else {
            setTheme(R.style.AppTheme)
            navigateToRegistration()
        }
    }

    private fun navigateToRegistration() {
        // Because config is refreshed on every start, this can run more than once. Reusing the
        // fragment found by its tag avoids adding a second copy.
        var registration = supportFragmentManager.findFragmentByTag("registration")

        if (registration == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.content, RegistrationFragment.newInstance(), "registration")
            transaction.commit()
        } else {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.show(registration)
            transaction.commit()
        }

        // From now on setLoading also toggles the submit button.
        registrationPending = false
    }

    override fun setRefreshEnabled(enabled: Boolean){
        // disabled
        findViewById<SwipeRefreshLayout>(R.id.refresh).isEnabled = false
    }

    override fun onStart() {
        super.onStart()
        // The refreshed config reaches the presenter's config subscription, which leads to the
        // maintenance dialog, the upgrade check or onAccountChecked.
        this.presenter.refreshConfig()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_debug, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        // If item is null, neither branch runs.
        when (item?.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.menu_debug_switch_environments -> {
                this.environmentManager.chooseEnvironment(this@WelcomeActivity)
            }
        }

        // The superclass result is returned even when a branch above has handled the item.
        return super.onOptionsItemSelected(item)
    }

    override fun showProgress(messageId: Int) {
        val bar = Snackbar.make(findViewById<ConstraintLayout>(R.id.container), messageId, Snackbar.LENGTH_LONG)
        bar.show()
    }

    override fun setLoading(loading: Boolean) {
        try {
            // checkNotNull throws IllegalStateException when a view is missing, and the catch
            // below swallows it, so a loading update that arrives before the views exist does
            // nothing.
            checkNotNull(this.findViewById<SwipeRefreshLayout>(R.id.refresh)).isRefreshing = loading

            if (!registrationPending) {
                // Taps are blocked while loading; for example, loading set to true makes
                // isClickable false.
                checkNotNull(findViewById<Button>(R.id.submit)).isClickable = !loading
            }
        } catch (e : IllegalStateException) {
            // Ignored: the views may not be available yet.
        }
    }
}
