/*
 * Lets the user pick one bundle from a list for a single bundle group type (safety buffer,
 * monthly, one-off or family perks), choose when it starts, and submit the change through the
 * presenter. The arguments written by newInstance set the layout type, the title and the view
 * model's allowedAction and groupType. The view model's bundleItem is then observed, and the
 * groupie Section is filled with OptionItem rows. Highlighting a row resets the start-option radio
 * buttons and recomputes whether submit is enabled; submit hands the highlighted bundle and the
 * checked start option to presenter.onBundleChosen. The presenter answers through the view methods
 * with warnings, errors or success, and credential screens started for result feed their data back
 * into the view model's changeBody, which is also kept across saved state as JSON.
 */
package co.uk.evmeto.manage.presentation.bundleSelect

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.Html
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import co.uk.evmeto.manage.Resources
import co.uk.evmeto.manage.app.util.Navigator
import co.uk.evmeto.manage.app.ui.showPromptDialog
import co.uk.evmeto.manage.app.ui.PromptState
import co.uk.evmeto.manage.net.tesco.models.Accountsv1subscriptionsbundlesmpn_bundle_group
import co.uk.evmeto.manage.net.tesco.models.Accountsv1subscriptionsbundlesmpn_user_credentials
import co.uk.evmeto.manage.net.tesco.models.AllowancesResponse
import co.uk.evmeto.manage.net.tesco.models.BundlesResponse_bundles
import co.uk.evmeto.manage.net.tesco.models.BundlesResponse_groups
import co.uk.evmeto.manage.net.tesco.models.BundlesResponse_safety_buffer_temporary
import co.uk.evmeto.manage.net.tesco.models.Change_bundles_body
import co.uk.evmeto.manage.net.tesco.models.ErrorCodeEnum
import co.uk.evmeto.manage.net.tesco.models.ErrorResponseError
import co.uk.evmeto.manage.net.tesco.models.ErrorResponseWarning
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_bundles
import co.uk.evmeto.manage.net.tesco.models.WarningCodeEnum
import co.uk.evmeto.manage.net.tesco.models.amountFormatted
import co.uk.evmeto.manage.net.tesco.models.expiryDate
import co.uk.evmeto.manage.net.tesco.models.expiryDateFormatted
import co.uk.evmeto.manage.net.tesco.models.extraChargesFormatted
import co.uk.evmeto.manage.net.tesco.models.codeEnum
import co.uk.evmeto.manage.net.tesco.models.hasTemporary
import co.uk.evmeto.manage.net.tesco.models.priceFormatted
import co.uk.evmeto.manage.net.tesco.models.toHeading
import co.uk.evmeto.manage.presentation.base.BaseFragment
import co.uk.evmeto.manage.presentation.base.PresenterLifecycleListener
import co.uk.evmeto.manage.presentation.credentials.CredentialsActivity

import com.google.firebase.crash.FirebaseCrash
import com.google.gson.Gson
import com.mikepenz.fontawesome_typeface_library.FontAwesome

import dagger.android.support.AndroidSupportInjection


import javax.inject.Inject

import org.joda.time.DateTime
import org.joda.time.Days

import uk.co.evmeto.android.R

/**
 * View side of BundleSelectContract. The presenter is bound to the fragment's lifecycle in
 * onCreate, and the companion object exposes private members and shared messages to helper classes
 * that receive the fragment.
 */
class BundleSelectFragment : BaseFragment(), BundleSelectContract.BundleSelectView {
    @Inject lateinit var presenter: BundleSelectContract.BundleSelectPresenter

    @Inject lateinit var navigationManager: Navigator

    /**
     * Read from the "tab_index" argument in onViewCreated. switchToTab uses it to pop back to the
     * tab the user came from.
     */
    private var tabIndex: Int = 0

    /**
     * Kept only while the fragment is attached and cleared in onDetach.
     */
    private var lifecycleListener: PresenterLifecycleListener<BundleSelectContract.BundleSelectView, out BundleSelectContract.BundleSelectPresenter>? = null

    override val showsBottomBar: Boolean
        get() = false

    /**
     * Holds exactly one Section, added in onCreate. Every loop below casts each row of that
     * section to OptionItem, so only OptionItem rows may be put into it.
     */
    private val groupAdapter = com.xwray.groupie.GroupAdapter<com.xwray.groupie.ViewHolder>()
    private val section = com.xwray.groupie.Section()

    /**
     * Starts as Grid and is replaced by the "list_type" argument in onCreate.
     */
    private var listType: ListType = ListType.Grid

