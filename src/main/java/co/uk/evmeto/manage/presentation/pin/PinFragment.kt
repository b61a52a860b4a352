/*
 * Drives a multi-step PIN and credentials screen whose current step is a PinCreationState held in
 * the view model's live state. Each observed state goes to one show method, which hides every
 * form, reveals the one it needs and rewires the single shared submit button. User input leaves
 * through presenter calls such as submitLogin, onPinEntered, onPinConfirmSubmitted and
 * resetPassword. Two watchers are shared across states: watcher gates the credentials submit
 * button, and pinWatcher is swapped whenever a PIN step binds. The state is saved as JSON plus its
 * class name and restored before the presenter attaches, so presenter.start runs only when no
 * state exists yet.
 */
package co.uk.evmeto.manage.presentation.pin

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.constraint.ConstraintLayout
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.text.InputType
import android.text.TextWatcher
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import co.uk.evmeto.manage.app.util.Navigator
import co.uk.evmeto.manage.app.util.UrlLauncher
import co.uk.evmeto.manage.app.model.PinCreationState
import co.uk.evmeto.manage.app.ui.hideKeyboard
import co.uk.evmeto.manage.net.tesco.models.ErrorCodeEnum
import co.uk.evmeto.manage.presentation.base.BaseFragment
import co.uk.evmeto.manage.presentation.list.SimpleTextWatcher
import co.uk.evmeto.manage.presentation.credentials.CredentialsActivity

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.google.gson.Gson
import com.mikepenz.fontawesome_typeface_library.FontAwesome
import com.mikepenz.iconics.IconicsDrawable
import com.oakkub.android.PinEditText

import dagger.android.support.AndroidSupportInjection

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import uk.co.evmeto.android.R

/**
 * The presenter is attached in onActivityCreated and detached in onDestroyView. The click handlers
 * and watchers set up here call the presenter, so they are only meant to fire between those two
 * points.
 */
class PinFragment : BaseFragment(), PinContract.View {

  @Inject
  lateinit var presenter: PinContract.Presenter

  @Inject
  lateinit var navigationManager: Navigator

  @Inject
  lateinit var actionManager: UrlLauncher

  /**
   * ViewModelProviders.of(this).get runs on every access but returns the same instance for this
   * fragment's store. This lets the state survive recreation, and the null check in
   * onActivityCreated depends on that.
   */
  override val viewModel: PinViewModel
    get() = ViewModelProviders.of(this).get(PinViewModel::class.java)

  override val showsBottomBar = false

