package co.uk.evmeto.manage.presentation.usage

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.MutableLiveData
import co.uk.evmeto.manage.net.tesco.models.AccountResponse
import co.uk.evmeto.manage.net.tesco.models.AccountResponse_subscriptions
import co.uk.evmeto.manage.net.tesco.models.AllowancesResponse

/**
 * As a ViewModel this outlives configuration changes, so the usage screen keeps its last loaded
 * data when recreated.
 */
class UsageViewModel : ViewModel() {
    /**
     * Latest account, subscription and allowances data shown on the usage screen.
     */
    internal val liveData = MutableLiveData<Triple<AccountResponse, AccountResponse_subscriptions, AllowancesResponse>>()
}