    companion object {
        /**
         * Only SAFETY_BUFFER gets the grid layout; every other type, for example MONTHLY, is
         * stored as List. Enums are stored by name and read back with valueOf, so renaming a
         * constant breaks fragments that are being restored.
         */
        fun newInstance(bundleType: BundlesResponse_groups.TypeEnum,
                        allowedAction: TariffResponse_bundles.Allowed_actionEnum,
                        tabIndex: Int): BundleSelectFragment {
            val listType = when(bundleType) {
                BundlesResponse_groups.TypeEnum.SAFETY_BUFFER -> ListType.Grid
                else -> ListType.List
            }

            return BundleSelectFragment().apply {
                arguments = Bundle().apply {
                    putString("bundle_type", bundleType.name)
                    putString("allowed_action", allowedAction.name)
                    putString("list_type", listType.name)
                    putInt("tab_index", tabIndex)
                }
            }
        }

        /**
         * Builds a synthetic MONTHLY row with an empty code, the remove_monthly_data label,
         * current false and NEXT_BILL_DATE as its only start option. Every other type gives null.
         * With a null context the label is an empty string.
         */
        fun createMonthlyBundle(fragment: BundleSelectFragment,
                                bundleType: BundlesResponse_groups.TypeEnum, context: Context?): BundlesResponse_bundles? {
            return when(bundleType) {
                BundlesResponse_groups.TypeEnum.MONTHLY -> {
                    BundlesResponse_bundles(code = "",
                                            label = context?.getString(R.string.remove_monthly_data) ?: "",
                                            current = false,
                                            start_options = arrayOf(BundlesResponse_bundles.Start_optionsEnum.NEXT_BILL_DATE))
                }
                else -> null
            }
        }

        fun getSection(fragment: BundleSelectFragment) = fragment.section

        /**
         * Chooses the explanatory text from the group type in viewData and the allowed action. A
         * null viewData, or a type that is not listed, yields an empty string. Placeholders that
         * cannot be filled are shown as "_".
         */
        fun getChangeMessage(fragment: BundleSelectFragment, action: TariffResponse_bundles.Allowed_actionEnum, viewData: BundleViewData?): String {
            return when (viewData?.group?.type) {
                BundlesResponse_groups.TypeEnum.MONTHLY -> {
                    when (action) {
                        TariffResponse_bundles.Allowed_actionEnum.ADD -> {
                            fragment.context?.getString(
                                    R.string.monthly_data_add_message, viewData!!.allowances.expiryDateFormatted())

                        }
                        else -> {
                            // The label and price come from the first bundle whose current flag is
                            // true, so the group must contain a current bundle at this point.
                            fragment.context?.getString(
                                    R.string.monthly_data_change_message, viewData!!.group!!.bundles.first { it.current }.label, viewData.group!!.bundles.first { it.current }.priceFormatted(), viewData.allowances.expiryDateFormatted())
                        }
                    }
                }
                // Checks in this order: a temporary buffer that is present and hasTemporary; a
                // long-term amount equal to zero (signum 0); the ADD action; otherwise the plain
                // change text with the long-term amount. For example, a long-term amount of 0 with
                // no temporary entry gives the zero bill cap message even when the action is ADD.
                BundlesResponse_groups.TypeEnum.SAFETY_BUFFER -> {
                    if (viewData!!.bundlesResponse.safety_buffer?.temporary != null
                        && viewData.bundlesResponse.safety_buffer?.let { it.hasTemporary() } ?: false) {
                        val allowances = viewData.allowances

                        val safetyBuffer = viewData.bundlesResponse.safety_buffer

                        // Both temporary variants show the long-term heading in lower case, the
                        // expiry date and the extra charges. Only the variant for other statuses
                        // adds the temporary amount.
                        if (safetyBuffer?.temporary?.status == BundlesResponse_safety_buffer_temporary.StatusEnum.NO_SAFETY_BUFFER) {
                            fragment.context?.getString(
                                    R.string.safety_buffer_change_message_with_temp_no_safety_buffer,
                                    fragment.context?.let { safetyBuffer?.long_term?.toHeading(it)?.toLowerCase() } ?: "_",
                                    allowances.expiryDateFormatted(),
                                    allowances.charges?.extraChargesFormatted() ?: "_"
                            ) ?: "_"
                        } else {
                            fragment.context?.getString(
                                    R.string.safety_buffer_change_message_with_temp,
                                    safetyBuffer?.temporary?.amountFormatted() ?: "_",
                                    fragment.context?.let { safetyBuffer?.long_term?.toHeading(it)?.toLowerCase() } ?: "_",
                                    allowances.expiryDateFormatted(),
                                    allowances.charges?.extraChargesFormatted() ?: "_"
                            ) ?: "_"
                        }
                    } else if (viewData.bundlesResponse.safety_buffer?.long_term?.amount?.signum() == 0) {
                        fragment.context?.getString(
                                R.string.safety_buffer_change_message_zero_bill_cap,
                                viewData.allowances.charges?.extraChargesFormatted() ?: "_"
                                )
                    } else if (action == TariffResponse_bundles.Allowed_actionEnum.ADD) {
                        fragment.context?.getString(R.string.safety_buffer_add_message)
                    } else {
                        fragment.context?.getString(
                                R.string.safety_buffer_change_message,
                                viewData.bundlesResponse.safety_buffer?.long_term?.amountFormatted() ?: "_",
                                viewData.allowances.charges?.extraChargesFormatted() ?: "_"
                        )
                    }
                }
                // One-off uses the same message whether the action is add or change.
                BundlesResponse_groups.TypeEnum.ONE_OFF -> {
                    fragment.context?.getString(
                            R.string.one_off_add_message, viewData!!.allowances.expiryDateFormatted())
                }
                BundlesResponse_groups.TypeEnum.FAMILY_PERKS -> {
                    when (action) {
                        TariffResponse_bundles.Allowed_actionEnum.ADD -> {
                            fragment.context?.getString(
                                    R.string.family_perk_add_message)
                        }
                        else -> {
                            fragment.context?.getString(
                                    R.string.family_perk_change_message, viewData!!.allowances.expiryDateFormatted())
                        }
                    }
                }
                else -> ""
            } as String
        }

        /**
         * This and the similar wrappers below let collaborators reach the fragment's private
         * methods and fields.
         */
        fun scrollToOptionOf(fragment: BundleSelectFragment, item: OptionItem) {
            return fragment.scrollToOption(item)
        }

        fun getGroupAdapter(fragment: BundleSelectFragment) = fragment.groupAdapter

        fun updateStartOptionsOf(fragment: BundleSelectFragment, item: OptionItem?) {
            return fragment.updateStartOptions(item)
        }

        /**
         * Reads the three radio buttons in a fixed order: immediate, then next bill date, then
         * temp. If none is checked the result is null, and that null is passed on as the start
         * option. requireView throws if the view does not exist.
         */
        fun getSelectedStartOption(fragment: BundleSelectFragment): Change_bundles_body.Start_optionEnum? {
            return when {
                fragment.requireView().findViewById<RadioButton>(Resources.ViewId.immediate).isChecked ->
                    Change_bundles_body.Start_optionEnum.IMMEDIATE
                fragment.requireView().findViewById<RadioButton>(Resources.ViewId.next_bill_date).isChecked ->
                    Change_bundles_body.Start_optionEnum.NEXT_BILL_DATE
                fragment.requireView().findViewById<RadioButton>(Resources.ViewId.temp).isChecked ->
                    Change_bundles_body.Start_optionEnum.TEMP
                else -> null
            }
        }

        fun updateSubmitButtonOf(fragment: BundleSelectFragment, item: OptionItem?) {
            return fragment.updateSubmitButton(item)
        }

        /**
         * ONE_OFF and MONTHLY get their own text; any other type, including null, gets the generic
         * one. OK goes through DialogRetryListener with the same message resource. Nothing is
         * shown when the context is null.
         */
        fun showUnavailableDialog(fragment: BundleSelectFragment, bundleType: BundlesResponse_groups.TypeEnum?) {

            val messageRes = when(bundleType) {
                BundlesResponse_groups.TypeEnum.ONE_OFF -> R.string.one_off_unavailable_message
                BundlesResponse_groups.TypeEnum.MONTHLY -> R.string.monthly_data_unavailable_message
                else -> R.string.bundle_unavailable_message
            }

            fragment.context?.let {
                com.afollestad.materialdialogs.MaterialDialog.Builder(it).theme(com.afollestad.materialdialogs.Theme.LIGHT)
                    .title(R.string.sorry_title).content(messageRes).positiveText(android.R.string.ok).autoDismiss(true)
                    .onPositive(DialogRetryListener(fragment, messageRes)).show()
            }
        }

        /**
         * Supplies both the toolbar title and the title extra given to the credential screens.
         */
        private fun getTitleResId(bundleType: BundlesResponse_groups.TypeEnum): Int {
            return when(bundleType) {
                BundlesResponse_groups.TypeEnum.SAFETY_BUFFER -> R.string.safety_buffer_title
                BundlesResponse_groups.TypeEnum.ONE_OFF -> R.string.one_off_title
                BundlesResponse_groups.TypeEnum.FAMILY_PERKS -> R.string.family_perk_title
                BundlesResponse_groups.TypeEnum.MONTHLY -> R.string.monthly_data_title
                else -> R.string.bundles_heading
            }
        }

        /**
         * A null bundle, or a bundle with no start_options, allows every option. Otherwise only
         * the listed ones are allowed. For example, [NEXT_BILL_DATE] enables next bill date and
         * disables immediate and temp.
         */
        private fun isStartOptionAllowed(responseBundles: BundlesResponse_bundles?,
                                         startOption: BundlesResponse_bundles.Start_optionsEnum): Boolean {

            return responseBundles?.start_options?.contains(startOption) ?: true
        }

        /**
         * Saved-state key shared by onSaveInstanceState and onViewStateRestored.
         */
        private var changeJsonKey = "bundle_change_json"

        enum class ListType {
            Grid, List;
        }
    }

