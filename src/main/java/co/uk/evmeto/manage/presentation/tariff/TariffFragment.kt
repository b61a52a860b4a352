/*
 * Shows the tariff screen as a RecyclerView list that is rebuilt from the view model's
 * account-and-tariff pair. The adapter and its sections belong to the fragment instance and
 * outlive each view; onViewCreated wires the list, resets the LiveData and registers an observer,
 * and onDestroyView undoes each step. On every change the observer turns the pair into a header
 * row, a charge row, active agreement rows and bundle rows in a fixed type order, then replaces
 * the summary section's contents. showAgreement and showBundle open the agreement or bundle
 * selection screen inside the tariff tab.
 */
package co.uk.evmeto.manage.presentation.tariff

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.transition.TransitionManager
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.uk.evmeto.manage.Resources
import co.uk.evmeto.manage.app.util.Navigator
import co.uk.evmeto.manage.net.tesco.models.AccountResponse
import co.uk.evmeto.manage.net.tesco.models.TariffResponse
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_bundles
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_cca_agreements
import co.uk.evmeto.manage.net.tesco.models.toBundleType
import co.uk.evmeto.manage.presentation.base.BaseFragment
import co.uk.evmeto.manage.presentation.bundleSelect.BundleSelectFragment
import co.uk.evmeto.manage.presentation.list.GroupDividerDecoration
import co.uk.evmeto.manage.presentation.tariff.cca.CcaFragment
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.ViewHolder
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

import uk.co.evmeto.android.R

class TariffFragment : BaseFragment(), TariffContract.View {
    companion object {
        fun newInstance() = TariffFragment()
    }

    /**
     * Only summarySection gets items in this class; detailSection is added to the adapter after
     * it, so anything it held would appear below the summary.
     */
    private val groupAdapter = GroupAdapter<ViewHolder>()
    private val summarySection = Section()
    private val detailSection = Section()

    override var showsAccountChooser: Boolean = true

