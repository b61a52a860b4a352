/*
 * Holds the FAQ screen state: the FAQ id to look up, the rows to list, and the FAQ shown in
 * detail.
 */
package co.uk.evmeto.manage.presentation.faq

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import co.uk.evmeto.manage.net.tesco.models.FaqItem

class FaqViewModel : ViewModel() {
    val searchTerm = MutableLiveData<String>()
    var faqItems = MutableLiveData<Array<FaqItem>>()
    var selectedFaq = MutableLiveData<FaqItem>()
}
