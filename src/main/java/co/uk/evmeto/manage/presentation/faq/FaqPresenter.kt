/*
 * Drives the FAQ screen. When a view attaches, the view model's search term decides which consumer
 * subscribes to the repository's FAQ stream. FAQ selections and link clicks are reported to
 * analytics. Subscriptions go into the disposables from BasePresenter.
 */
package co.uk.evmeto.manage.presentation.faq

import app.log.Logger
import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsEvent
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsEventSource
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsPage
import co.uk.evmeto.manage.app.switchmap.RoamingRepository
import co.uk.evmeto.manage.net.tesco.models.FaqItem
import co.uk.evmeto.manage.presentation.base.BasePresenter
import co.uk.evmeto.manage.presentation.base.BaseFragmentView
import co.uk.evmeto.manage.presentation.base.UiThreadQueue

class FaqPresenter(
    private val repository: RoamingRepository, internal val analyticsManager: AnalyticsTracker,
    uiThreadQueue: UiThreadQueue
) : BasePresenter<FaqContract.View>(uiThreadQueue), FaqContract.Presenter {

    override fun attachView(view: FaqContract.View) {
        super.attachView(view)
        val viewModel = view.viewModel

        // Without a selected FAQ the top level is shown, otherwise the selected FAQ is looked up
        if (viewModel.searchTerm.value == null) {
            analyticsManager.trackScreen(
                AnalyticsPage.MoreHelp, listOf(AnalyticsDataKey.RegisteredAs)
            )

            // Reset the list of FAQs to the top level
            disposables.add(repository.faqs.subscribe(FaqResetConsumer(viewModel)))
            // The subscription is made before loadFaqs so that the loaded result reaches
            // FaqResetConsumer.
            repository.loadFaqs()

        } else {
            // This branch only subscribes to repository.faqs and does not call loadFaqs.
            disposables.add(repository.faqs.subscribe(FaqIndexConsumer(viewModel, this)))
        }
    }

    override fun onFaqSelected(item: FaqItem) {
        analyticsManager.setData(AnalyticsDataKey.HelpTopicID, item.id)
        analyticsManager.trackEvent(
            AnalyticsEvent.OpenHelpLink,
            AnalyticsPage.MoreHelp,
            AnalyticsEventSource.Link,
            listOf(
                AnalyticsDataKey.RegisteredAs,
                AnalyticsDataKey.HelpTopicID
            )
        )
    }

    override fun onLinkClicked(linkUrl: String) {
        analyticsManager.setData(AnalyticsDataKey.LinkUrl, linkUrl)
        analyticsManager.trackEvent(
            AnalyticsEvent.OpenHelpLink,
            AnalyticsPage.MoreHelp,
            AnalyticsEventSource.Link,
            listOf(
                AnalyticsDataKey.RegisteredAs,
                AnalyticsDataKey.LinkUrl
            )
        )

    }

    /**
     * Walks the tree depth-first, adding each FAQ to index by id and then its descendants. A
     * repeated id is logged, and the later entry replaces the earlier one. A null array at any
     * depth adds nothing. For a root A with children B and C, index ends as A, B, C.
     */
    fun indexFaqs(faqs: Array<FaqItem>?, index: MutableMap<String, FaqItem>) {
        faqs?.forEach { faq ->
            if (index.containsKey(faq.id)) {
                Logger.debug("Duplicate FaqID: ${faq.id}")
            }
            index[faq.id] = faq
            indexFaqs(faq.children, index)
        }
    }
}
