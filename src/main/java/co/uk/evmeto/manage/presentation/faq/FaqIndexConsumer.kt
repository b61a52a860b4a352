/*
 * Handles FAQ data for a fragment opened on one FAQ. It flattens the whole tree into an id map,
 * finds the entry for the search term, and posts that entry and its children to the view model.
 */
package co.uk.evmeto.manage.presentation.faq

import app.log.Logger
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsPage
import co.uk.evmeto.manage.net.tesco.models.FaqItem
import io.reactivex.functions.Consumer

class FaqIndexConsumer(
    private val model: FaqViewModel,
    private val presenter: FaqPresenter
) : Consumer<Array<FaqItem>> {

    override fun accept(faqItems: Array<FaqItem>?) {
        val map = HashMap<String, FaqItem>()
        presenter.indexFaqs(faqItems, map)

        // searchTerm must be set, and the presenter only uses this consumer when it is. An id not
        // in the tree yields null for both posted values.
        val faqDetail = map[model.searchTerm.value!!]
        Logger.info("Faq found: ${model.selectedFaq}")

        model.faqItems.postValue(faqDetail?.children)
        model.selectedFaq.postValue(faqDetail)
        if (faqDetail != null) {
            presenter.analyticsManager.setData(AnalyticsDataKey.HelpTopicID, faqDetail.id)
            presenter.analyticsManager.trackScreen(
                AnalyticsPage.MoreHelp, listOf(
                    AnalyticsDataKey.RegisteredAs,
                    AnalyticsDataKey.HelpTopicID
                )
            )
        }
    }
}
