/*
 * Defines the tariff screen's view and presenter pair. The view can show a selected bundle or
 * agreement and exposes its TariffViewModel. The presenter receives the taps that the list rows
 * forward.
 */
package co.uk.evmeto.manage.presentation.tariff

import co.uk.evmeto.manage.net.tesco.models.TariffResponse_bundles
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_cca_agreements
import co.uk.evmeto.manage.presentation.base.BaseFragmentView
import co.uk.evmeto.manage.presentation.base.MvpPresenter

interface TariffContract {

    interface View : BaseFragmentView {

        fun showBundle(bundle: TariffResponse_bundles)

        fun showAgreement(agreement: TariffResponse_cca_agreements)

        /**
         * The presenter writes to this model and reads it back, so it must return the same model
         * across calls.
         */
        fun getViewModel(): TariffViewModel
    }

    interface Presenter : MvpPresenter<View> {
        fun onBundleSelected(bundle: TariffResponse_bundles)

        fun onAgreementSelected(agreement: TariffResponse_cca_agreements)
    }
}
