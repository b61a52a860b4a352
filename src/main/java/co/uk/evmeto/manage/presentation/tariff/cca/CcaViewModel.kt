/*
 * Holds the agreement shown by CcaFragment; as a ViewModel it outlives configuration changes of
 * the fragment.
 */
package co.uk.evmeto.manage.presentation.tariff.cca

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.MutableLiveData

import co.uk.evmeto.manage.net.tesco.models.TariffResponse_cca_agreements

class CcaViewModel : ViewModel()
{
	val agreements: MutableLiveData<TariffResponse_cca_agreements> = MutableLiveData()
}