    /**
     * Injection runs before super.onCreate so the injected fields exist during setup. The section
     * is added here because onCreate runs once per instance while the view may be recreated. The
     * "list_type" argument must be present, as newInstance guarantees.
     */
    override fun onCreate(bundle: Bundle?) {
        AndroidSupportInjection.inject(this)

        groupAdapter.add(section)

        arguments?.let {
            listType = ListType.valueOf(it.getString("list_type"))
        }

        super.onCreate(bundle)

        // Created after super.onCreate from the fragment's lifecycle, the fragment as view, and
        // the injected presenter.
        lifecycleListener = PresenterLifecycleListener(lifecycle, this, presenter)
    }

    /**
     * If obtaining the view model throws IllegalStateException, the error is reported and null is
     * returned. That is why every caller in this class treats the view model as optional.
     */
    override fun getViewModel(): BundleSelectViewModel? {
        return try {
            ViewModelProviders.of(this).get(BundleSelectViewModel::class.java)
        } catch (e: IllegalStateException) {
            FirebaseCrash.report(Exception("Unable to get viewModel", e));
            null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bundle_select, group, false)
    }

    /**
     * The options panel's tag tells the two layouts apart: "bottom_sheet", or inline. The boolean
     * given to either layout manager is true only for the inline layout.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        requireView().findViewById<RecyclerView>(Resources.ViewId.bundles).adapter = groupAdapter

        when(listType) {
            ListType.Grid -> requireView().findViewById<RecyclerView>(Resources.ViewId.bundles).layoutManager =
                    BundleGridLayoutManager(requireContext(), 3, requireView().findViewById<LinearLayout>(Resources.ViewId.options).tag != "bottom_sheet")
            ListType.List -> requireView().findViewById<RecyclerView>(Resources.ViewId.bundles).layoutManager =
                    BundleLinearLayoutManager(requireContext(), requireView().findViewById<LinearLayout>(Resources.ViewId.options).tag != "bottom_sheet")
        }

        (requireView().findViewById<RecyclerView>(Resources.ViewId.bundles).itemAnimator as SimpleItemAnimator).apply {
            setSupportsChangeAnimations(false)
        }

        // allowedAction and groupType are stored in the view model before bundleItem is observed.
        // Nothing in this block runs when there is no view model.
        getViewModel()?.let { vm ->
            arguments?.let { args ->
                val bundleType = BundlesResponse_groups.TypeEnum.valueOf(args.getString("bundle_type"))
                val allowedAction = TariffResponse_bundles.Allowed_actionEnum.valueOf(args.getString("allowed_action"))

                tabIndex = args.getInt("tab_index")

                vm.allowedAction.value = allowedAction
                vm.groupType.value = bundleType

                postMessage(getString(getTitleResId(bundleType)))
                // In the inline layout the options panel is visible only for SAFETY_BUFFER. In the
                // bottom-sheet layout it is left alone here, and showBundleItem reveals it later.
                if (requireView().findViewById<LinearLayout>(Resources.ViewId.options).tag != "bottom_sheet") {
                    requireView().findViewById<LinearLayout>(Resources.ViewId.options).visibility =
                            if (bundleType == BundlesResponse_groups.TypeEnum.SAFETY_BUFFER) View.VISIBLE else View.GONE
                }

                // The terms checkbox is shown only for FAMILY_PERKS. Its HTML text has links,
                // which LinkCallbackMovementMethod routes to BundleSearchCallback.
                requireView().findViewById<CheckBox>(Resources.ViewId.terms).visibility =
                        if (bundleType != BundlesResponse_groups.TypeEnum.FAMILY_PERKS) View.GONE else View.VISIBLE

                requireView().findViewById<CheckBox>(Resources.ViewId.terms).text =
                        Html.fromHtml(getString(R.string.family_perk_terms_and_conditions))

                requireView().findViewById<CheckBox>(Resources.ViewId.terms).movementMethod =
                        LinkCallbackMovementMethod(BundleSearchCallback(vm, this))
            }

            // Observed with the fragment as lifecycle owner; onDestroyView removes the observer
            // again.
            vm.bundleItem.observe(this, BundleSelectObserver(vm, this))
        }

        arguments?.let { args ->
            val bundleType = BundlesResponse_groups.TypeEnum.valueOf(args.getString("bundle_type"))

            // For safety buffer, submit needs a checked start option. Clicking any of the three
            // radio buttons therefore recomputes the submit state for the highlighted row.
            if (bundleType == BundlesResponse_groups.TypeEnum.SAFETY_BUFFER) {
                val onStartOptionClick: (View) -> Unit = {
                    for (index in 0 until section.itemCount) {
                        val item = section.getItem(index) as OptionItem
                        if (item.highlighted) {
                            updateSubmitButton(item)
                            break
                        }
                    }
                }

                requireView().findViewById<RadioButton>(Resources.ViewId.temp)
                        .setOnClickListener(onStartOptionClick)

                requireView().findViewById<RadioButton>(Resources.ViewId.next_bill_date)
                        .setOnClickListener(onStartOptionClick)

                requireView().findViewById<RadioButton>(Resources.ViewId.immediate)
                        .setOnClickListener(onStartOptionClick)
            }
        }

        // Uses the first highlighted row together with the group from the view model's current
        // bundleItem, which must be non-null and have a group. If no row is highlighted, the click
        // does nothing.
        requireView().findViewById<Button>(Resources.ViewId.button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                for (index in 0 until section.itemCount) {
                    val item = section.getItem(index) as OptionItem
                    if (!item.highlighted) {
                        continue
                    }

                    getViewModel()?.let { vm ->
                        presenter.onBundleChosen(vm.bundleItem.value!!.group!!,
                                item.bundle,
                                getSelectedStartOption(this@BundleSelectFragment))
                    }
                    break
                }
            }
        })

        // FAMILY_PERKS requires the terms to be ticked, so any change to the checkbox recomputes
        // the submit state for the highlighted row.
        requireView().findViewById<CheckBox>(Resources.ViewId.terms).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                for (index in 0 until section.itemCount) {
                    val item = section.getItem(index) as OptionItem
                    if (item.highlighted) {
                        updateSubmitButton(item)
                        break
                    }
                }
            }
        })
    }

    /**
     * In the bottom-sheet layout the scroll happens 500 ms later on the NestedScrollView, by the
     * vertical distance in window coordinates between the scroll view and the row's child. For
     * example, a row at y 900 and a scroll view at y 200 scroll by 700. Any throwable in that
     * delayed block is reported, not rethrown. The inline layout scrolls the RecyclerView straight
     * to the adapter position.
     */
    private fun scrollToOption(item: OptionItem) {
        if (view?.findViewById<LinearLayout>(Resources.ViewId.options)?.tag == "bottom_sheet") {
            view?.findViewById<NestedScrollView>(Resources.ViewId.scroll)?.postDelayed({
                try {
                    val position = groupAdapter.getAdapterPosition(item)

                    // Scrolls by the distance between the item and the top of the scroll view.
                    if (view?.findViewById<RecyclerView>(Resources.ViewId.bundles) != null) {
                        val child = view?.findViewById<RecyclerView>(Resources.ViewId.bundles)?.getChildAt(position)
                        val itemLocation = IntArray(2)
                        val scrollLocation = IntArray(2)
                        child?.getLocationInWindow(itemLocation)

                        view?.findViewById<NestedScrollView>(Resources.ViewId.scroll)
                            ?.getLocationInWindow(scrollLocation)
                        view?.findViewById<NestedScrollView>(Resources.ViewId.scroll)
                            ?.smoothScrollBy(0, itemLocation[1] - scrollLocation[1])
                    }
                } catch (t: Throwable) {
                    FirebaseCrash.report(t)
                }
            }, 500)
        } else {
            val position = groupAdapter.getAdapterPosition(item)
            view?.findViewById<RecyclerView>(Resources.ViewId.bundles)?.scrollToPosition(position)
        }
    }

