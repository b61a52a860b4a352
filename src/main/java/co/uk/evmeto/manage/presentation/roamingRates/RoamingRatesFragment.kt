/*
 * Shows the roaming charges for one country as a list. The country name comes from the fragment
 * arguments and is copied into the shared view model before the presenter attaches, since the
 * presenter reads it then. The presenter posts the matching country into the model, and an
 * observer here rebuilds the single list section as a header followed by primary and secondary
 * charge rows.
 */
package co.uk.evmeto.manage.presentation.roamingRates

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.uk.evmeto.manage.Resources
import co.uk.evmeto.manage.net.tesco.models.Roaming_pricesResponse_countries
import co.uk.evmeto.manage.presentation.base.BaseFragment

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import com.xwray.groupie.ViewHolder

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import uk.co.evmeto.android.R

class RoamingRatesFragment : BaseFragment(), RoamingRatesContract.View {

    companion object {
        val countryNameKey = "country_name"

        /**
         * Stores the country name under countryNameKey so onViewCreated can read it back.
         */
        fun newInstance(countryName: String) = RoamingRatesFragment().apply {
            arguments = Bundle().apply { putString(countryNameKey, countryName) }
        }
    }

    private val adapter = GroupAdapter<ViewHolder>()
    private val sectionAdapter = Section()

    @Inject
    lateinit var presenter: RoamingRatesContract.Presenter

    override fun getViewModel(): RoamingRatesViewModel {
        // ViewModelProviders scoped to this fragment returns the same instance on each call, so
        // the fragment and presenter share one model.
        return ViewModelProviders.of(this).get(RoamingRatesViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        // The section is added once here rather than in onViewCreated, so recreating the view does
        // not add it again.
        adapter.add(sectionAdapter)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_roaming, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val searchView = requireView().findViewById<SearchView>(Resources.ViewId.search)
        searchView.visibility = View.GONE
        val list = requireView().findViewById<RecyclerView>(Resources.ViewId.list)
        // Change animations are turned off so updating the section does not cross-fade rows.
        list.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@RoamingRatesFragment.adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        val viewModel = getViewModel()
        val args = arguments
        // The name must be set before presenter.attachView below, which reads it with a non-null
        // assertion.
        if (args != null && args.containsKey(countryNameKey)) {
            val name = args.getString(countryNameKey)
            viewModel.countryName.value = name
        }

        viewModel.countries.observe(this, Observer { countries ->
            if (countries != null) {
                sectionAdapter.update(buildItems(viewModel.countries.value))
            }
        })

        presenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        // Clears the old RecyclerView's reference to the fragment-owned adapter, which outlives
        // the view.
        requireView().findViewById<RecyclerView>(Resources.ViewId.list).adapter = null
        getViewModel().countries.removeObservers(this)
    }

    /**
     * Null input gives an empty list; otherwise the header comes first, only when a country name
     * exists, then primary charges, then secondary charges.
     */
    private fun buildItems(roaming: Roaming_pricesResponse_countries?): List<Item<ViewHolder>> {
        val items = mutableListOf<Item<ViewHolder>>()
        val countryName = roaming?.country_name

        if (countryName != null) {
            items.add(HeaderItem(countryName))
        }

        val main = roaming?.primary_charges?.map { RoamingChargeItem(it) } ?: emptyList()
        val secondary = roaming?.secondary_charges?.map { RoamingChargeItem(it) } ?: emptyList()

        items.addAll(main)
        items.addAll(secondary)
        return items
    }
}
