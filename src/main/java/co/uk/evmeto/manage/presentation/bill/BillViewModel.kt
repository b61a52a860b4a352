/*
 * Holds the sorted bills and the account. The presenter posts into both, and the fragment observes
 * them across view recreation.
 */
package co.uk.evmeto.manage.presentation.bill

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import co.uk.evmeto.manage.net.tesco.models.AccountResponse
import co.uk.evmeto.manage.net.tesco.models.BillSummaryResponse

class BillViewModel : ViewModel() {
    internal val billsLiveData = MutableLiveData<Array<BillSummaryResponse>>()
    internal val accountLiveData = MutableLiveData<AccountResponse>()
}
