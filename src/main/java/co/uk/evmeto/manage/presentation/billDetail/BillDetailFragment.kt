/*
 * Shows one bill as a RecyclerView list driven by the LiveData in BillDetailViewModel.
 * onViewCreated sets up a Groupie adapter with two divider decorations and copies the invoice
 * number and index from the arguments into the view model. It then observes the account, passing a
 * title to postMessage, and observes the bill details, rebuilding the list from them, before it
 * attaches the presenter. onDestroyView undoes this in turn: it detaches the presenter, drops the
 * adapter and removes both observers.
 */
package co.uk.evmeto.manage.presentation.billDetail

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
import co.uk.evmeto.manage.net.tesco.models.BillDetailsResponse
import co.uk.evmeto.manage.presentation.base.BaseFragment
import co.uk.evmeto.manage.presentation.list.GroupDividerDecoration
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import uk.co.evmeto.android.R

class BillDetailFragment : BaseFragment(), BillDetailContract.View {
    companion object {
        val invoiceNumberKey = "invoice_number"
        val invoiceIndexKey = "invoice_index"
    }

    @Inject
    lateinit var presenter: BillDetailContract.Presenter

    /**
     * Injection runs before super.onCreate, so presenter is assigned before onViewCreated and
     * onDestroyView use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun getViewModel(): BillDetailViewModel {
        // ViewModelProviders scopes the model to this fragment, so every call returns the same
        // instance while the fragment's store lives, and the observers added here and removed in
        // onDestroyView act on the same LiveData.
        return ViewModelProviders.of(this).get(BillDetailViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bill, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val list = view.findViewById<RecyclerView>(Resources.ViewId.list)
        GroupAdapter<ViewHolder>().apply {
            list.layoutManager = LinearLayoutManager(list.context)
            list.adapter = this
            (list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            list.addItemDecoration(DividerItemDecoration(list.context, DividerItemDecoration.VERTICAL).apply {
                // The !! throws if the divider drawable cannot be loaded.
                setDrawable(ContextCompat.getDrawable(list.context, R.drawable.horizontal_divider)!!)
            })
            ContextCompat.getDrawable(view.context, R.drawable.ic_divider_16dp)?.let {
                // Each row item sets a Boolean under R.id.tag_group on its view, and that tag key
                // is what this decoration is given.
                list.addItemDecoration(GroupDividerDecoration(
                        R.id.tag_group, it))
            }
            list.invalidateItemDecorations()
        }

        getViewModel().run {
            // The number and index are copied only when the invoice number key is present; a
            // bundle without it leaves both LiveData values unchanged.
            arguments?.let{ args ->
                if (args.containsKey(invoiceNumberKey)) {
                    val invoiceNumber = args.getString(invoiceNumberKey)
                    // Bundle.getInt gives 0 when the index key is absent.
                    val index = args.getInt(invoiceIndexKey)
                    invoiceNumberLiveData.value = invoiceNumber
                    invoiceIndexLiveData.value = index
                }
            }
            accountLiveData.observe(this@BillDetailFragment, Observer { account ->
                if (account != null) {
                    // A missing name or first_name falls back to "User" in the title.
                    postMessage(String.format(getString(R.string.account_name_title), account.name?.first_name
                            ?: "User"))
                } else {
                    postMessage(getString(R.string.bill_title))
                }
            })
            // A null bill is ignored, so the list keeps whatever it last showed.
            billDetailsLiveData.observe(this@BillDetailFragment, Observer { bill ->
                if (bill != null) {
                    view!!.findViewById<RecyclerView>(Resources.ViewId.list).adapter.let {
                        it as GroupAdapter<ViewHolder>
                        // The list is cleared and rebuilt in a fixed order: header, one expandable
                        // group per charge block, then the status rows. A bill with two blocks,
                        // the first holding three charges, gives the header, group 0 (children 0
                        // to 2, collapsed at first) and group 1, followed by the status rows.
                        it.clear()
                        it.add(BillHeaderItem(bill))
                        it.addAll(bill.charges.mapIndexed { i, charges ->
                            ExpandableGroup(ChargeGroupItem(charges, i)).apply {
                                addAll(charges.items.mapIndexed { j, charge ->
                                    ChargeRowItem(charge, i, j)
                                })
                            }
                        })
                        // Because this when is used as an expression it must be exhaustive, so
                        // each status maps to a list: overdue adds both the owing and overdue
                        // rows, not-due and pending add only the owing row, and paid adds the
                        // fully paid row.
                        it.addAll(when (bill.status) {
                            BillDetailsResponse.StatusEnum.OVERDUE -> listOf<Item<ViewHolder>>(
                                    OwingRowItem(bill),
                                    OverdueRowItem(bill)
                            )
                            BillDetailsResponse.StatusEnum.PAYMENT_NOT_DUE, BillDetailsResponse.StatusEnum.PAYMENT_PENDING -> listOf<Item<ViewHolder>>(
                                    OwingRowItem(bill)
                            )
                            BillDetailsResponse.StatusEnum.PAID -> listOf<Item<ViewHolder>>(
                                    FullyPaidRowItem()
                            )
                        })
                    }
                }
            })
        }

        // The presenter is attached only after both observers are registered.
        presenter.attachView(this)
    }

    /**
     * The observers are owned by the fragment, which can outlive its view, so removing them here
     * stops a later onViewCreated from adding a second set.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        view!!.findViewById<RecyclerView>(Resources.ViewId.list).adapter = null
        getViewModel().run {
            accountLiveData.removeObservers(this@BillDetailFragment)
            billDetailsLiveData.removeObservers(this@BillDetailFragment)
        }
    }
}
