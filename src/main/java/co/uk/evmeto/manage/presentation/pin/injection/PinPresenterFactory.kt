/*
 * Builds the pin screen presenter by wrapping the fragment in a LifecycleAwareUiThreadQueue and
 * passing it to PinPresenter with the view model and the analytics tracker.
 */
package co.uk.evmeto.manage.presentation.pin.injection

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.switchmap.PinCreationViewModel
import co.uk.evmeto.manage.presentation.base.LifecycleAwareUiThreadQueue
import co.uk.evmeto.manage.presentation.pin.PinContract
import co.uk.evmeto.manage.presentation.pin.PinFragment
import co.uk.evmeto.manage.presentation.pin.PinPresenter

abstract class PinPresenterFactory {

    companion object {

        @JvmStatic
        fun createPresenter(fragment: PinFragment, analyticsManager: AnalyticsTracker, repository: PinCreationViewModel): PinContract.Presenter {
            return PinPresenter(repository, analyticsManager, LifecycleAwareUiThreadQueue(fragment))
        }
    }
}
