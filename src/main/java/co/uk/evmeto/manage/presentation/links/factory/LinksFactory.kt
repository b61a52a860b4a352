/*
 * Builds the links screen presenter from a repository and an analytics tracker, and gives it a
 * UI-thread queue tied to the fragment so the presenter's posted work is bound to that fragment.
 */
package co.uk.evmeto.manage.presentation.links.factory

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.switchmap.RoamingRepository
import co.uk.evmeto.manage.presentation.base.LifecycleAwareUiThreadQueue
import co.uk.evmeto.manage.presentation.links.LinksContract
import co.uk.evmeto.manage.presentation.links.LinksFragment
import co.uk.evmeto.manage.presentation.links.LinksPresenter

internal abstract class LinksFactory {
    companion object {
        @JvmStatic
        fun createPresenter(repository: RoamingRepository, fragment: LinksFragment,
                            analyticsManager: AnalyticsTracker): LinksContract.Presenter {
            return LinksPresenter(repository, analyticsManager, LifecycleAwareUiThreadQueue(fragment))
        }
    }
}
