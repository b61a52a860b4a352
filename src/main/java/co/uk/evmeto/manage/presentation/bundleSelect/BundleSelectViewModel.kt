/*
 * Holds the shared state of bundle selection, which the fragment's observer and dialog listeners
 * read and write.
 */
package co.uk.evmeto.manage.presentation.bundleSelect

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.MutableLiveData
import co.uk.evmeto.manage.net.tesco.models.BundlesResponse_groups
import co.uk.evmeto.manage.net.tesco.models.Change_bundles_body
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_bundles

/**
 * ViewModel holding the state of the bundle selection and the pending change request
 */
class BundleSelectViewModel : ViewModel() {
    internal val groupType: MutableLiveData<BundlesResponse_groups.TypeEnum> = MutableLiveData()
    /**
     * BundleSelectObserver reads this with !!, so it must be set before bundleItem emits.
     */
    internal val allowedAction: MutableLiveData<TariffResponse_bundles.Allowed_actionEnum> = MutableLiveData()
    /**
     * BundleSelectObserver renders each change of this into the option list.
     */
    internal val bundleItem: MutableLiveData<BundleViewData> = MutableLiveData()
    /**
     * ConfirmChangeListener replaces this with a copy whose second constructor argument is true
     * before submitting it.
     */
    internal val changeBody: MutableLiveData<Change_bundles_body> = MutableLiveData()
}