    /**
     * Choosing the row that is already highlighted leaves the highlight, the radio choices and the
     * submit state unchanged. A new row becomes the only highlighted row, every row is rebound,
     * the start options are reset and submit is recomputed. Scrolling happens in both cases.
     */
    override fun showBundleItem(item: OptionItem) {
        if (!item.highlighted) {
            val items = (0 until section.itemCount).map { index -> section.getItem(index) as OptionItem }

            items.forEach { option ->
                option.highlighted = option == item
            }

            groupAdapter.notifyItemRangeChanged(0, groupAdapter.itemCount)

            updateStartOptions(item)
            updateSubmitButton(item)
        }

        // The bottom-sheet layout reveals its options panel only once a safety-buffer row is
        // chosen.
        if (requireView().findViewById<LinearLayout>(Resources.ViewId.options).tag == "bottom_sheet" &&
            item.group.type == BundlesResponse_groups.TypeEnum.SAFETY_BUFFER) {
            requireView().findViewById<LinearLayout>(Resources.ViewId.options).visibility = View.VISIBLE
        }

        scrollToOption(item)
    }

    /**
     * Pops back to the stored tab with the navigator's animated option.
     */
    override fun switchToTab() {
        navigationManager.popFragment(tabIndex, Navigator.getOptionAnimated())
    }