    @Inject lateinit var presenter: TariffContract.Presenter
    @Inject lateinit var navigationManager: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so presenter and navigationManager are set before anything else in
        // the fragment can use them.
        AndroidSupportInjection.inject(this)
        // Sections are added here, not in onViewCreated, so they are added once per fragment even
        // when the view is recreated.
        groupAdapter.add(summarySection)
        groupAdapter.add(detailSection)
        super.onCreate(savedInstanceState)
    }

    /**
     * ViewModelProviders scopes the view model to this fragment, so each call returns the same
     * instance and it survives configuration changes.
     */
    override fun getViewModel(): TariffViewModel {
        return ViewModelProviders.of(this).get(TariffViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_tariff, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with (view.findViewById<RecyclerView>(Resources.ViewId.list)) {
            layoutManager = LinearLayoutManager(context)
            adapter = groupAdapter
            // The group divider decoration is added only if the drawable resolves; otherwise the
            // list has just the plain dividers below.
            ContextCompat.getDrawable(view.context, R.drawable.ic_divider_16dp)?.let { divider ->
                addItemDecoration(GroupDividerDecoration(R.id.tag_group, divider))
            }
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // A second decoration draws the horizontal divider between every pair of rows, in
            // addition to the group divider.
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                val divider = ContextCompat.getDrawable(context, R.drawable.horizontal_divider)!!
                setDrawable(divider)
            })
        }

        with (getViewModel()) {
            // LiveData delivers its current value to a newly registered observer, so resetting to
            // null makes the first callback build an empty list instead of showing a stale pair.
            accountAndTariff.value = null
            // The owner is the fragment, not its view, so the observer would outlive the view;
            // onDestroyView removes it explicitly.
            accountAndTariff.observe(this@TariffFragment, TariffObserver(this))
        }
        // No title beside the account chooser: clears the one a screen shown before left.
        postMessage(null)
        // Attached after the observer is registered.
        presenter.attachView(this)
    }

    override fun showAgreement(agreement: TariffResponse_cca_agreements) {
        navigationManager.replaceFragment(Navigator.getTabTariff(), CcaFragment.newInstance(agreement), Navigator.getOptionAnimated())
    }

    /**
     * If group_type does not map to a bundle type, toBundleType gives null and the call does
     * nothing.
     */
    override fun showBundle(bundle: TariffResponse_bundles) {
        bundle.group_type.toBundleType()?.let { type ->
            val action = bundle.allowed_action

            navigationManager.replaceFragment(Navigator.getTabTariff(),
                    BundleSelectFragment.newInstance(type, action, Navigator.getTabTariff()), Navigator.getOptionAnimated())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The presenter is detached before the view goes away, mirroring the attach at the end of
        // onViewCreated.
        presenter.detachView()
        // The adapter is a field that outlives the view, so unsetting it drops the link between
        // the adapter and the destroyed RecyclerView.
        view!!.findViewById<RecyclerView>(Resources.ViewId.list).adapter = null

        // Without this, each recreation of the view would register another TariffObserver and
        // rebuild the list once per registration.
        getViewModel().accountAndTariff.removeObservers(this)
    }

    /**
     * Keeps the view model so the safety buffer lookup can read the currently selected number from
     * mpn.
     */
    private inner class TariffObserver(private val viewModel: TariffViewModel) : Observer<Pair<AccountResponse, TariffResponse>> {
        override fun onChanged(obj: Pair<AccountResponse, TariffResponse>?) {
            // The value can be null, for example after the reset in onViewCreated, so the pair and
            // both of its parts are treated as nullable.
            @Suppress("UNCHECKED_CAST")
            val pair = obj as Pair<AccountResponse?, TariffResponse?>?

            val account = pair?.first
            val tariff = pair?.second

            val list = mutableListOf<Group>()
            // With no tariff the list stays empty, and the update at the end empties the summary
            // section.
            if (tariff != null) {
                list.add(TariffHeaderItem(tariff))
                list.add(TariffChargeItem(tariff))

                // Only ACTIVE agreements are shown, and each index counts among the active ones.
                // For example, with statuses ACTIVE, other, ACTIVE, the shown items get indices 0
                // and 1.
                val agreements = tariff.cca?.agreements.orEmpty()
                        .filter { it.status == TariffResponse_cca_agreements.StatusEnum.ACTIVE }
                list.addAll(agreements.mapIndexed { index, agreement ->
                    CcaAgreementItem(agreement, index, presenter)
                })

                // This list fixes the display order of the bundle groups; bundles whose group_type
                // is not listed are never shown.
                val types = listOf(
                        TariffResponse_bundles.Group_typeEnum.MONTHLY,
                        TariffResponse_bundles.Group_typeEnum.FAMILY_PERKS,
                        TariffResponse_bundles.Group_typeEnum.LOYALTY,
                        TariffResponse_bundles.Group_typeEnum.ONE_OFF,
                        TariffResponse_bundles.Group_typeEnum.SAFETY_BUFFER
                )

                // The index restarts for each type: two MONTHLY bundles and one LOYALTY bundle get
                // indices 0, 1 and then 0.
                types.forEach { type ->
                    val bundles = tariff.bundles.filter { it.group_type == type }
                    bundles.forEachIndexed { index, bundle ->
                        when (type) {
                            // The buffer is null when there is no account or no subscription's mpn
                            // matches the selected number.
                            TariffResponse_bundles.Group_typeEnum.SAFETY_BUFFER -> {
                                // Safety buffer of the subscription matching the selected number
                                val safetyBuffer = account?.subscriptions
                                        .orEmpty()
                                        .firstOrNull { it.mpn == viewModel.mpn.value }
                                        ?.safety_buffer
                                val item = SafetyBufferItem(bundle.group_type, bundle, account, index,
                                        presenter, safetyBuffer)
                                list.add(item)
                            }
                            else -> {
                                val item = BundleItem(bundle.group_type, bundle, index, presenter)
                                list.add(item)
                            }
                        }
                    }
                }
            }

            with (view!!.findViewById<RecyclerView>(Resources.ViewId.list)) {
                // The transition starts before the section changes, so AutoTransition animates the
                // layout change that the update causes.
                TransitionManager.beginDelayedTransition(this, android.support.transition.AutoTransition())
            }
            // Replaces everything in the summary section with the new list in one call.
            summarySection.update(list)
        }
    }
}
