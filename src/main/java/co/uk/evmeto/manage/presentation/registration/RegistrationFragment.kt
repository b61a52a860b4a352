/*
 * Runs a two-step sign-up screen: a mobile number is entered to request a code, then the code is
 * entered to log in. The current step is a RegistrationState held in the view model's
 * registrationState LiveData. An observer maps each state to one of the companion's show helpers,
 * which reconfigure one shared set of views: message, link, input, submit and button. User actions
 * and analytics go to the injected presenter, which is attached in onViewCreated and detached in
 * onDestroyView. The state survives recreation by being written to the saved bundle as JSON plus
 * its class name and read back before the observer is registered.
 */
package co.uk.evmeto.manage.presentation.registration

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.log.Logger
import co.uk.evmeto.manage.App
import co.uk.evmeto.manage.app.util.Navigator
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsPage
import co.uk.evmeto.manage.app.model.RegistrationState
import co.uk.evmeto.manage.app.ui.hideKeyboard
import co.uk.evmeto.manage.app.ui.setHtmlText
import co.uk.evmeto.manage.presentation.base.BaseFragment
import co.uk.evmeto.manage.presentation.list.SimpleTextWatcher
import co.uk.evmeto.manage.presentation.main.MainActivity
import com.google.firebase.crash.FirebaseCrash
import com.google.gson.Gson
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import uk.co.evmeto.android.R

/**
 * Registration screen. Shows the number entry, help, failure and activation code steps
 * according to the [RegistrationState] held by [RegistrationViewModel].
 */
