/*
 * Shows a PIN screen picked by the intent action: either creating a PIN from a passed username and
 * password, or collecting credentials with flags for an incorrect PIN, exceeded retries or a
 * forgotten PIN. The toolbar title is handed to the fragment, and the fragment's messages are
 * written back into the toolbar. The injected presenter is attached once the layout exists and
 * detached in onDestroy. The presenter reports through showProgress as a snackbar and through
 * setLoading on the refresh spinner. Back and up both leave through finishWithResult.
 */
package co.uk.evmeto.manage.presentation.credentials

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.Snackbar
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View

import co.uk.evmeto.manage.app.ui.hideKeyboard
import co.uk.evmeto.manage.presentation.base.BaseActivity
import co.uk.evmeto.manage.presentation.pin.PinFragment

import dagger.android.AndroidInjection
import javax.inject.Inject

import uk.co.evmeto.android.R

class CredentialsActivity : BaseActivity(),
        CredentialsContract.View {

    @Inject
    lateinit var presenter: CredentialsContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so presenter is set before anything below uses it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credentials)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        findViewById<View>(R.id.account_chooser).visibility = View.GONE

        // The up arrow is enabled only when a title extra is present; without it the default title
        // stays.
        intent.getStringExtra("title")?.also {
            supportActionBar?.apply {
                title = it
                setDisplayHomeAsUpEnabled(true)
            }
        }

        // With no action, or an action matching neither branch, nothing is placed in the content
        // container.
        intent.action?.also {
            when (it) {
                "co.uk.evmeto.ACTION_CREATE_PIN" -> {
                    val username = intent.getStringExtra("username")
                    val password = intent.getStringExtra("password")
                    supportFragmentManager.beginTransaction()
                            .replace(R.id.content,
                                    PinFragment.newInstance(PinFragment.Companion.Workflow.WORKFLOW_CREATE_PIN, username, password),
                                    "create_pin")
                            .commit()
                }
                "co.uk.evmeto.ACTION_COLLECT_CREDENTIALS" -> {
                    val incorrectPin = intent.getBooleanExtra("incorrect_pin", false)
                    val pinRetriesExceeded = intent.getBooleanExtra("pin_retries_exceeded", false)
                    val forgotPin = intent.getBooleanExtra("forgot_pin", false)
                    val pinFragment = PinFragment.newInstance(PinFragment.Companion.Workflow.WORKFLOW_CREDENTIALS,
                            incorrectPin, pinRetriesExceeded, forgotPin)
                    // The observer is bound to the fragment's lifecycle, and each message the
                    // fragment posts becomes the toolbar title.
                    pinFragment.messages.observe(pinFragment, Observer {
                        findViewById<Toolbar>(R.id.toolbar).title = pinFragment.messages.value
                    })
                    // Seeds the fragment's messages with the current title, which is the title
                    // extra when one was given.
                    pinFragment.postMessage(findViewById<Toolbar>(R.id.toolbar).title.toString())
                    supportFragmentManager.beginTransaction()
                            .replace(R.id.content, pinFragment,
                                    "credentials")
                            .commit()
                }
            }
        }

        // Attach only after the layout exists, because showProgress and setLoading look up views.
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun showProgress(message: Int) {
        Snackbar.make(findViewById<ConstraintLayout>(R.id.container), message, Snackbar.LENGTH_LONG).show()
    }

    override fun setLoading(value: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = value
    }

    fun finishWithResult(resultCode: Int, data: Intent?) {
        hideKeyboard()
        setResult(resultCode, data)
        finish()
    }

    companion object {}

    /**
     * Back always finishes with RESULT_CANCELED and no data, after hiding the keyboard.
     */
    override fun onBackPressed() {
        finishWithResult(Activity.RESULT_CANCELED, null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            // The toolbar's up button is routed through onBackPressed, so it also cancels; super
            // is still called afterwards.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
