/*
 * Shows the roaming price list as a searchable list of countries. Injection runs in onCreate, then
 * the adapter gets its one section. onViewCreated wires up the list, observes the view model's
 * country array and search term, and attaches the presenter. Each change to either source filters
 * the cached, sorted country rows through the presenter's matchesSearch and pushes the result into
 * the section. Tapping a row opens the rates screen for that country in the More tab, and
 * onDestroyView undoes the wiring.
 */
package co.uk.evmeto.manage.presentation.roaming

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SearchView
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.uk.evmeto.manage.app.util.Navigator
import co.uk.evmeto.manage.app.ui.hideKeyboard
import co.uk.evmeto.manage.net.tesco.models.Roaming_pricesResponse_countries
import co.uk.evmeto.manage.presentation.base.BaseFragment
import co.uk.evmeto.manage.presentation.list.rows.MessageRow
import co.uk.evmeto.manage.presentation.roamingRates.RoamingRatesFragment

import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.ViewHolder

import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_roaming.*
import uk.co.evmeto.android.R

/**
 * Screen to display the Roaming price list.
 */
class RoamingFragment : BaseFragment(), RoamingContract.ModelProvider {

    @Inject
    lateinit var presenter: RoamingContract.Presenter

    @Inject
    lateinit var navigationManager: Navigator

    private val adapter = GroupAdapter<ViewHolder>()
    private val section = Section()
    /**
     * Holds the sorted rows from the latest countries emission, so a new search term can be
     * filtered without reloading data. It starts empty, so a term that arrives before any data
     * shows the no-country message.
     */
    private var countries: List<CountryRowItem> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        // The section is added once per fragment instance rather than per view, because the
        // adapter lives as long as the fragment.
        adapter.add(section)
        super.onCreate(savedInstanceState)
    }

    /**
     * Each access asks ViewModelProviders again, which returns the same fragment-scoped instance.
     */
    override val viewModel: RoamingViewModel
        get() = ViewModelProviders.of(this).get(RoamingViewModel::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
        = inflater.inflate(R.layout.fragment_roaming, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        postMessage(getString(R.string.roaming_title))

        list.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@RoamingFragment.adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            this@RoamingFragment.adapter.setOnItemClickListener { item, _ ->
                activity?.hideKeyboard()

                val countryRowItem = item as CountryRowItem
                navigationManager.replaceFragment(Navigator.getTabMore(), RoamingRatesFragment
                        .newInstance(countryName = countryRowItem.country.country_name), Navigator.getOptionAnimated())
            }
        }

        viewModel.apply {
            // These observers are bound to the fragment lifecycle, not the view's, so only the
            // removal in onDestroyView stops a recreated view from stacking extra observers.
            countries.observe(this@RoamingFragment, ViewModelObserver(this))
            searchTerm.observe(this@RoamingFragment, Observer {
                section.update(this@RoamingFragment.countries.filterCountries(it))
            })

            search.setOnQueryTextListener(SearchQueryListener(this))
        }

        presenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        // Detaching the adapter lets the fragment-owned adapter drop its reference to the
        // destroyed RecyclerView.
        list.adapter = null
        viewModel.apply { listOf(countries, searchTerm).forEach { it.removeObservers(this@RoamingFragment) } }
    }

    /**
     * Sorts ascending by country_name and wraps each entry in a row. A null array becomes an empty
     * list.
     */
    private fun Array<Roaming_pricesResponse_countries>?.toCountryItems(): List<CountryRowItem> {
        return this
                ?.sortedWith(compareBy { it.country_name })
                ?.map { CountryRowItem(it) }
                ?: mutableListOf()
    }

    // Falls back to a single "no country found" row when nothing matches the search term
    private fun List<CountryRowItem>?.filterCountries(term: String?): List<Group> {
        val filtered = this
                ?.filter { presenter.matchesSearch(it.country, term) }
                ?: mutableListOf()
        // Runs on every filter pass, including passes caused by new data, so the same term can be
        // tracked more than once.
        presenter.trackSearchTerm(term)
        // For example, if a term matches none of three countries, the section holds a single
        // MessageRow instead of an empty list.
        return if (filtered.isEmpty()) listOf(MessageRow(getString(R.string.no_country_found))) else filtered
    }

    private inner class ViewModelObserver(private val model: RoamingViewModel) : Observer<Array<Roaming_pricesResponse_countries>> {
        override fun onChanged(it: Array<Roaming_pricesResponse_countries>?) {
            countries = it.toCountryItems()
            // Reads the current term directly so new data respects a search already typed. The
            // term may be null before any query.
            section.update(countries.filterCountries(model.searchTerm.value))
        }
    }

    class SearchQueryListener(private val model: RoamingViewModel) : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
            // Submitting is handled the same as a text change.
            return onQueryTextChange(query)
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            // Null text becomes an empty string and whitespace is trimmed, so " fr " and "fr" give
            // the same term.
            model.searchTermRelay.accept(newText?.trim() ?: "")
            return true
        }
    }

    companion object {
        fun newInstance() = RoamingFragment()
    }
}