class RegistrationFragment
    : BaseFragment()
    , RegistrationContract.ModelProvider {

    // Used only to read this package's info for the version label.
    @Inject
    lateinit var app: App

    @Inject
    lateinit var navigationManager: Navigator

    // Called by the companion helpers for page and error tracking, code requests, login,
    // restarting and saving tokens.
    @Inject
    lateinit var presenter: RegistrationContract.Presenter

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the lateinit fields are set before any later
        // callback reads them; reading one earlier throws UninitializedPropertyAccessException.
        AndroidSupportInjection.inject(this)

        super.onCreate(savedInstanceState)
    }

    // The view model is scoped to this fragment, so repeated calls return the same instance. An
    // IllegalStateException from the provider, such as for a detached fragment, is reported and
    // turned into null, and every caller uses a safe call so that step is skipped.
    override fun getViewModel(): RegistrationViewModel? =
            try {
                ViewModelProviders.of(this)[RegistrationViewModel::class.java]
            } catch (e: IllegalStateException) {
                // The original exception is kept as the cause so the report carries its stack
                // trace.
                FirebaseCrash.report(Exception("Unable to get viewModel", e))
                null
            }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_welcome, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set version label.
        val packageInfo = app.packageManager.getPackageInfo(app.packageName, 0)
        // Fills the version string resource with the installed versionName.
        view.findViewById<TextView>(R.id.version).text = getString(R.string.version, packageInfo.versionName)

        // With no view model, the observer and text watcher are never set up, but the click and
        // editor listeners below are still attached.
        getViewModel()?.also { viewModel ->

            // Restore UI.
            getViewModel()?.apply {
                // Restores only when the bundle holds JSON. The stored class name gives Gson the
                // concrete subclass to build. Setting value synchronously means the observer
                // registered just below receives this state once the fragment is started.
                savedInstanceState?.getString("state_json")?.let { json ->
                    val className = savedInstanceState.getString("state_classname")
                    registrationState.value = Gson().fromJson(json, Class.forName(className)) as RegistrationState
                    Logger.debug("REG: Restored registration state.")
                }
            }

            // The fragment is the lifecycle owner, and onDestroyView removes these observers
            // explicitly. States not listed fall into the empty else and leave the views
            // unchanged.
            viewModel.apply {

                // Show UI.
                registrationState.observe(this@RegistrationFragment, Observer { state ->
                    when (state) {
                        is RegistrationState.RegistrationStart -> showStart(this@RegistrationFragment, view)
                        is RegistrationState.RegistrationHelp -> showHelp(this@RegistrationFragment, view)
                        is RegistrationState.RegistrationFailure -> showFailure(this@RegistrationFragment, view, state)
                        is RegistrationState.ActivationStart -> showActivation(this@RegistrationFragment, view)
                        is RegistrationState.ActivationFailure -> showActivationFailure(this@RegistrationFragment, view)
                        is RegistrationState.ActivationSuccess -> onActivationSuccess(this@RegistrationFragment, state)
                        else -> {}
                    }
                })

                // Setup listeners.
                view.findViewById<TextView>(R.id.link).setOnClickListener {
                    // The keyboard is hidden because the help step makes the input invisible.
                    activity?.hideKeyboard()
                    // postValue delivers the change on the main thread later, not inside this
                    // click.
                    registrationState.postValue(RegistrationState.RegistrationHelp)
                }
                // Submit starts disabled and only the text watcher below turns it on.
                view.findViewById<Button>(R.id.submit).isEnabled = false
                view.findViewById<EditText>(R.id.input).addTextChangedListener(
                        object : SimpleTextWatcher() {
                            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                                // Which check applies depends on the current state. Number steps
                                // need isValidNumber, while code steps need at least 4 characters,
                                // so "123" keeps submit off and "1234" turns it on. Any other
                                // state keeps it off.
                                val isEnabled =
                                        when (registrationState.value) {
                                            is RegistrationState.RegistrationStart -> isValidNumber(sequence)
                                            is RegistrationState.RegistrationFailure -> isValidNumber(sequence)
                                            is RegistrationState.ActivationStart -> (sequence?.length ?: 0) >= 4
                                            is RegistrationState.ActivationFailure -> (sequence?.length ?: 0) >= 4
                                            else -> false
                                        }
                                view.findViewById<Button>(R.id.submit).isEnabled = isEnabled
                            }
                        })
            }
        }

        // Set listeners.
        view.findViewById<Button>(R.id.submit).setOnClickListener { submitInput(this@RegistrationFragment) }
        // Done submits only when submit is already enabled, so the keyboard cannot get past the
        // text checks. Done is reported as handled even when nothing is submitted.
        view.findViewById<EditText>(R.id.input).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                view.findViewById<Button>(R.id.submit).takeIf { it.isEnabled }
                        ?.let { submitInput(this@RegistrationFragment) }
                true
            } else false
        }
        // The secondary button reads back or request new code depending on the step, but every
        // label runs the same restart.
        view.findViewById<Button>(R.id.button).setOnClickListener {
            presenter.startRegistration()
        }

        // Attach the presenter.
        presenter.attachView(this)

        // Start over if no registration state has been set yet.
        val currentViewModel = getViewModel()
        // Restarts only when there is no state, so a state restored from the bundle or kept in the
        // retained view model is not reset on recreation.
        if (currentViewModel != null && currentViewModel.registrationState.value == null) {
            presenter.startRegistration()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the presenter comes before the observers are dropped, together undoing the
        // wiring done in onViewCreated.
        presenter.detachView()
        getViewModel()?.registrationState?.removeObservers(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Save UI.
        getViewModel()?.registrationState?.value?.let { state ->
            outState.putString("state_json", Gson().toJson(state))
            // The class name is saved beside the JSON for Class.forName on restore. With a null
            // state nothing is saved, so the next onViewCreated starts over.
            outState.putString("state_classname", state.javaClass.name)
            Logger.debug("REG: Saved registration state.")
        }
    }

    /* Screen state helpers. */

    companion object {
        /**
         * Creates the fragment with no arguments, since all state lives in the view model.
         */
        fun newInstance() = RegistrationFragment()

        /**
         * Resets the screen for entering a number. Clearing the text fires the watcher, and empty
         * text fails isValidNumber, so submit stays disabled.
         */
        private fun showStart(fragment: RegistrationFragment, view: View) {
            view.findViewById<TextView>(R.id.message).setTextColor(ContextCompat.getColor(view.context, R.color.very_dark_grey))
            view.findViewById<TextView>(R.id.message).text = fragment.getString(R.string.msg_registration)

            view.findViewById<TextView>(R.id.link).visibility = View.GONE
            view.findViewById<EditText>(R.id.input).visibility = View.VISIBLE
            view.findViewById<EditText>(R.id.input).setTextColor(ContextCompat.getColor(view.context, R.color.very_dark_grey))
            view.findViewById<EditText>(R.id.input).hint = fragment.getString(R.string.hint_number)
            view.findViewById<EditText>(R.id.input).text.clear()
            view.findViewById<Button>(R.id.submit).isEnabled = false
            view.findViewById<Button>(R.id.submit).visibility = View.VISIBLE
            view.findViewById<Button>(R.id.button).visibility = View.GONE

            fragment.presenter.trackMpnPage()
        }

        /**
         * Shows the failure screen for the reason carried in the RegistrationFailure state.
         */
        private fun showFailure(fragment: RegistrationFragment, view: View, state: RegistrationState.RegistrationFailure) {

            // This when is used as a value with no else, so every failure reason must have a
            // branch here.
            val errorMessage = when (state.reason) {
                RegistrationState.RegistrationFailureReason.TARIFF_NOT_SUPPORTED -> R.string.msg_tariff_not_supported
                RegistrationState.RegistrationFailureReason.ACCOUNT_INACTIVE -> R.string.msg_account_inactive
                RegistrationState.RegistrationFailureReason.ACCOUNT_SUSPENDED -> R.string.msg_account_suspended
                RegistrationState.RegistrationFailureReason.NUMBER_DOES_NOT_EXIST -> R.string.msg_number_not_recognised
            }

            // An unrecognised number keeps the input so the user can correct it. It is shown in
            // red with the help link visible, and submit is disabled until the watcher passes a
            // valid number.
            if (errorMessage == R.string.msg_number_not_recognised) {
                view.findViewById<TextView>(R.id.message).setTextColor(ContextCompat.getColor(view.context, R.color.warning_red))
                view.findViewById<TextView>(R.id.message).text = fragment.getString(R.string.msg_number_not_recognised)
                view.findViewById<TextView>(R.id.link).visibility = View.VISIBLE
                view.findViewById<Button>(R.id.submit).visibility = View.VISIBLE
                view.findViewById<Button>(R.id.button).visibility = View.GONE
                view.findViewById<EditText>(R.id.input).visibility = View.VISIBLE
                view.findViewById<EditText>(R.id.input).setTextColor(ContextCompat.getColor(view.context, R.color.warning_red))
                view.findViewById<EditText>(R.id.input).hint = fragment.getString(R.string.hint_number)
                view.findViewById<Button>(R.id.submit).isEnabled = false
            } else {
                // The other reasons hide input and submit and leave only a back button, which
                // restarts registration through its click listener.
                view.findViewById<TextView>(R.id.message).setTextColor(ContextCompat.getColor(view.context, R.color.very_dark_grey))
                // These messages go through setHtmlText, unlike the plain text set for the other
                // steps.
                view.findViewById<TextView>(R.id.message).setHtmlText(fragment.getString(errorMessage))
                view.findViewById<TextView>(R.id.link).visibility = View.GONE
                view.findViewById<Button>(R.id.submit).visibility = View.GONE
                view.findViewById<Button>(R.id.button).visibility = View.VISIBLE
                view.findViewById<Button>(R.id.button).text = fragment.getString(R.string.btn_back)
                view.findViewById<EditText>(R.id.input).visibility = View.GONE
            }

            // Logged as an error on the number page for every failure reason.
            fragment.presenter.trackError(AnalyticsPage.RegisterMPN)
        }

        /**
         * Shows the help message and a back button in place of the number entry.
         */
        private fun showHelp(fragment: RegistrationFragment, view: View) {
            view.findViewById<TextView>(R.id.message).setTextColor(ContextCompat.getColor(view.context, R.color.very_dark_grey))
            view.findViewById<TextView>(R.id.message).setHtmlText(fragment.getString(R.string.msg_help))
            view.findViewById<TextView>(R.id.link).visibility = View.GONE
            // INVISIBLE rather than GONE keeps the input's space in the layout. Its text is kept.
            view.findViewById<EditText>(R.id.input).visibility = View.INVISIBLE
            view.findViewById<EditText>(R.id.input).setTextColor(ContextCompat.getColor(view.context, R.color.very_dark_grey))
            view.findViewById<Button>(R.id.submit).visibility = View.GONE
            view.findViewById<Button>(R.id.button).visibility = View.VISIBLE
            view.findViewById<Button>(R.id.button).text = fragment.getString(R.string.btn_back)
        }

        /**
         * Switches the same input to code entry by clearing it and swapping the hint, with submit
         * off until 4 characters are typed.
         */
        private fun showActivation(fragment: RegistrationFragment, view: View) {
            view.findViewById<TextView>(R.id.message).setTextColor(ContextCompat.getColor(view.context, R.color.very_dark_grey))
            view.findViewById<TextView>(R.id.message).text = fragment.getString(R.string.msg_activation)
            view.findViewById<TextView>(R.id.link).visibility = View.GONE
            view.findViewById<EditText>(R.id.input).text.clear()
            view.findViewById<EditText>(R.id.input).visibility = View.VISIBLE
            view.findViewById<EditText>(R.id.input).hint = fragment.getString(R.string.hint_activation_code)
            view.findViewById<EditText>(R.id.input).setTextColor(ContextCompat.getColor(view.context, R.color.very_dark_grey))
            view.findViewById<Button>(R.id.submit).isEnabled = false
            view.findViewById<Button>(R.id.submit).visibility = View.VISIBLE
            view.findViewById<Button>(R.id.button).visibility = View.GONE

            fragment.presenter.trackOtacPage()
        }

        /**
         * Keeps the rejected code in the input, shown in red. Submit is disabled until the text
         * changes. The secondary button offers a new code, which restarts registration.
         */
        private fun showActivationFailure(fragment: RegistrationFragment, view: View) {
            fragment.activity?.hideKeyboard()
            view.findViewById<TextView>(R.id.message).setTextColor(ContextCompat.getColor(view.context, R.color.warning_red))
            view.findViewById<TextView>(R.id.message).text = fragment.getString(R.string.msg_code_error)
            view.findViewById<TextView>(R.id.link).visibility = View.GONE
            view.findViewById<EditText>(R.id.input).visibility = View.VISIBLE
            view.findViewById<EditText>(R.id.input).setTextColor(ContextCompat.getColor(view.context, R.color.warning_red))
            view.findViewById<Button>(R.id.submit).isEnabled = false
            view.findViewById<Button>(R.id.submit).visibility = View.VISIBLE
            // The submit label is set again here, unlike in the other helpers.
            view.findViewById<Button>(R.id.submit).text = fragment.getString(R.string.btn_submit)
            view.findViewById<Button>(R.id.button).visibility = View.VISIBLE
            view.findViewById<Button>(R.id.button).text = fragment.getString(R.string.btn_request_new_code)

            fragment.presenter.trackError(AnalyticsPage.RegisterOTAC)
        }

        /**
         * Opens the main screen, finishes the hosting activity, then hands both tokens to the
         * presenter. If the activity is already gone, the two activity calls are skipped but the
         * tokens are still passed on.
         */
        private fun onActivationSuccess(fragment: RegistrationFragment, state: RegistrationState.ActivationSuccess) {
            // Navigate to home.
            fragment.activity?.startActivity(Intent(fragment.context, MainActivity::class.java))
            fragment.activity?.finish()

            // Auth services.
            fragment.presenter.saveTokens(state.accessToken, state.refreshToken)
        }

        /**
         * Submit is disabled first, so repeated taps do nothing until a text change or a show
         * helper enables it again. Blank input is dropped and leaves submit disabled. In the
         * number steps the raw text goes to requestOtac. In the code steps the text and the uuid
         * carried by the state go to login.
         */
        private fun submitInput(fragment: RegistrationFragment) {
            // view!! assumes a live view. This is only reached from listeners on that view.
            fragment.view!!.findViewById<Button>(R.id.submit).isEnabled = false

            val input = fragment.view!!.findViewById<EditText>(R.id.input).text.toString()
            fragment.getViewModel()?.let { viewModel ->
                if (input.isNotBlank()) {
                    when (val state = viewModel.registrationState.value) {
                        is RegistrationState.RegistrationStart -> fragment.presenter.requestOtac(input) // input is mobileNumber
                        is RegistrationState.RegistrationFailure -> fragment.presenter.requestOtac(input) // input is mobileNumber
                        is RegistrationState.ActivationStart -> fragment.presenter.login(state.uuid, input)
                        is RegistrationState.ActivationFailure -> fragment.presenter.login(state.uuid, input)
                        else -> {}
                    }
                }
            }
        }

        /**
         * The whole sequence must match: "07" followed by exactly nine digits. For example,
         * "07123456789" passes, while "+447123456789" and "0712345678" fail, and null gives false.
         */
        private fun isValidNumber(sequence: CharSequence?): Boolean =
                sequence?.matches(Regex("07\\d{9}")) ?: false
    }
}
