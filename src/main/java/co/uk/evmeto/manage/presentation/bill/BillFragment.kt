/*
 * Shows the account's bills as a list and opens the detail screen for a tapped bill. Dagger
 * injects the navigator and presenter in onCreate. onViewCreated wires the RecyclerView to a
 * GroupAdapter that holds one Section, observes the view model's account and bills LiveData, and
 * then attaches the presenter, which fills that LiveData. The first bill becomes a header row and
 * the rest become charge rows. onDestroyView undoes this by detaching the presenter, dropping the
 * adapter and removing the observers.
 */
package co.uk.evmeto.manage.presentation.bill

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
import co.uk.evmeto.manage.app.util.Navigator
import co.uk.evmeto.manage.presentation.base.BaseFragment
import co.uk.evmeto.manage.presentation.billDetail.BillDetailFragment
import co.uk.evmeto.manage.presentation.list.rows.MessageRow
import co.uk.evmeto.manage.presentation.list.rows.TitleRow
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.ViewHolder
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_bill.*
import uk.co.evmeto.android.R

class BillFragment : BaseFragment(), BillContract.View {

    @Inject
    lateinit var navigationManager: Navigator
    @Inject
    lateinit var presenter: BillContract.Presenter

    private val groupAdapter = GroupAdapter<ViewHolder>()
    private val section = Section()

    override var showsAccountChooser: Boolean = false

    /**
     * This is looked up on every access, and ViewModelProviders returns the same BillViewModel for
     * this fragment each time, so the presenter and the observers share one instance.
     */
    override val viewModel: BillViewModel
        get() = ViewModelProviders.of(this).get(BillViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the presenter and navigator are set before
        // onViewCreated uses them.
        AndroidSupportInjection.inject(this)
        // The single Section is added once per fragment instance, and later emissions only change
        // its contents.
        groupAdapter.add(section)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_bill, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView: RecyclerView = list
        recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = groupAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL).apply {
                setDrawable(ContextCompat.getDrawable(context, R.drawable.horizontal_divider)!!)
            })
        }

        // Only the header and charge rows lead anywhere. The header maps to index 0 and a charge
        // row to the index it was built with, while title and message rows give null, so their
        // taps are ignored.
        groupAdapter.setOnItemClickListener { item, _ ->

            val invoiceNumber: String? = when (item) {
                is BillHeaderItem -> item.bill.invoice_number
                is BillChargeItem -> item.bill?.invoice_number
                else -> null
            }
            val itemPosition: Int? = when (item) {
                is BillHeaderItem -> 0
                is BillChargeItem -> item.position
                else -> null
            }
            // A charge row whose bill or invoice number is null is also ignored. For example,
            // tapping the third bill passes its invoice number with index 2.
            if (itemPosition != null && invoiceNumber != null) {
                val arguments = Bundle().apply {
                    putString(BillDetailFragment.invoiceNumberKey, invoiceNumber)
                    putInt(BillDetailFragment.invoiceIndexKey, itemPosition)
                }
                val fragment = BillDetailFragment().apply { setArguments(arguments) }
                navigationManager.replaceFragment(Navigator.getTabBill(), fragment, Navigator.getOptionAnimated())
            }
        }

        viewModel.let { viewModel ->
            viewModel.accountLiveData.observe(this, Observer { result ->
                if (result != null) {
                    // A posted account fills the title with its first name, or "User" when the
                    // name or first name is null. A null value shows the plain bill title.
                    postMessage(
                        String.format(getString(R.string.account_name_title),
                            result.name?.first_name ?: "User")
                    )
                } else {
                    postMessage(getString(R.string.bill_title))
                }
            })
            viewModel.billsLiveData.observe(this, Observer { result ->
                val items = ArrayList<Group>()
                // An empty array shows one "no bill yet" message row, and a null value leaves the
                // list empty.
                if (result != null && result.isEmpty()) {
                    items.add(MessageRow(getString(R.string.no_bill_yet)))
                } else if (result != null) {
                    // Bills [A, B, C] give header A, the previous-bills title, charge B at index 1
                    // and charge C at index 2. A single bill gives only the header.
                    result.forEachIndexed { index, bill ->
                        if (index == 0) {
                            items += BillHeaderItem(bill)
                            if (result.size > 1) {
                                items += TitleRow(getString(R.string.previous_bills_title))
                            }
                        } else {
                            items += BillChargeItem(bill, index)
                        }
                    }
                }
                // The whole row list is rebuilt on every emission and handed to the section in one
                // update.
                section.update(items)
            })
        }

        // Attaching starts the presenter's subscriptions and a bill sync, and these post into the
        // LiveData observed above.
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        // The adapter is a fragment field that outlives the view, so it is detached from the old
        // RecyclerView here.
        list.adapter = null
        // The observers use the fragment itself as owner, so they must be removed here. Otherwise
        // a recreated view would register a second pair.
        viewModel.let { viewModel ->
            viewModel.accountLiveData.removeObservers(this)
            viewModel.billsLiveData.removeObservers(this)
        }
    }

    companion object {
        fun newInstance() = BillFragment()
    }
}
