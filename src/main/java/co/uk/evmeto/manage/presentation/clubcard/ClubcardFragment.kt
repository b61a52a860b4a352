/*
 * Shows a Clubcard screen that draws one of three states from a fragment-scoped view model and
 * passes button taps to an injected presenter. Once the view exists, the fragment starts observing
 * the state, hides and disables the submit button, and then attaches itself to the presenter,
 * which posts states back through the view model. When the view is destroyed, the fragment
 * detaches from the presenter and removes its observers. Each state handler rewrites the intro
 * text and the submit button, and shows the button only to master holders. Adding and changing a
 * card both end in an SMS intent built from string resources.
 */
package co.uk.evmeto.manage.presentation.clubcard

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.log.Logger
import co.uk.evmeto.manage.Resources
import co.uk.evmeto.manage.app.util.Navigator
import co.uk.evmeto.manage.app.util.UrlLauncher
import co.uk.evmeto.manage.app.model.ClubcardState
import co.uk.evmeto.manage.presentation.base.BaseFragment
import co.uk.evmeto.manage.presentation.clubcard.ClubcardContract.Presenter
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import uk.co.evmeto.android.R

class ClubcardFragment : BaseFragment(), ClubcardContract.View {

    @Inject
    lateinit var presenter: Presenter

    @Inject
    lateinit var navigationManager: Navigator

    @Inject
    lateinit var actionManager: UrlLauncher

    companion object {
        fun newInstance() = ClubcardFragment()
    }

    /**
     * The model is looked up on every access, but ViewModelProviders returns the same instance for
     * this fragment, so the presenter and the observer share one state.
     */
    override val viewModel: ClubcardViewModel
        get() = ViewModelProviders.of(this)
                .get(ClubcardViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fields are injected before super.onCreate, so the presenter and helpers are set before
        // any later lifecycle step reads them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_clubcard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        postMessage(view.context.getString(R.string.more_menu_clubcard))

        with(viewModel) {
            // The owner is the fragment, not its view, so this observer outlives a destroyed view;
            // onDestroyView removes it so a recreated view does not add a second one.
            state.observe(this@ClubcardFragment, Observer { it: ClubcardState? ->
                when (it) {
                    is ClubcardState.Loading -> showLoading(view)
                    is ClubcardState.HasCard -> showHasCard(view, it)
                    is ClubcardState.NoCard -> showNoCard(view, it)
                    // Null is the value before anything has been posted, and it draws nothing.
                    null -> {}
                }
            })
        }

        // Submit starts hidden, unclickable and at 25% opacity, with no error message, until a
        // HasCard or NoCard state sets it up.
        getView()!!.findViewById<Button>(Resources.ViewId.submit).visibility = View.GONE
        getView()!!.findViewById<TextView>(Resources.ViewId.errorMessage).visibility = View.GONE
        getView()!!.findViewById<Button>(Resources.ViewId.submit).isClickable = false
        getView()!!.findViewById<Button>(Resources.ViewId.submit).alpha = 0.25f
        // Attaching comes last, so the observer and the control defaults are in place before the
        // presenter posts Loading.
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        viewModel.state.removeObservers(this)
    }

    override fun openSms() {
        // The sms scheme, with the resource number as its scheme-specific part, targets a
        // messaging app, and the prefilled text travels in the sms_body extra.
        val uri = Uri.fromParts("sms", getString(R.string.clubcard_sms_number), null)
        val smsIntent = Intent(Intent.ACTION_VIEW, uri)
        smsIntent.putExtra("sms_body", getString(R.string.clubcard_sms_body))
        // With no context, as when the fragment is detached, nothing is sent; if no app handles
        // the intent, the error is only logged and the user sees nothing.
        context?.let { ctx ->
            try {
                ctx.startActivity(smsIntent)
            } catch (e: ActivityNotFoundException) {
                Logger.error(e)
            }
        }

    }

    private fun showLoading(view: View) {
        // Hiding and then showing main_form leaves it visible; the intro shows the loading text
        // and submit stays hidden.
        hideMainForm()
        getView()!!.findViewById<ConstraintLayout>(Resources.ViewId.main_form).visibility = View.VISIBLE
        getView()!!.findViewById<TextView>(Resources.ViewId.introduction).text = view.context.getString(R.string.submit_loading_clubcard)
        getView()!!.findViewById<Button>(Resources.ViewId.submit).visibility = View.GONE
    }

    private fun showHasCard(view: View, card: ClubcardState.HasCard) {
        hideMainForm()
        getView()!!.findViewById<ConstraintLayout>(Resources.ViewId.main_form).visibility = View.VISIBLE
        // Only the masked number is formatted into the intro, and the click listener below passes
        // that same number to changeCard.
        getView()!!.findViewById<TextView>(Resources.ViewId.introduction).text = view.context.getString(R.string.clubcard_card_intro, card.maskedClubcardNumber)
        getView()!!.findViewById<Button>(Resources.ViewId.submit).text = view.context.getString(R.string.submit_change_card)
        getView()!!.findViewById<Button>(Resources.ViewId.submit).isClickable = true
        getView()!!.findViewById<Button>(Resources.ViewId.submit).alpha = 1f
        // A holder without a master subscription sees the intro but no button; each new state
        // replaces the previous click listener.
        getView()!!.findViewById<Button>(Resources.ViewId.submit).visibility = if(card.isMaster) View.VISIBLE else View.GONE

        getView()!!.findViewById<Button>(Resources.ViewId.submit)
                .setOnClickListener { presenter.changeCard(card.maskedClubcardNumber) }
    }

    private fun showNoCard(view: View, it: ClubcardState.NoCard) {
        hideMainForm()
        getView()!!.findViewById<ConstraintLayout>(Resources.ViewId.main_form).visibility = View.VISIBLE
        getView()!!.findViewById<TextView>(Resources.ViewId.introduction).text = view.context.getString(R.string.clubcard_no_card_intro)
        getView()!!.findViewById<Button>(Resources.ViewId.submit).text = view.context.getString(R.string.submit_link_card)
        getView()!!.findViewById<Button>(Resources.ViewId.submit).isClickable = true
        getView()!!.findViewById<Button>(Resources.ViewId.submit).alpha = 1f
        // This mirrors HasCard but shows no number, and a tap calls addCard instead of changeCard.
        getView()!!.findViewById<Button>(Resources.ViewId.submit).visibility = if(it.isMaster) View.VISIBLE else View.GONE
        getView()!!.findViewById<Button>(Resources.ViewId.submit)
                .setOnClickListener { presenter.addCard() }
    }

    private fun hideMainForm() {
        getView()!!.findViewById<ConstraintLayout>(Resources.ViewId.main_form).visibility = View.GONE
    }
}