  /**
   * Created once on first use and shared by the username and password fields. bindLogin also calls
   * it directly with null arguments, and it ignores them. Example with the PIN form hidden:
   * username "a" and password "ab" enable submit. A 1-character or a 129-character password
   * disables it, and so does a blank username such as "  ".
   */
  private val watcher: TextWatcher by lazy {
    object : SimpleTextWatcher() {
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // While isPinIncorrect is false, any edit hides and empties the error message. When
        // it is true, the incorrect-credentials message stays visible while the user retypes.
        if (isPinIncorrect.not()) {
          getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.errorMessage).run {
            visibility = View.GONE
            text = null
          }
        }

        // Credentials can be submitted only while the PIN form is hidden and both fields are filled in.
        getView()!!.findViewById<Button>(co.uk.evmeto.manage.Resources.ViewId.submit).isEnabled =
            getView()!!.findViewById<ConstraintLayout>(co.uk.evmeto.manage.Resources.ViewId.pin_form)
                .takeIf { it.visibility == View.VISIBLE } == null &&
                getView()!!.findViewById<TextInputEditText>(co.uk.evmeto.manage.Resources.ViewId.username).text!!.isNotBlank() &&
                getView()!!.findViewById<TextInputEditText>(co.uk.evmeto.manage.Resources.ViewId.password).length() >= 2 &&
                getView()!!.findViewById<TextInputEditText>(co.uk.evmeto.manage.Resources.ViewId.password).length() <= 128
      }
    }
  }

  /**
   * Holds the most recently added PIN-field listener. Each PIN binder removes the previous one,
   * either through hideAllForms or directly, before assigning a new one, so four typed digits
   * reach only the current step's presenter call.
   */
  private var pinWatcher: TextWatcher? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection comes before super.onCreate so the @Inject fields are populated before any
    // base-class or restore code can reach them.
    AndroidSupportInjection.inject(this)
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = inflater.inflate(R.layout.fragment_pin, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Observed with the fragment as lifecycle owner, which outlives the view. For that reason
    // onDestroyView removes these observers, so a recreated view does not get a second observer
    // rendering into it.
    viewModel.state.observe(this, Observer { state ->
      when (state) {
        is PinCreationState.Loading -> showLoading(view)
        is PinCreationState.Start -> showStart(view)
        is PinCreationState.ForgotPin -> showForgotPin(view)
        is PinCreationState.ForgotPassword -> showForgotPassword(view, state)
        is PinCreationState.Login -> showLogin(view, state)
        is PinCreationState.LoginFailure -> showLoginFailure(view, state)
        is PinCreationState.PinEntry -> showPinEntry(view, state)
        is PinCreationState.PinConfirm -> showPinConfirm(view, state)
        is PinCreationState.PinConfirmFailed -> showPinConfirmFailed(view, state)
        is PinCreationState.PinCreateFailure -> showPinCreateFailure(view)
        is PinCreationState.PinCreateSuccess -> showPinCreateSuccess(view)
        // A null value renders nothing. This is the value before presenter.start has produced a
        // state or a saved one has been restored.
        null -> {}
      }
    })
    getView()!!.findViewById<TextInputEditText>(co.uk.evmeto.manage.Resources.ViewId.username).addTextChangedListener(watcher)
    getView()!!.findViewById<TextInputEditText>(co.uk.evmeto.manage.Resources.ViewId.password).addTextChangedListener(watcher)
    // Submit starts disabled. Either a state's binder or the shared watcher decides when it
    // becomes usable.
    getView()!!.findViewById<Button>(co.uk.evmeto.manage.Resources.ViewId.submit).isEnabled = false
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    with(viewModel) {
      // Restoring happens only when a JSON string was saved. The class name saved alongside it
      // tells Gson which concrete PinCreationState subclass to build, because the JSON alone
      // carries only field values.
      val json = savedInstanceState?.getString(STATE_JSON)
      if (json != null) {
        val clazz = savedInstanceState.getString(STATE_CLASSNAME)
        // The observer from onViewCreated is already registered, so this value is delivered and
        // rendered once the fragment becomes active.
        state.value = Gson().fromJson(json, Class.forName(clazz)) as PinCreationState
      }
    }
    // Attaching comes before start so the presenter can call back into this view as soon as it
    // begins.
    presenter.attachView(this)
    // A non-null value, whether restored from the bundle or kept by the view model, resumes the
    // flow from that step instead of restarting it.
    if (viewModel.state.value == null)
      presenter.start()
  }

  /**
   * Saves nothing when there is no state yet, and onActivityCreated then starts the flow fresh.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    viewModel.state.value?.let {
      // The two keys are written together, and the restore path reads the class name only when the
      // JSON key is present.
      outState.putString(STATE_JSON, Gson().toJson(it))
      outState.putString(STATE_CLASSNAME, it::class.java.name)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Listeners and observers are removed here so that a later view built by this same fragment
    // starts without handlers bound to the old views.
    presenter.detachView()
    getView()!!.findViewById<TextInputEditText>(co.uk.evmeto.manage.Resources.ViewId.username).removeTextChangedListener(watcher)
    getView()!!.findViewById<TextInputEditText>(co.uk.evmeto.manage.Resources.ViewId.password).removeTextChangedListener(watcher)
    pinWatcher?.run {
      // Removes the PIN listener only if a PIN-related state ever created one.
      getView()!!.findViewById<PinEditText>(co.uk.evmeto.manage.Resources.ViewId.pin).removeTextChangedListener(pinWatcher)
    }
    viewModel.state.removeObservers(this)
  }

  /**
   * These getters return an empty string or false when the key is absent, including when there are
   * no arguments at all. Their keys must match the ones written by newInstance.
   */
  override val username: String
    get() = arguments?.getString("username", null).orEmpty()

  override val password: String
    get() = arguments?.getString("password", null).orEmpty()

  override val forgotPin: Boolean
    get() = arguments?.getBoolean("forgot_pin", false) ?: false

  override val isPinIncorrect: Boolean
    get() = arguments?.getBoolean("incorrect_credentials") ?: false

  override val pinRetriesExceeded: Boolean
    get() = arguments?.getBoolean("pin_reties_exceeded") ?: false

  /**
   * With no argument the workflow falls back to WORKFLOW_MANAGE_PIN. A stored name goes back
   * through valueOf, so it must be one of the enum's constant names as written by newInstance.
   */
  override val workflow: Workflow
    get() = arguments?.getString("arg_workflow")?.let { Workflow.valueOf(it) } ?: Workflow.WORKFLOW_MANAGE_PIN

  /**
   * Returns RESULT_OK to the hosting CredentialsActivity with one extra for each non-null
   * argument. A null argument leaves its key out of the Intent entirely. Nothing happens when the
   * fragment has no activity.
   */
  override fun completeLogin(username: String?, password: String?, pin: String?, forgotPin: Boolean?) {
    activity?.let { host ->
      if (host !is CredentialsActivity) TODO("Unexpected activity hosting pin fragment for credentials workflow.")
      with(host) {
        this.finishWithResult(Activity.RESULT_OK, Intent().apply {
          username?.let { putExtra("username", it) }
          password?.let { putExtra("password", it) }
          pin?.let { putExtra("pin", it) }
          forgotPin?.let { putExtra("forgot_pin", it) }
        })
      }
    }
  }

  override fun navigateBack() {
    navigationManager.popFragment(Navigator.getTabMore(), Navigator.getOptionAnimated())
  }

  override fun showForgotUsername() {
    // Does nothing without a context. Otherwise it reports the link to the presenter and then
    // opens it through UrlLauncher.
    context?.let {
      val url = getString(R.string.forgot_username_url)
      presenter.openLink(url)
      UrlLauncher.open(it, url)
    }
  }

  /**
   * Shows the start form with the loading text and no submit button. It also installs a PIN
   * watcher that asks the presenter for the login screen once the PIN field holds four characters.
   */
  private fun showLoading(view: View) {
    hideAllForms()
    // The transition must begin before the visibility changes that follow, so that those changes
    // inside pin_config are animated.
    TransitionManager.beginDelayedTransition(getView()!!.findViewById(co.uk.evmeto.manage.Resources.ViewId.pin_config))
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.lockWarning).visibility = View.GONE
    getView()!!.findViewById<AppCompatTextView>(co.uk.evmeto.manage.Resources.ViewId.title).visibility = View.INVISIBLE
    getView()!!.findViewById<ConstraintLayout>(co.uk.evmeto.manage.Resources.ViewId.start_form).visibility = View.VISIBLE
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.errorMessage).visibility = View.GONE
    getView()!!.findViewById<Button>(co.uk.evmeto.manage.Resources.ViewId.submit).visibility = View.GONE
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.introduction).text = view.context.getString(R.string.submit_loading)
    pinWatcher = object : SimpleTextWatcher() {
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The check is for exactly 4, so a fifth character does not fire again. Deleting back to 3
        // and retyping the fourth does fire again.
        if (getView()!!.findViewById<PinEditText>(co.uk.evmeto.manage.Resources.ViewId.pin).text.toString().length == 4) {
          presenter.showLoginScreen()
        }
      }
    }
    getView()!!.findViewById<PinEditText>(co.uk.evmeto.manage.Resources.ViewId.pin).addTextChangedListener(pinWatcher)
  }

  /**
   * The start state renders the same way as the reset-PIN screen.
   */
  private fun showStart(view: View) = showResetPin(view)

  private fun showForgotPin(view: View) {
    // showResetPin must run first, because it sets the same introduction, button text and click
    // handler that the next lines overwrite. Here submit leads to showLoginFromForgot instead of
    // showLoginScreen.
    showResetPin(view)
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.introduction).text = view.context.getString(R.string.pin_introduction_forgot_pin)
    getView()!!.findViewById<Button>(co.uk.evmeto.manage.Resources.ViewId.submit).text = view.context.getString(R.string.submit_clear_pin)
    getView()!!.findViewById<Button>(co.uk.evmeto.manage.Resources.ViewId.submit).setOnClickListener { presenter.showLoginFromForgot() }
  }

  private fun showForgotPassword(view: View, state: PinCreationState.ForgotPassword) {
    hideAllForms()
    // Captured before postMessage on the next line replaces it, so the submit handler can put it
    // back.
    val title = messages.value
    postMessage(getString(R.string.reset_password_title))
    TransitionManager.beginDelayedTransition(getView()!!.findViewById(co.uk.evmeto.manage.Resources.ViewId.pin_config))
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.lockWarning).visibility = View.GONE
    getView()!!.findViewById<AppCompatTextView>(co.uk.evmeto.manage.Resources.ViewId.title).visibility = View.VISIBLE
    getView()!!.findViewById<ConstraintLayout>(co.uk.evmeto.manage.Resources.ViewId.password_form).visibility = View.VISIBLE
    getView()!!.findViewById<AppCompatTextView>(co.uk.evmeto.manage.Resources.ViewId.title).text = getString(R.string.pin_introduction_reset_password)
    getView()!!.findViewById<AppCompatTextView>(co.uk.evmeto.manage.Resources.ViewId.title).visibility = View.VISIBLE
    // The password field is reused for the security answer. The hint shows state.challenge, and
    // the input type switches to plain visible text without suggestions. The shared watcher still
    // applies, so submit enables only for a non-blank username and an answer of 2 to 128
    // characters.
    getView()!!.findViewById<TextInputLayout>(co.uk.evmeto.manage.Resources.ViewId.password_layout).hint = state.challenge
    getView()!!.findViewById<TextInputEditText>(co.uk.evmeto.manage.Resources.ViewId.password).inputType = (InputType.TYPE_CLASS_TEXT or
        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
    getView()!!.findViewById<Button>(co.uk.evmeto.manage.Resources.ViewId.submit).text = view.context.getString(R.string.btn_submit)
    // Sends the typed username, the challenge and the answer, then clears the answer field. That
    // clear fires the shared watcher again, which disables submit because the length is now 0.
    getView()!!.findViewById<Button>(co.uk.evmeto.manage.Resources.ViewId.submit).setOnClickListener {
      val usernameText = getView()!!.findViewById<TextInputEditText>(co.uk.evmeto.manage.Resources.ViewId.username).text.toString()
      val answerText = getView()!!.findViewById<TextInputEditText>(co.uk.evmeto.manage.Resources.ViewId.password).text.toString()
      presenter.resetPassword(usernameText, state.challenge, answerText)
      getView()!!.findViewById<TextInputEditText>(co.uk.evmeto.manage.Resources.ViewId.password).text?.clear()
      activity?.let {
        it.hideKeyboard()
      }
      // Put back the message that was shown before this screen.
      postMessage(title)
    }
    // Unlike bindLogin, this does not run the watcher, so submit stays disabled until the user
    // edits a field.
    getView()!!.findViewById<Button>(co.uk.evmeto.manage.Resources.ViewId.submit).isEnabled = false
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.forgotUsername).visibility = View.VISIBLE
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.forgotUsername).setOnClickListener { presenter.forgotUsername() }
    // Suspended and inactive accounts show a dialog and head back to login. Forbidden and invalid
    // credentials show the incorrect-answer message and also head back to login. Any other value
    // hides the message and records a visit to the forgot page.
    when (state.error) {
      ErrorCodeEnum.ACCOUNT_SUSPENDED -> {
        showSuspendedDialog()
        presenter.showLoginFromForgot()
      }
      ErrorCodeEnum.ACCOUNT_INACTIVE -> {
        showSuspendedDialog()
        presenter.showLoginFromForgot()
      }
      ErrorCodeEnum.FORBIDDEN -> {
        getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.errorMessage).visibility = View.VISIBLE
        getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.errorMessage)
          .setText(R.string.pin_error_incorrect_answer)
        presenter.showLoginFromForgot()
      }
      ErrorCodeEnum.INVALID_CREDENTIALS -> {
        getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.errorMessage).visibility = View.VISIBLE
        getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.errorMessage)
          .setText(R.string.pin_error_incorrect_answer)
        presenter.showLoginFromForgot()
      }
      else -> {
        getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.errorMessage).visibility = View.GONE
        presenter.trackForgotPage()
      }
    }
  }

  private fun showLogin(view: View, state: PinCreationState.Login) {
    bindLogin(view, state)
  }

  private fun showLoginFailure(view: View, state: PinCreationState.LoginFailure) {
    // The login form is rebuilt with the failed attempt's forgotPin flag. bindLogin resets the
    // error message's visibility, so the failure text below has to be set after it.
    bindLogin(view, PinCreationState.Login(state.forgotPin))
    activity?.let {
      it.hideKeyboard()
    }
    TransitionManager.beginDelayedTransition(getView()!!.findViewById(co.uk.evmeto.manage.Resources.ViewId.pin_config))
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.lockWarning).visibility = View.VISIBLE
    // Every ErrorType maps to its own message. Only BadUsernameOrPassword also triggers the
    // clearing below.
    @StringRes val errorStringResId = when (state.errorType) {
      PinCreationState.ErrorType.BadUsernameOrPassword -> {
        R.string.pin_error_incorrect_credentials
      }
      PinCreationState.ErrorType.AccountInactive -> {
        R.string.error_account_inactive
      }
      PinCreationState.ErrorType.ServerError -> {
        R.string.error_server_error
      }
      PinCreationState.ErrorType.BadRequest -> {
        R.string.error_bad_request
      }
      PinCreationState.ErrorType.UnknownError -> {
        R.string.unknown_error
      }
    }
    // Only bad credentials wipe both fields and move focus to username; other errors keep the
    // input for a retry. The fields must be cleared before the error text is set, because each
    // clear fires the shared watcher, and while isPinIncorrect is false the watcher hides and
    // empties the message.
    if (errorStringResId == R.string.pin_error_incorrect_credentials) {
      getView()!!.findViewById<TextInputEditText>(co.uk.evmeto.manage.Resources.ViewId.username).text?.clear()
      getView()!!.findViewById<TextInputEditText>(co.uk.evmeto.manage.Resources.ViewId.password).text?.clear()
      getView()!!.findViewById<TextInputEditText>(co.uk.evmeto.manage.Resources.ViewId.username).requestFocus()
    }
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.errorMessage).text = getString(errorStringResId)
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.errorMessage).visibility = View.VISIBLE

    // Tracking happens after the error is on screen, once for each failure state rendered.
    presenter.trackCredentialError()
  }

  private fun showPinConfirm(view: View, state: PinCreationState.PinConfirm) {
    // The entry layout is reused with the same uuid, and the lines below then adapt it for the
    // second, confirming entry.
    bindPinEntry(view, PinCreationState.PinEntry(state.uuid))
    // Clearing runs while the entry watcher from bindPinEntry is still attached. The length is
    // then 0, so that watcher does not submit.
    getView()!!.findViewById<PinEditText>(co.uk.evmeto.manage.Resources.ViewId.pin).setText(null)
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.lockWarning).visibility = View.GONE
    // The forgot-PIN link is hidden here even when a null uuid led bindPinEntry to show it.
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.forgotPin).visibility = View.GONE
    getView()!!.findViewById<AppCompatTextView>(co.uk.evmeto.manage.Resources.ViewId.pinTitle).visibility = View.VISIBLE
    getView()!!.findViewById<Button>(co.uk.evmeto.manage.Resources.ViewId.submit).visibility = View.GONE
    getView()!!.findViewById<AppCompatTextView>(co.uk.evmeto.manage.Resources.ViewId.pinTitle).text =
        view.context.getString(R.string.pin_confirm_pin)
    // Once 4 digits are typed, the second entry is passed to the presenter together with state.pin
    // and state.uuid, and the keyboard is hidden. The entry watcher that bindPinEntry added goes first.
    getView()!!.findViewById<PinEditText>(co.uk.evmeto.manage.Resources.ViewId.pin).removeTextChangedListener(pinWatcher)
    pinWatcher = object : SimpleTextWatcher() {
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (getView()!!.findViewById<PinEditText>(co.uk.evmeto.manage.Resources.ViewId.pin).text.toString().length == 4) {
          presenter.onPinConfirmSubmitted(getView()!!.findViewById<PinEditText>(co.uk.evmeto.manage.Resources.ViewId.pin).text.toString(), state.pin, state.uuid)
          activity?.let {
            it.hideKeyboard()
          }
        }
      }
    }
    getView()!!.findViewById<PinEditText>(co.uk.evmeto.manage.Resources.ViewId.pin).addTextChangedListener(pinWatcher)
  }

  private fun showPinConfirmFailed(view: View, state: PinCreationState.PinConfirmFailed) {
    // Returns to a fresh first entry with the same uuid. The mismatch message replaces whatever
    // bindPinEntry chose from isPinIncorrect, so it must be set after that call.
    bindPinEntry(view, PinCreationState.PinEntry(state.uuid))
    getView()!!.findViewById<PinEditText>(co.uk.evmeto.manage.Resources.ViewId.pin).setText(null)
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.errorMessage).text =
        getString(R.string.error_no_pin_consensus)
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.errorMessage).visibility = View.VISIBLE
  }

  private fun showPinEntry(view: View, state: PinCreationState.PinEntry) {
    bindPinEntry(view, state)
  }

  /**
   * Every state starts from this baseline. It also detaches the current pinWatcher, so a listener
   * from an earlier step never fires in a later one. It does not touch the submit button, title or
   * error message, and each show method sets those itself.
   */
  private fun hideAllForms() {
    getView()!!.findViewById<ConstraintLayout>(co.uk.evmeto.manage.Resources.ViewId.start_form).visibility = View.GONE
    getView()!!.findViewById<ConstraintLayout>(co.uk.evmeto.manage.Resources.ViewId.password_form).visibility = View.GONE
    getView()!!.findViewById<ConstraintLayout>(co.uk.evmeto.manage.Resources.ViewId.pin_form).visibility = View.GONE
    getView()!!.findViewById<ConstraintLayout>(co.uk.evmeto.manage.Resources.ViewId.success_form).visibility = View.GONE
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.forgotPassword).visibility = View.GONE
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.forgotUsername).visibility = View.GONE
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.forgotPin).visibility = View.GONE
    pinWatcher?.run {
      getView()!!.findViewById<PinEditText>(co.uk.evmeto.manage.Resources.ViewId.pin).removeTextChangedListener(pinWatcher)
    }
  }

  /**
   * Posts the reset-PIN title and shows the start form. Submit leads to presenter.showLoginScreen.
   */
  private fun showResetPin(view: View) {
    postMessage(view.context.getString(R.string.settings_menu_resetpin))
    hideAllForms()
    TransitionManager.beginDelayedTransition(getView()!!.findViewById(co.uk.evmeto.manage.Resources.ViewId.pin_config))
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.lockWarning).visibility = View.GONE
    getView()!!.findViewById<AppCompatTextView>(co.uk.evmeto.manage.Resources.ViewId.title).visibility = View.INVISIBLE
    getView()!!.findViewById<ConstraintLayout>(co.uk.evmeto.manage.Resources.ViewId.start_form).visibility = View.VISIBLE
    getView()!!.findViewById<Button>(co.uk.evmeto.manage.Resources.ViewId.submit).visibility = View.VISIBLE
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.errorMessage).visibility = View.GONE
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.introduction).text = view.context.getString(R.string.pin_introduction)
    getView()!!.findViewById<Button>(co.uk.evmeto.manage.Resources.ViewId.submit).text = view.context.getString(R.string.submit_create)
    getView()!!.findViewById<Button>(co.uk.evmeto.manage.Resources.ViewId.submit).setOnClickListener { presenter.showLoginScreen() }
    // Enabled explicitly, because onViewCreated and several other states leave the button
    // disabled.
    getView()!!.findViewById<Button>(co.uk.evmeto.manage.Resources.ViewId.submit).isEnabled = true
  }

  /**
   * When state.resetPassword is set, a dialog is shown that cannot be dismissed except through OK,
   * and OK finishes the activity. The login form is still built underneath it.
   */
  private fun bindLogin(view: View, state: PinCreationState.Login) {
    context?.run {
      if (state.resetPassword) {
        MaterialDialog.Builder(this)
          .theme(Theme.LIGHT)
          .title(R.string.pin_success_all_done)
          .content(R.string.pin_reset_password_done)
          .positiveText(android.R.string.ok)
          .cancelable(false).onPositive { _, _ ->
            activity?.finish()
          }
          .canceledOnTouchOutside(false)
          .show()
        presenter.trackForgotSuccessPage()
      }
    }
    hideAllForms()
    TransitionManager.beginDelayedTransition(getView()!!.findViewById(co.uk.evmeto.manage.Resources.ViewId.pin_config))
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.lockWarning).visibility = View.VISIBLE
    getView()!!.findViewById<AppCompatTextView>(co.uk.evmeto.manage.Resources.ViewId.title).visibility = View.INVISIBLE
    getView()!!.findViewById<ConstraintLayout>(co.uk.evmeto.manage.Resources.ViewId.password_form).visibility = View.VISIBLE
    getView()!!.findViewById<Button>(co.uk.evmeto.manage.Resources.ViewId.submit).visibility = View.VISIBLE
    getView()!!.findViewById<TextInputLayout>(co.uk.evmeto.manage.Resources.ViewId.password_layout).hint = getString(R.string.pin_password_hint)
    getView()!!.findViewById<TextInputEditText>(co.uk.evmeto.manage.Resources.ViewId.password).inputType = (InputType.TYPE_CLASS_TEXT or
        InputType.TYPE_TEXT_VARIATION_PASSWORD)
    // Only the credentials workflow shows a title, and pinRetriesExceeded picks which one.
    if (workflow == Workflow.WORKFLOW_CREDENTIALS) {
      getView()!!.findViewById<AppCompatTextView>(co.uk.evmeto.manage.Resources.ViewId.title).visibility = View.VISIBLE
      getView()!!.findViewById<AppCompatTextView>(co.uk.evmeto.manage.Resources.ViewId.title).text = if (pinRetriesExceeded)
        getString(R.string.credentials_title_pin_retries_exceeded)
      else getString(R.string.credentials_title)

    }
    getView()!!.findViewById<Button>(co.uk.evmeto.manage.Resources.ViewId.submit).text = view.context.getString(R.string.btn_submit)
    getView()!!.findViewById<Button>(co.uk.evmeto.manage.Resources.ViewId.submit).setOnClickListener {
      val usernameText = getView()!!.findViewById<TextInputEditText>(co.uk.evmeto.manage.Resources.ViewId.username).text.toString()
      val passwordText = getView()!!.findViewById<TextInputEditText>(co.uk.evmeto.manage.Resources.ViewId.password).text.toString()
      presenter.submitLogin(usernameText, passwordText, state.forgotPin)
      getView()!!.findViewById<TextInputEditText>(co.uk.evmeto.manage.Resources.ViewId.password).text?.clear()
      // The keyboard is hidden after submitting only on the forgot-PIN path. Otherwise it stays up
      // for a possible retry.
      if (state.forgotPin) {
        activity?.let {
          it.hideKeyboard()
        }
      }
    }
    getView()!!.findViewById<Button>(co.uk.evmeto.manage.Resources.ViewId.submit).isEnabled = false
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.forgotUsername).visibility = View.VISIBLE
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.forgotUsername).setOnClickListener {
      // Clearing the username fires the shared watcher, which disables submit before the presenter
      // handles the request.
      getView()!!.findViewById<TextInputEditText>(co.uk.evmeto.manage.Resources.ViewId.username).text?.clear()
      presenter.forgotUsername()
    }
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.forgotPassword).visibility = View.VISIBLE
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.forgotPassword).setOnClickListener {
      // Clearing the password likewise fires the watcher and disables submit.
      getView()!!.findViewById<TextInputEditText>(co.uk.evmeto.manage.Resources.ViewId.password).text?.clear()
      presenter.forgotPassword()
    }
    // The incorrect-credentials message appears only when isPinIncorrect is true and this is not
    // the forgot-PIN path.
    if (state.forgotPin || isPinIncorrect.not()) {
      getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.errorMessage).visibility = View.GONE
    } else {
      getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.errorMessage).visibility = View.VISIBLE
      getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.errorMessage).setText(R.string.pin_error_incorrect_credentials)
    }
    // Re-evaluates the submit button from the current field contents rather than waiting for an
    // edit. Example: with pin_form hidden, username "bob" and password "xy" already present, the
    // button is enabled at once despite the line that disabled it above.
    watcher.onTextChanged(null, 0, 0, 0)
    presenter.trackLoginPage()
  }

  /**
   * This dialog can be dismissed with back or an outside touch, and only OK finishes the screen.
   * The call returns immediately, so callers continue right after it.
   */
  private fun showSuspendedDialog() {
    context?.run {
      MaterialDialog.Builder(this)
        .theme(Theme.LIGHT)
        .title(R.string.pin_reset_password_suspended_title)
        .content(R.string.pin_reset_password_suspended_content)
        .positiveText(android.R.string.ok)
        .cancelable(true)
        .onPositive { _, _ ->
          finishScreen()
        }
        .canceledOnTouchOutside(true)
        .show()
    }
  }

  /**
   * Shows the PIN form with submit hidden. Four digits are passed to presenter.onPinEntered
   * together with state.uuid.
   */
  private fun bindPinEntry(view: View, state: PinCreationState.PinEntry) {
    hideAllForms()
    TransitionManager.beginDelayedTransition(getView()!!.findViewById(co.uk.evmeto.manage.Resources.ViewId.pin_config))
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.lockWarning).visibility = View.GONE
    getView()!!.findViewById<ConstraintLayout>(co.uk.evmeto.manage.Resources.ViewId.pin_form).visibility = View.VISIBLE
    getView()!!.findViewById<Button>(co.uk.evmeto.manage.Resources.ViewId.submit).visibility = View.GONE
    getView()!!.findViewById<Button>(co.uk.evmeto.manage.Resources.ViewId.submit).isEnabled = false
    getView()!!.findViewById<AppCompatTextView>(co.uk.evmeto.manage.Resources.ViewId.title).visibility = View.GONE
    getView()!!.findViewById<AppCompatTextView>(co.uk.evmeto.manage.Resources.ViewId.pinTitle).visibility = View.VISIBLE
    // A null uuid shows the forgot-PIN link, and any non-null uuid hides it.
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.forgotPin).visibility = if (state.uuid == null) View.VISIBLE else View.GONE
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.forgotPin).setOnClickListener { presenter.showLoginWithCredentials() }
    // Here isPinIncorrect shows the incorrect-PIN message, not the credentials one.
    if (isPinIncorrect) {
      getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.errorMessage).visibility = View.VISIBLE
      getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.errorMessage).setText(R.string.pin_error_incorrect_pin)
    } else {
      getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.errorMessage).visibility = View.GONE
    }
    // Create-PIN and credentials workflows each get their own title and tracking call. Manage-PIN
    // falls to the generic title and tracks nothing.
    when (workflow) {
      Workflow.WORKFLOW_CREATE_PIN -> {
        getView()!!.findViewById<AppCompatTextView>(co.uk.evmeto.manage.Resources.ViewId.pinTitle).text = view.context.getString(R.string.pin_success_create_flow_title)
        presenter.trackCreatePinPage()
      }
      Workflow.WORKFLOW_CREDENTIALS -> {
        getView()!!.findViewById<AppCompatTextView>(co.uk.evmeto.manage.Resources.ViewId.pinTitle).text = view
            .context.getString(R.string.pin_enter_pin_credential_workflow)
        presenter.trackPinEntryPage()
      }
      else -> {
        getView()!!.findViewById<AppCompatTextView>(co.uk.evmeto.manage.Resources.ViewId.pinTitle).text = view.context.getString(R.string.pin_enter_pin)
      }
    }
    pinWatcher = object : SimpleTextWatcher() {
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // As in the other PIN watchers, only an exact length of 4 submits.
        if (getView()!!.findViewById<PinEditText>(co.uk.evmeto.manage.Resources.ViewId.pin).text.toString().length == 4) {
          presenter.onPinEntered(getView()!!.findViewById<PinEditText>(co.uk.evmeto.manage.Resources.ViewId.pin).text.toString(), state.uuid)
        }
      }
    }
    getView()!!.findViewById<PinEditText>(co.uk.evmeto.manage.Resources.ViewId.pin).addTextChangedListener(pinWatcher)
    // The view may already be gone when the delayed focus request runs.
    AndroidSchedulers.mainThread().createWorker().schedule({ getView()?.findViewById<PinEditText>(co.uk.evmeto.manage.Resources.ViewId.pin)?.requestFocus() }, 250, TimeUnit.MILLISECONDS)
  }

  /**
   * Reuses the success form as a failure screen. The icon is an exclamation mark tinted red, and
   * Done calls presenter.goBack.
   */
  private fun showPinCreateFailure(view: View) {
    hideAllForms()
    TransitionManager.beginDelayedTransition(getView()!!.findViewById(co.uk.evmeto.manage.Resources.ViewId.pin_config))
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.lockWarning).visibility = View.GONE
    getView()!!.findViewById<ConstraintLayout>(co.uk.evmeto.manage.Resources.ViewId.success_form).visibility = View.VISIBLE
    getView()!!.findViewById<Button>(co.uk.evmeto.manage.Resources.ViewId.submit).visibility = View.VISIBLE
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.errorMessage).visibility = View.VISIBLE
    // With SRC_IN, every non-transparent pixel of the image takes the given colour.
    getView()!!.findViewById<ImageView>(co.uk.evmeto.manage.Resources.ViewId.successImage).setColorFilter(ContextCompat.getColor(view.context, R.color.warning_red), PorterDuff.Mode.SRC_IN)
    getView()!!.findViewById<ImageView>(co.uk.evmeto.manage.Resources.ViewId.successImage).setImageDrawable(
        IconicsDrawable(view
            .context).icon(FontAwesome.Icon.faw_exclamation).color(Color.WHITE).sizeDp(200))
    getView()!!.findViewById<Button>(co.uk.evmeto.manage.Resources.ViewId.submit).text = view.context.getString(R.string.pin_done)
    getView()!!.findViewById<Button>(co.uk.evmeto.manage.Resources.ViewId.submit).setOnClickListener { presenter.goBack() }
    getView()!!.findViewById<Button>(co.uk.evmeto.manage.Resources.ViewId.submit).isEnabled = true
    // The failure text is set after the message was made visible above, so it is filled in before
    // the frame is drawn.
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.errorMessage).text = getString(R.string.error_pin_creation_failed)
    activity?.let {
      it.hideKeyboard()
    }
  }

  /**
   * Shows the same form as the failure screen, but with a green check, Done going back, and a
   * tracking call.
   */
  private fun showPinCreateSuccess(view: View) {
    hideAllForms()
    getView()!!.findViewById<TextView>(co.uk.evmeto.manage.Resources.ViewId.lockWarning).visibility = View.GONE
    getView()!!.findViewById<ConstraintLayout>(co.uk.evmeto.manage.Resources.ViewId.success_form).visibility = View.VISIBLE
    getView()!!.findViewById<Button>(co.uk.evmeto.manage.Resources.ViewId.submit).visibility = View.VISIBLE
    TransitionManager.beginDelayedTransition(getView()!!.findViewById(co.uk.evmeto.manage.Resources.ViewId.pin_config))
    getView()!!.findViewById<ImageView>(co.uk.evmeto.manage.Resources.ViewId.successImage).setColorFilter(ContextCompat.getColor(view.context, R.color.success_green), PorterDuff.Mode.SRC_IN)
    getView()!!.findViewById<ImageView>(co.uk.evmeto.manage.Resources.ViewId.successImage).setImageDrawable(
        IconicsDrawable(view
            .context).icon(FontAwesome.Icon.faw_check).color(Color.WHITE).sizeDp(200))
    getView()!!.findViewById<Button>(co.uk.evmeto.manage.Resources.ViewId.submit).text = view.context.getString(R.string.pin_done)
    getView()!!.findViewById<Button>(co.uk.evmeto.manage.Resources.ViewId.submit).setOnClickListener { presenter.goBack() }
    getView()!!.findViewById<Button>(co.uk.evmeto.manage.Resources.ViewId.submit).isEnabled = true
    activity?.let {
      it.hideKeyboard()
    }
    presenter.trackPinCreated()
  }

  /**
   * Also used by the OK button of the suspended-account dialog.
   */
  override fun finishScreen() {
    activity?.finish()
  }

  companion object {
    /**
     * The saved JSON of the state and its concrete class name are stored as a pair under these two
     * keys.
     */
    const val STATE_JSON = "state_json"
    const val STATE_CLASSNAME = "state_classname"
    /**
     * isPinIncorrect is stored under incorrect_credentials and pinRetriesExceeded under
     * pin_reties_exceeded; the view properties of the same names read them back.
     */
    fun newInstance(
      workflow: Workflow,
      isPinIncorrect: Boolean,
      pinRetriesExceeded: Boolean,
      forgotPin: Boolean): PinFragment {
      val args = Bundle()
      val fragment = PinFragment()
      // The workflow is stored by its constant name, which the workflow property turns back into
      // the enum with valueOf.
      args.putString("arg_workflow", workflow.name)
      args.putBoolean("incorrect_credentials", isPinIncorrect)
      args.putBoolean("pin_reties_exceeded", pinRetriesExceeded)
      args.putBoolean("forgot_pin", forgotPin)
      fragment.arguments = args
      return fragment
    }

    /**
     * username and password are stored under the keys that username and password read back.
     */
    fun newInstance(workflow: Workflow, username: String?, password: String?): PinFragment {
      // A null username or password is stored as null and read back as an empty string through
      // orEmpty. The flags are not set, so they read back as false.
      val args = Bundle()
      val fragment = PinFragment()
      args.putString("arg_workflow", workflow.name)
      args.putString("username", username)
      args.putString("password", password)
      fragment.arguments = args
      return fragment
    }

    /**
     * bindLogin checks only WORKFLOW_CREDENTIALS, and bindPinEntry picks its title per value.
     * WORKFLOW_MANAGE_PIN is also the default when no workflow argument exists.
     */
    enum class Workflow {
      WORKFLOW_CREDENTIALS,
      WORKFLOW_MANAGE_PIN,
      WORKFLOW_CREATE_PIN
    }
  }
}
