package co.uk.evmeto.manage.presentation.tariff.cca

import co.uk.evmeto.manage.presentation.base.BaseFragmentView
import co.uk.evmeto.manage.presentation.base.MvpPresenter

/**
 * The contract between the [Cca View][CcaContract.CcaView] and the [CcaContract.CcaPresenterContract].
 */
interface CcaContract
{
	/** The content layer. */
	interface CcaPresenterContract: MvpPresenter<CcaView>

	/** The display layer. */
	interface CcaView: BaseFragmentView
}
