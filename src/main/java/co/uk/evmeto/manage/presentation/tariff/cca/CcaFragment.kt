/*
 * Shows one CCA agreement as a list. newInstance stores the agreement as JSON in the arguments;
 * onViewCreated parses it into the CcaViewModel's LiveData and rebuilds the Section's rows on each
 * change: a header of device descriptions, a row per phase, the balance and, when known, the final
 * payment date. onDestroyView undoes what onViewCreated sets up for each view.
 */
package co.uk.evmeto.manage.presentation.tariff.cca

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.uk.evmeto.manage.Resources
import co.uk.evmeto.manage.app.util.Navigator
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_cca_agreements
import co.uk.evmeto.manage.net.tesco.models.costFormatted
import co.uk.evmeto.manage.net.tesco.models.deviceDescriptionsFormatted
import co.uk.evmeto.manage.net.tesco.models.endDateBeforeNow
import co.uk.evmeto.manage.net.tesco.models.lastBillDateFormatted
import co.uk.evmeto.manage.net.tesco.models.outstandingBalanceFormatted
import co.uk.evmeto.manage.net.tesco.models.projectedEndDateFormatted
import co.uk.evmeto.manage.presentation.base.BaseFragment

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import com.xwray.groupie.ViewHolder
import com.google.gson.Gson

import javax.inject.Inject

import uk.co.evmeto.android.R

/**
 * Displays the CCA agreements.
 */
class CcaFragment : BaseFragment(), CcaContract.CcaView
{
	/** The adapter of the list and the section holding its rows. */
	private val groupAdapter = GroupAdapter<ViewHolder>()
	private val section = Section()

	@Inject
	lateinit var presenter: CcaContract.CcaPresenterContract

	@Inject
	lateinit var navigator: Navigator

	override fun onCreate(savedInstanceState: Bundle?)
	{
		dagger.android.support.AndroidSupportInjection.inject(this)

		// Done in onCreate, which runs once per fragment instance, rather than in onViewCreated,
		// which runs again for each new view and would add the section twice.
		groupAdapter.add(section)

		super.onCreate(savedInstanceState)
	}

	// Looked up on each access. The provider returns the same instance for this fragment, so onDestroyView()
	// stops observing the same data.
	private val viewModel: CcaViewModel
		get() = ViewModelProviders.of(this).get(CcaViewModel::class.java)

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
	{
		return inflater.inflate(R.layout.fragment_cca, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)

		view.findViewById<RecyclerView>(Resources.ViewId.list).run {
			layoutManager = LinearLayoutManager(context)
			adapter = groupAdapter

			// Prevent the RecyclerView from doing change animations when the data changes.
			(itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

			// Add a divider between each item
			val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
			dividerItemDecoration.setDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.horizontal_divider)!!)
			addItemDecoration(dividerItemDecoration)
		}

		postMessage(getString(R.string.cca_fragment_title))

		// Get the model.
		val model = viewModel

		// Load the agreements passed in the arguments, if any.
		arguments?.getString(bundleKey)?.let {
			// postValue delivers the value later on the main thread; the observer registered below
			// still gets it, because LiveData hands its latest value to new active observers.
			model.agreements.postValue(Gson().fromJson(it, TariffResponse_cca_agreements::class.java))
		}

		// The observer is tied to the fragment's lifecycle, not the view's, so onDestroyView must
		// remove it or a recreated view would register a second one.
		model.agreements.observe(this, Observer {
			// A null value leaves the current rows unchanged.
			it?.let { agreements ->
				val newItems = mutableListOf<Item<ViewHolder>>()

				// List of device descriptions
				newItems.add(HeaderRow(agreements.deviceDescriptionsFormatted()))

				// Running total of phase durations; each phase covers startInt to the new total,
				// so durations 3 then 9 give ranges 1 to 3 and 4 to 12, in first bill date order.
				var previousEndDuration = 0
				newItems.addAll(
					agreements.phases
						.sortedBy { phase -> phase.first_bill_date }
						.map { phase ->
							val startInt = 1 + previousEndDuration
							previousEndDuration += phase.duration
							val msg = getString(
								R.string.cca_phase_text,
								startInt.toString(),
								previousEndDuration.toString(),
								phase.lastBillDateFormatted())
							// A phase is dimmed only when it has ended and there is more than one
							// phase, so a lone phase is never dimmed.
							AgreementRow(msg, phase.costFormatted(), phase.endDateBeforeNow() && agreements.phases.size > 1)
						}
				)

				newItems.add(AgreementRow(getString(R.string.cca_outstanding_balance), agreements.outstandingBalanceFormatted()))
				if (agreements.projected_end_date != null)
				{
					newItems.add(AgreementRow(getString(R.string.cca_final_payment), agreements.projectedEndDateFormatted()))
				}
				// Replaces the section's rows; Groupie compares the new list with the current rows
				// to apply only the changes.
				section.update(newItems)
			}
		})
		// Attached after the observer is set up; CcaPresenter reports the screen to analytics on
		// each attach.
		presenter.attachView(this)
	}

	override fun onDestroyView()
	{
		super.onDestroyView()

		presenter.detachView()

		// Ensure that the RecyclerView's adapter is released.
		view!!.findViewById<RecyclerView>(Resources.ViewId.list).adapter = null

		// Stop Listening for Changes.
		viewModel.agreements.removeObservers(this)
	}

	companion object CcaFragmentCompanion {
		private var bundleKey: String = "agreement"
		fun getBundleKey() = bundleKey

		/**
		 * Serialises the agreement under bundleKey, the same key onViewCreated reads back with
		 * Gson.
		 */
		fun newInstance(agreement: TariffResponse_cca_agreements) = CcaFragment().apply {
			arguments = Bundle().apply { putString(bundleKey, Gson().toJson(agreement)) }
		}
	}
}
