/*
 * Hosts the list of app links by wiring a Groupie adapter with one section to a RecyclerView. It
 * observes the view model's links and empty-state flag, and forwards row clicks to the presenter.
 * Injection runs before super.onCreate, and the presenter is attached last, after the observers
 * and click listener exist. When the view is torn down, the presenter is detached, the adapter is
 * unhooked and the observers are removed.
 */
package co.uk.evmeto.manage.presentation.links

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.uk.evmeto.manage.Resources
import co.uk.evmeto.manage.app.util.UrlLauncher
import co.uk.evmeto.manage.net.tesco.models.App_linksResponse_links
import co.uk.evmeto.manage.presentation.base.BaseFragment
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.Section
import com.xwray.groupie.ViewHolder
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import uk.co.evmeto.android.R

class LinksFragment: BaseFragment(), LinksContract.View {

    companion object {
        fun newInstance() = LinksFragment()
    }

    @Inject
    lateinit var presenter: LinksContract.Presenter

    @Inject
    lateinit var actionManager: UrlLauncher

    /**
     * Each read asks ViewModelProviders, which returns the same LinksViewModel for this fragment
     * until the fragment is finally destroyed.
     */
    override val viewModel: LinksViewModel
        get() = ViewModelProviders.of(this).get(LinksViewModel::class.java)

    private val adapter = GroupAdapter<ViewHolder>()

    private val section = Section()

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)

        super.onCreate(savedInstanceState)
        // The single section is added once per fragment instance; later data replaces its rows
        // rather than adding more groups.
        adapter.add(section)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_links, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        postMessage(getString(R.string.links_title))

        view!!.findViewById<RecyclerView>(Resources.ViewId.list).run {
            this.layoutManager = LinearLayoutManager(this.context)
            this.adapter = this@LinksFragment.adapter
            (this.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        val viewModel = viewModel
        viewModel.run {
            // A null array empties the section; otherwise each link becomes a LinkItem, and
            // Section.update diffs the new rows against the current ones.
            links.observe(this@LinksFragment, { data: Array<App_linksResponse_links>?  ->
                section.update(data?.map { LinkItem(it) } ?: arrayListOf())
            })
            // A null value leaves the empty-state view as it is; only an explicit true shows it
            // and an explicit false hides it.
            emptyState.observe(this@LinksFragment, { empty ->
                if (empty == true) {
                    view!!.findViewById<TextView>(Resources.ViewId.emptyStateView).visibility = View.VISIBLE
                } else if (empty == false) {
                    view!!.findViewById<TextView>(Resources.ViewId.emptyStateView).visibility = View.GONE

                }
            })
        }

        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(item: Item<ViewHolder>, v: View) {
                // Only LinkItem rows are handled; clicks on any other item type are ignored.
                if (item is LinkItem) {
                    presenter.openLink(item.link)
                }
            }
        })

        presenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        presenter.detachView()
        // The adapter is a field that outlives the view, so detaching it drops the RecyclerView's
        // hold on it.
        view!!.findViewById<RecyclerView>(Resources.ViewId.list).adapter = null

        viewModel.let { viewModel ->
            viewModel.links.removeObservers(this@LinksFragment)
            viewModel.emptyState.removeObservers(this@LinksFragment)
        }
    }

    override fun openLink(link: App_linksResponse_links) {
        // The link opens only while the fragment has a context.
        context?.let {
            UrlLauncher.open(it, link.link_url)
        }
    }
}
