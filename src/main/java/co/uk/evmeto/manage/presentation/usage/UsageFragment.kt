/*
 * Hosts the usage tab: a RecyclerView backed by a Groupie adapter that holds one Section. The
 * section is rebuilt each time the view model's live data emits an (account, subscription,
 * allowances) triple. onCreate injects dependencies and attaches the section, and onViewCreated
 * sets up the list, starts observing and attaches the presenter. onDestroyView detaches the
 * presenter, removes the observers and clears the adapter. The presenter's UsageView callbacks
 * open bundle selection inside the usage tab, and refresh takes the same path as retry.
 */
package co.uk.evmeto.manage.presentation.usage

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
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
import co.uk.evmeto.manage.net.tesco.models.BundlesResponse_groups
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_bundles
import co.uk.evmeto.manage.presentation.base.BaseFragment
import co.uk.evmeto.manage.presentation.base.Refreshable
import co.uk.evmeto.manage.presentation.bundleSelect.BundleSelectFragment
import co.uk.evmeto.manage.presentation.list.GroupDividerDecoration
import co.uk.evmeto.manage.presentation.usage.UsageContract.UsageView
import co.uk.evmeto.manage.presentation.usage.UsageContract.UsagePresenter

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import uk.co.evmeto.android.R

class UsageFragment : BaseFragment(), UsageView, Refreshable {

    override var showsAccountChooser = true
    override var isRefreshEnabled = true


    /**
     * The adapter and section belong to the fragment, not its view, so they outlive a view that is
     * destroyed and recreated.
     */
    private val groupAdapter = com.xwray.groupie.GroupAdapter<com.xwray.groupie.ViewHolder>()
    private val section = com.xwray.groupie.Section()

    @Inject lateinit var presenter: UsagePresenter
    @Inject lateinit var navigationManager: Navigator
    @Inject lateinit var allowancesConverter: AllowanceFormatter
    @Inject lateinit var expiryTimeConverter: ExpiryTimeConverter

    override fun onCreate(savedInstanceState: Bundle?) {
        // The lateinit fields are set here, before onViewCreated reads the presenter and the
        // converters.
        AndroidSupportInjection.inject(this)

        // The section is added once per fragment instance, not once per view creation.
        groupAdapter.add(section)

        super.onCreate(savedInstanceState)
    }

    /**
     * ViewModelProviders.of(this) returns the same UsageViewModel for this fragment on each call,
     * so onViewCreated and onDestroyView work on one liveData.
     */
    override fun getViewModel() = ViewModelProviders.of(this).get(UsageViewModel::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_usage, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView :RecyclerView = view.findViewById(Resources.ViewId.list)

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = groupAdapter
        val dateDivider = ContextCompat.getDrawable(view.context, R.drawable.ic_divider_16dp)
        // getDrawable can return null, in which case the group divider is simply left out.
        if (dateDivider != null) {
            recyclerView.addItemDecoration(GroupDividerDecoration(R.id.tag_group, dateDivider))
        }

        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val dividerItemDecoration = DividerItemDecoration(recyclerView.context, LinearLayoutManager.VERTICAL)
        val dividerDrawable = ContextCompat.getDrawable(recyclerView.context, R.drawable.horizontal_divider)
        // With !!, a missing drawable throws here instead of being skipped as above.
        dividerItemDecoration.setDrawable(dividerDrawable!!)
        recyclerView.addItemDecoration(dividerItemDecoration)

        // Each emission rebuilds the whole item list from the triple, and the fragment is the
        // lifecycle owner.
        getViewModel().liveData.observe(this, Observer {
            val account = it?.first
            val subscription = it?.second
            val allowances = it?.third
            // The order is fixed: renew header, one row per allowance, extra charges, safety
            // buffer, charges. A null triple still yields the four fixed items and no allowance
            // rows. Three allowances give seven items.
            val newItems = mutableListOf<com.xwray.groupie.Group>()
            newItems.add(AllowanceRenewItem(allowances, expiryTimeConverter))
            allowances?.allowances?.forEach { newItems.add(UsageRowItem(it, presenter, allowancesConverter)) }
            newItems.add(ExtraChargesItem(allowances))
            newItems.add(SafetyBufferRow(account, subscription, presenter))
            newItems.add(ChargeRowItem(allowances))
            // Section.update diffs the new items against the current ones and applies only the
            // changes.
            section.update(newItems)
        })
        // No title beside the account chooser: clears the one a screen shown before left.
        postMessage(null)
        // The presenter is attached only after the list and observer exist, so its callbacks find
        // a ready view.
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        getViewModel().liveData.removeObservers(this)
        // getView is still set during onDestroyView. Clearing the adapter lets the RecyclerView
        // drop its reference to the adapter, which lives as long as the fragment.
        view!!.findViewById<RecyclerView>(Resources.ViewId.list).adapter = null
    }

    /**
     * The three UsageView callbacks differ only in the bundle type and action passed to
     * showBundleSelect.
     */
    override fun changeSafetyBuffer() =
            showBundleSelect(BundlesResponse_groups.TypeEnum.SAFETY_BUFFER, TariffResponse_bundles.Allowed_actionEnum.CHANGE)

    override fun addSafetyBuffer() =
            showBundleSelect(BundlesResponse_groups.TypeEnum.SAFETY_BUFFER, TariffResponse_bundles.Allowed_actionEnum.ADD)

    override fun addOneOff() =
            showBundleSelect(BundlesResponse_groups.TypeEnum.ONE_OFF, TariffResponse_bundles.Allowed_actionEnum.ADD)

    override fun retry() = presenter.onRetry()

    /**
     * The pull-to-refresh path from Refreshable reaches presenter.onRetry through retry.
     */
    override fun refresh() = retry()

    private fun showBundleSelect(type: BundlesResponse_groups.TypeEnum, action: TariffResponse_bundles.Allowed_actionEnum) {
        // Replaces the usage tab's content with bundle selection, animated, and passes the tab so
        // the new screen knows where it is hosted.
        navigationManager.replaceFragment(Navigator.getTabUsage(), BundleSelectFragment.newInstance(type, action, Navigator.getTabUsage()), Navigator.getOptionAnimated())
    }

    companion object {
        fun newInstance() = UsageFragment()
    }
}
