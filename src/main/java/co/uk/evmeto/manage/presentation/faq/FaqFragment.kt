/*
 * Shows one level of the FAQ tree: an optional detail card for the selected FAQ above rows for its
 * children, in two sections of one adapter. The FAQ id from the arguments is written to the view
 * model's search term before the presenter attaches. The presenter then fills selectedFaq and
 * faqItems, which the fragment observes. Tapping a row opens a new instance of this fragment for
 * that FAQ.
 */
package co.uk.evmeto.manage.presentation.faq

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.log.Logger
import co.uk.evmeto.manage.Resources
import co.uk.evmeto.manage.app.util.Navigator
import co.uk.evmeto.manage.presentation.base.BaseFragment
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.Section
import com.xwray.groupie.ViewHolder
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import uk.co.evmeto.android.R

class FaqFragment: BaseFragment(), FaqContract.View {
    @Inject
    internal lateinit var presenter: FaqContract.Presenter
    @Inject
    internal lateinit var navigationManager: Navigator

    private val rowAdapter = Section()
    private val detailAdapter = Section()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the presenter and navigator are set before later
        // lifecycle steps use them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Each read asks ViewModelProviders for the fragment-scoped instance, so repeated reads return
     * the same view model.
     */
    override val viewModel: FaqViewModel
        get() = ViewModelProviders.of(this).get(FaqViewModel::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_faq, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val groupAdapter = GroupAdapter<ViewHolder>()
        // The detail section is added first, so the selected FAQ's card sits above its child rows.
        groupAdapter.add(detailAdapter)
        groupAdapter.add(rowAdapter)

        val viewModel = viewModel

        val args = arguments
        // newInstance always stores the key, even for a null id. A null id writes null to
        // searchTerm, which the presenter treats as the top level.
        if (args != null && args.containsKey(SELECTED_FAQ_ID_KEY)) {
            val faqId = args.getString(SELECTED_FAQ_ID_KEY)
            viewModel.searchTerm.setValue(faqId)
        }

        val faqList = view.findViewById<RecyclerView>(Resources.ViewId.list)
        faqList.layoutManager = LinearLayoutManager(faqList.context)
        faqList.adapter = groupAdapter

        // disable change animations
        (faqList.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)

        // Only FaqRowItem clicks react, so the detail card ignores taps. The new fragment replaces
        // this one in Navigator.getTabMore(), then the presenter records the selection.
        groupAdapter.setOnItemClickListener(OnItemClickListener { item, _ ->
            Logger.debug("Item clicked: " + item)
            if (item is FaqRowItem) {
                val faqId = item.faqItem.id
                navigationManager.replaceFragment(Navigator.getTabMore(),
                        FaqFragment.newInstance(faqId),
                        Navigator.getOptionAnimated())
                presenter.onFaqSelected(item.faqItem)
            }
        })

        viewModel.run {
            selectedFaq.observe(this@FaqFragment, Observer { faq ->
                Logger.debug("Faq Change Detected")
                // A null selection means the top level, so the detail card is removed and the
                // default FAQ title is posted.
                if (faq != null) {
                    detailAdapter.update(arrayOf(faq).map { FaqWebItem(it, presenter) })
                } else {
                    detailAdapter.update(arrayListOf())
                    postMessage(getString(R.string.faq_default_title))
                }
            })
            faqItems.observe(this@FaqFragment, Observer { faqArray ->
                Logger.debug("Faqs Change Detected")
                rowAdapter.update(faqArray?.map { FaqRowItem(it)}?: arrayListOf())
            })
        }

        // This call comes last, after searchTerm is set and the observers exist, because
        // attachView reads searchTerm to choose between loading the top level and looking up one
        // FAQ.
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        view!!.findViewById<RecyclerView>(Resources.ViewId.list).run {
            adapter = null
        }
        // The observers were registered with the fragment as owner, and the fragment outlives its
        // view. Removing them here stops a recreated view from adding a second set.
        viewModel.run {
            selectedFaq.removeObservers(this@FaqFragment)
            faqItems.removeObservers(this@FaqFragment)
        }
    }

    companion object {
        private val SELECTED_FAQ_ID_KEY = "selected_fac_id"

        fun newInstance(faqId: String?): FaqFragment {
            val fragment = FaqFragment()
            val args = Bundle()
            args.putString(SELECTED_FAQ_ID_KEY, faqId)
            fragment.arguments = args
            return fragment
        }
    }
}