    /**
     * Enables each radio button according to isStartOptionAllowed and clears the current check.
     * Then, only when the bundle lists exactly one start option, that option is checked. For
     * example, [TEMP] leaves temp enabled and checked, while [IMMEDIATE, NEXT_BILL_DATE] enables
     * both and checks neither. A null item enables all three and checks none.
     */
    private fun updateStartOptions(item: OptionItem?) {
        requireView().findViewById<RadioButton>(Resources.ViewId.immediate).isEnabled =
                isStartOptionAllowed(item?.bundle, BundlesResponse_bundles.Start_optionsEnum.IMMEDIATE)

        requireView().findViewById<RadioButton>(Resources.ViewId.next_bill_date).isEnabled =
                isStartOptionAllowed(item?.bundle, BundlesResponse_bundles.Start_optionsEnum.NEXT_BILL_DATE)

        requireView().findViewById<RadioButton>(Resources.ViewId.temp).isEnabled =
                isStartOptionAllowed(item?.bundle, BundlesResponse_bundles.Start_optionsEnum.TEMP)

        requireView().findViewById<RadioGroup>(Resources.ViewId.radioGroup).clearCheck()

        when (item?.bundle?.start_options?.size) {
            1 -> {
                when(item!!.bundle!!.start_options!![0]) {
                    BundlesResponse_bundles.Start_optionsEnum.IMMEDIATE ->
                        requireView().findViewById<RadioButton>(Resources.ViewId.immediate).isChecked = true
                    BundlesResponse_bundles.Start_optionsEnum.TEMP ->
                        requireView().findViewById<RadioButton>(Resources.ViewId.temp).isChecked = true
                    BundlesResponse_bundles.Start_optionsEnum.NEXT_BILL_DATE ->
                        requireView().findViewById<RadioButton>(Resources.ViewId.next_bill_date).isChecked = true
                    else -> {}
                }
            }
            else -> {}
        }
    }

    /**
     * Submit is disabled for a null item or for the current bundle; item.bundle must be non-null
     * here. Otherwise SAFETY_BUFFER needs one radio button checked, and FAMILY_PERKS needs the
     * terms ticked. Any other type is enabled. For example, a safety-buffer row with temp checked
     * enables the button.
     */
    private fun updateSubmitButton(item: OptionItem?) {
        val termsAccepted = if (item?.group?.type == BundlesResponse_groups.TypeEnum.FAMILY_PERKS) {
            requireView().findViewById<CheckBox>(Resources.ViewId.terms).isChecked
        } else {
            true
        }

        val enabled = if (item == null || item.bundle!!.current) {
            false
        } else {
            item.group.type.let {
                (it != BundlesResponse_groups.TypeEnum.SAFETY_BUFFER ||
                        requireView().findViewById<RadioButton>(Resources.ViewId.immediate).isChecked ||
                        requireView().findViewById<RadioButton>(Resources.ViewId.next_bill_date).isChecked ||
                        requireView().findViewById<RadioButton>(Resources.ViewId.temp).isChecked ) && termsAccepted
            }
        }

        requireView().findViewById<Button>(Resources.ViewId.button).isEnabled = enabled
    }

