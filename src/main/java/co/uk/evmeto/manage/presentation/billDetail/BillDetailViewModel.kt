/*
 * Holds the bill screen's state as LiveData: the account, the invoice number and index taken from
 * the arguments, and the bill details the fragment renders.
 */
package co.uk.evmeto.manage.presentation.billDetail

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import co.uk.evmeto.manage.net.tesco.models.AccountResponse
import co.uk.evmeto.manage.net.tesco.models.BillDetailsResponse

class BillDetailViewModel: ViewModel() {
    internal val accountLiveData = MutableLiveData<AccountResponse>()
    internal val invoiceNumberLiveData = MutableLiveData<String?>()
    internal val invoiceIndexLiveData = MutableLiveData<Int>()
    internal val billDetailsLiveData = MutableLiveData<BillDetailsResponse>()
}
