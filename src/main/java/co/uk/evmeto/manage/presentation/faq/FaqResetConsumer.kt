/*
 * Shows the top level of the FAQ tree: it posts the root FAQs as the list and clears any selected
 * FAQ.
 */
package co.uk.evmeto.manage.presentation.faq

import co.uk.evmeto.manage.net.tesco.models.FaqItem
import io.reactivex.functions.Consumer

class FaqResetConsumer(
    private val model: FaqViewModel
): Consumer<Array<FaqItem>> {

    override fun accept(faqItems: Array<FaqItem>?) {
        model.faqItems.postValue(faqItems)
        model.selectedFaq.postValue(null)
    }
}