    /**
     * groupAdapter is a fragment field and outlives the view, so it is detached from the
     * RecyclerView, and the bundleItem observers are removed.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        requireView().findViewById<RecyclerView>(Resources.ViewId.bundles).adapter = null

        getViewModel()?.bundleItem?.removeObservers(this)
    }

    override fun onDetach() {
        super.onDetach()
        lifecycleListener = null
    }

    /**
     * OK pops back to the tab. The dialog is cancelable, and cancelling it only dismisses it
     * without navigating.
     */
    override fun showAccountSuspended() {
        context?.let {
            com.afollestad.materialdialogs.MaterialDialog.Builder(it).theme(com.afollestad.materialdialogs.Theme.LIGHT)
                .title(R.string.pin_reset_password_suspended_title)
                .content(R.string.pin_reset_password_suspended_content).positiveText(android.R.string.ok)
                .autoDismiss(true).onPositive(object: com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: com.afollestad.materialdialogs.MaterialDialog, which: com.afollestad.materialdialogs.DialogAction) {

                        switchToTab()
                    }
                }).cancelable(true).show()
        }
    }

    override fun showRegulatoryWarning(mpn: String, entity: Change_bundles_body) {
        context?.let {
            // The change text comes first, followed by the common regulatory text.
            val message = it.getString(R.string.regulatory_warning_change, mpn)
            val title = it.getString(R.string.regulatory_warning_title)
            val fullMessage = message + it.getString(R.string.regulatory_warning_common)
            val tickText = it.getString(R.string.regulatory_warning_tick)

            // Continues only when the prompt's checkbox was ticked. collectCredentials opens the
            // credentials screen, whose result resubmits the change.
            it.showPromptDialog(title, fullMessage, positiveText = R.string.regulatory_warning_confirm,
                    promptCheckText = tickText, onPositive = dismissAction@{
                if (!isPromptChecked) {
                    return@dismissAction
                }

                collectCredentials()
            }, onPromptCheckChanged = BundleActionCallback)
        }
    }

    override fun showZeroBillCapWarning(mpn: String, entity: Change_bundles_body) {
        context?.let {
            // Unlike showRegulatoryWarning, no common text is appended here.
            val message = it.getString(R.string.regulatory_warning_zero_bill_cap, mpn)
            val title = it.getString(R.string.regulatory_warning_title)
            val tickText = it.getString(R.string.regulatory_warning_tick)
            // Same tick-to-continue rule as showRegulatoryWarning, used for the zero bill cap warning.
            it.showPromptDialog(title, message, positiveText = R.string.regulatory_warning_confirm,
                    promptCheckText = tickText, onPositive = dismissAction@{
                if (!isPromptChecked) {
                    return@dismissAction
                }

                collectCredentials()
            }, onPromptCheckChanged = BundleConfirmPromptCallback)
        }
    }

    /**
     * Title and content are chosen separately from the error code. A null error or an unknown code
     * gives the generic title and the generic text. For example, OVERDUE_INVOICE gives the
     * cannot-change title with the overdue invoice text.
     */
    override fun showError(error: ErrorResponseError?) {
        context?.let {
            val title = it.getString(when (error?.codeEnum) {
                ErrorCodeEnum.PENDING_CHANGE_CANNOT_CONTINUE, ErrorCodeEnum.OVERDUE_INVOICE -> R.string.server_error_cannot_change_title
                ErrorCodeEnum.MAXIMUM_BUNDLE_QUANTITY_PER_MONTH -> R.string.server_error_cannot_add_title
                else -> R.string.server_error_title
            })
            com.afollestad.materialdialogs.MaterialDialog.Builder(it).theme(com.afollestad.materialdialogs.Theme.LIGHT)
                .title(title)
                .content(it.getString(when (error?.codeEnum) {
                    ErrorCodeEnum.PENDING_CHANGE_CANNOT_CONTINUE -> R.string.server_error_pending_change_cannot_continue
                    ErrorCodeEnum.MAXIMUM_BUNDLE_QUANTITY_PER_MONTH -> R.string.server_error_maximum_bundle_quantity_per_month
                    ErrorCodeEnum.OVERDUE_INVOICE -> R.string.server_error_overdue_invoice
                    else -> R.string.server_error_unknown
                })).positiveText(android.R.string.ok).show()
        }
    }

    /**
     * Reopens credential collection with one flag extra: "pin_retries_exceeded" for
     * EXCEEDED_PIN_ATTEMPTS, "incorrect_pin" otherwise. forgot_pin is passed too. It uses the same
     * request code as collectCredentials, so onActivityResult handles the result the same way.
     */
    override fun showErrorWithFlag(error: ErrorResponseError?, forgotPin: Boolean?) {
        context?.let { ctx ->
            val extraKey = when (error?.codeEnum) {
                ErrorCodeEnum.EXCEEDED_PIN_ATTEMPTS -> "pin_retries_exceeded"
                else -> "incorrect_pin"
            }

            Intent(ctx, CredentialsActivity::class.java).apply {
                action = "co.uk.evmeto.ACTION_COLLECT_CREDENTIALS"
                putExtra(extraKey, true)
                putExtra("forgot_pin", forgotPin)

                arguments?.let { args ->
                    val typeArg = args.getString("bundle_type")
                    putExtra("title", getString(getTitleResId(BundlesResponse_groups.TypeEnum.valueOf(typeArg))))
                }

                startActivityForResult(this, 1000)
            }
        }
    }

    /**
     * The try-again button pops back to the tab.
     */
    override fun showErrorDialog(error: ErrorResponseError?) {
        context?.let { ctx ->
            ctx.showPromptDialog(
                    ctx.getString(R.string.no_retry_title), ctx.getString(R.string.no_retry_content),
                    positiveText = R.string.btn_try_again,
                    onPositive = { switchToTab() })
        }
    }

    /**
     * CLOSE_TO_BILL_DATE warnings are kept only when the change targets a ONE_OFF group; every
     * other warning code is kept. A null list shows nothing.
     */
    override fun showWarnings(changeBundlesBody: Change_bundles_body?, list: List<ErrorResponseWarning>?, forgotPin: Boolean?) {

        list?.filter {
            when (it.codeEnum) {
                WarningCodeEnum.CLOSE_TO_BILL_DATE -> {
                    changeBundlesBody?.bundle_group?.type == Accountsv1subscriptionsbundlesmpn_bundle_group.TypeEnum.ONE_OFF
                }
                else -> true
            }
        }?.let { warnings ->
            context?.let { ctx ->
                getViewModel()?.let { vm ->
                    val viewData = vm.bundleItem.value
                    val allowances = viewData?.allowances
                    val now = DateTime.now()
                    // A missing allowance or expiry falls back to now, which leads to the minimum
                    // of one day below.
                    val expiry = (if (allowances != null) allowances.expiryDate() else null) ?: now

                    // Days remaining, counted inclusively and never less than 1. An expiry three
                    // whole days ahead gives 3 + 1 = 4. An expiry in the past, or equal to now,
                    // gives 1.
                    val days = if (expiry > now) {
                        Days.daysBetween(now, expiry).days + 1
                    } else {
                        1
                    }

                    val expiryText = if (allowances != null) allowances.expiryDateFormatted() else null

                    // The dialog rows get their own adapter. Confirm and cancel each receive the
                    // filtered warnings and forgotPin, and confirm also receives the view model.
                    com.xwray.groupie.GroupAdapter<com.xwray.groupie.ViewHolder>().apply {
                        addAll(warnings.map { warning: ErrorResponseWarning ->
                            WarningItem(warning.codeEnum, days, expiryText)
                        })

                        com.afollestad.materialdialogs.MaterialDialog.Builder(ctx).theme(com.afollestad.materialdialogs.Theme.LIGHT)
                            .adapter(this, null)
                            .positiveText(R.string.btn_confirm)
                            .negativeText(android.R.string.cancel)
                            .onPositive(ConfirmChangeListener(vm, ctx, warnings, this@BundleSelectFragment, forgotPin))
                            .onNegative(CancelDialogListener(ctx, warnings, this@BundleSelectFragment, forgotPin))
                            .build().show()
                    }
                }
            }
        }
    }

    /**
     * The branches are tested in order and the first match wins. A safety-buffer CHANGE with
     * exactly one bundle uses the remove texts: the immediate one when start_option is IMMEDIATE,
     * otherwise the one with the expiry date. For example, SAFETY_BUFFER with ADD and TEMP gives
     * the immediate change text. pinMissing is true when the credentials or their pin are null,
     * and it goes to CredentialsDialogListener with the entity.
     */
    override fun showChangeSuccess(entity: Change_bundles_body, action: TariffResponse_bundles.Allowed_actionEnum,
                                   allowances: AllowancesResponse) {
        context?.let {
            val pinMissing = entity.user_credentials?.pin == null
            val icon = FontAwesome.Icon.faw_check
            val color = ContextCompat.getColor(it, R.color.success_green)
            val drawable = com.mikepenz.iconics.IconicsDrawable(it).icon(icon).color(color).sizeDp(24)

            com.afollestad.materialdialogs.MaterialDialog.Builder(it).theme(com.afollestad.materialdialogs.Theme.LIGHT)
                .title(R.string.bundle_select_success_title).icon(drawable)
                .content(when {
                    entity.bundle_group?.type == Accountsv1subscriptionsbundlesmpn_bundle_group.TypeEnum.MONTHLY ->
                        this.context?.getString(R.string.monthly_data_change_success, allowances.expiryDateFormatted())
                    entity.bundle_group?.type == Accountsv1subscriptionsbundlesmpn_bundle_group.TypeEnum.ONE_OFF ->
                        this.context?.getString(R.string.one_off_add_success, allowances.expiryDateFormatted())
                    entity.bundle_group?.type == Accountsv1subscriptionsbundlesmpn_bundle_group.TypeEnum.FAMILY_PERKS &&
                            action == TariffResponse_bundles.Allowed_actionEnum.ADD ->
                        this.context?.getString(R.string.family_perk_add_success)
                    entity.bundle_group?.type == Accountsv1subscriptionsbundlesmpn_bundle_group.TypeEnum.FAMILY_PERKS ->
                        this.context?.getString(R.string.family_perk_change_success, allowances.expiryDateFormatted())
                    entity.bundle_group?.type == Accountsv1subscriptionsbundlesmpn_bundle_group.TypeEnum.SAFETY_BUFFER &&
                            action == TariffResponse_bundles.Allowed_actionEnum.CHANGE &&
                            entity.bundles!!.size == 1 &&
                            entity.start_option == Change_bundles_body.Start_optionEnum.IMMEDIATE ->
                        this.context?.getString(R.string.safety_buffer_remove_success_immediate)
                    entity.bundle_group?.type == Accountsv1subscriptionsbundlesmpn_bundle_group.TypeEnum.SAFETY_BUFFER &&
                            action == TariffResponse_bundles.Allowed_actionEnum.CHANGE &&
                            entity.bundles!!.size == 1 ->
                        this.context?.getString(R.string.safety_buffer_remove_success, allowances.expiryDateFormatted())
                    entity.bundle_group?.type == Accountsv1subscriptionsbundlesmpn_bundle_group.TypeEnum.SAFETY_BUFFER &&
                            (entity.start_option == Change_bundles_body.Start_optionEnum.IMMEDIATE ||
                                    entity.start_option == Change_bundles_body.Start_optionEnum.TEMP) ->
                        this.context?.getString(R.string.safety_buffer_change_success_immediate)
                    entity.bundle_group?.type == Accountsv1subscriptionsbundlesmpn_bundle_group.TypeEnum.SAFETY_BUFFER ->
                        this.context?.getString(R.string.safety_buffer_change_success, allowances.expiryDateFormatted())
                    else -> ""
                } ?: "").positiveText(android.R.string.ok).onPositive(CredentialsDialogListener(pinMissing, this, entity, action, allowances))
                .show()
        }
    }

    /**
     * Results come back through onActivityResult with request code 1000. The title follows the
     * bundle type argument.
     */
    override fun collectCredentials() {
        Intent(context, CredentialsActivity::class.java).apply {
            action = "co.uk.evmeto.ACTION_COLLECT_CREDENTIALS"

            arguments?.let { args ->
                val typeArg = args.getString("bundle_type")
                putExtra("title", getString(getTitleResId(BundlesResponse_groups.TypeEnum.valueOf(typeArg))))
            }

            startActivityForResult(this, 1000)
        }
    }

    /**
     * Results come back with request code 1001 and lead only to popping back to the tab.
     */
    override fun showCreatePin(username: String, password: String) {
        Intent(context, CredentialsActivity::class.java).apply {
            action = "co.uk.evmeto.ACTION_CREATE_PIN"
            putExtra("username", username)
            putExtra("password", password)
            putExtra("title", getString(R.string.bundle_select_create_pin_title))

            startActivityForResult(this, 1001)
        }
    }

    /**
     * For code 1000 with RESULT_OK, a new change body is built from the returned pin, username and
     * password, copying every other field from the stored changeBody. It is posted to the view
     * model and resubmitted. A non-OK result, or no stored body, does nothing. forgot_pin is null
     * when the intent or its extras are null, and false when extras exist without it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when(requestCode) {
            1000 -> {
                if (resultCode != Activity.RESULT_OK) {
                    return
                }

                val username = intent?.extras?.getString("username")
                val password = intent?.extras?.getString("password")
                val pin = intent?.extras?.getString("pin")

                val userCredentials = Accountsv1subscriptionsbundlesmpn_user_credentials(pin, username, password)
                val forgotPin = intent?.extras?.getBoolean("forgot_pin")

                getViewModel()?.let { vm ->
                        vm.changeBody.value?.let {
                            val changeBundlesBody = Change_bundles_body(userCredentials, it.accept_warnings, it.start_option, it.bundle_group, it.bundles)
                            // postValue updates the view model later. The presenter receives the
                            // local body directly, so it does not wait for that update.
                            vm.changeBody.postValue(changeBundlesBody)
                            presenter.submitChange(changeBundlesBody, forgotPin)
                        }
                }
            }
            1001 -> {
                // Runs on the main-thread worker after the current callback, whatever the result
                // code.
                io.reactivex.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(Runnable {
                    switchToTab()
                })
            }
        }
    }

    /**
     * Restores the changeBody JSON saved in onSaveInstanceState, so a later credentials result can
     * still be merged into the pending change.
     */
    override fun onViewStateRestored(bundle: Bundle?) {
        super.onViewStateRestored(bundle)

        getViewModel()?.apply {
            bundle?.getString(changeJsonKey)?.let {
                Gson().fromJson(it, Change_bundles_body::class.java).apply {
                    changeBody.value = this
                }
            }
        }
    }

    /**
     * Writes the key only when a change body exists.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        getViewModel()?.let { vm ->
            vm.changeBody.value?.let { body ->
                Gson().toJson(body).apply {
                    outState.putString(changeJsonKey, this)
                }
            }
        }
    }

    /**
     * Maps a touch to a character offset: padding is subtracted, the scroll offset is added, and
     * the layout then gives the line and the offset. For example, a touch at x 120 with left
     * padding 20 and scrollX 0 looks up x 100. On a link, down selects the span's range, while up
     * sends the URL to the callback and then runs the span's own onClick. Touches outside a link
     * clear the selection and fall through to the default handling.
     */
    class LinkCallbackMovementMethod(private val linkCallback: (String) -> Unit): LinkMovementMethod() {

        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            val action = event.action

            if (action == android.view.MotionEvent.ACTION_UP ||
                    action == android.view.MotionEvent.ACTION_DOWN) {
                var x = event.x.toInt()
                var y = event.y.toInt()

                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop

                x += widget.scrollX
                y += widget.scrollY

                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())

                val link = buffer.getSpans(off, off, ClickableSpan::class.java)

                if (link.isNotEmpty()) {
                    if (action == android.view.MotionEvent.ACTION_UP) {
                        link[0].let {
                            it as URLSpan
                            app.log.Logger.debug(it.url)
                            linkCallback(it.url)
                        }
                        link[0].onClick(widget)
                    } else if (action == android.view.MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]))
                    }
                    // Down and up on a link are consumed here, so the superclass never sees them.
                    return true
                } else {
                    Selection.removeSelection(buffer)
                }
            }

            return super.onTouchEvent(widget, buffer, event)
        }

    }
}
