/*
 * Drives the links screen. On attach it flags the screen empty if no links are held yet,
 * subscribes to the repository's app-links stream, and then starts a request whose links the
 * repository feeds into that stream. Each emission is posted to the view model, clears the empty
 * state and records a screen view. Opening a link delegates to the view and logs the URL as an
 * event.
 */
package co.uk.evmeto.manage.presentation.links

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsEvent
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsEventSource
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsPage
import co.uk.evmeto.manage.app.switchmap.RoamingRepository
import co.uk.evmeto.manage.net.tesco.models.App_linksResponse_links
import co.uk.evmeto.manage.presentation.base.BasePresenter
import co.uk.evmeto.manage.presentation.base.UiThreadQueue
import io.reactivex.functions.Consumer

class LinksPresenter(private val repository: RoamingRepository,
                     private val analyticsManager: AnalyticsTracker,
                     uiThreadQueue: UiThreadQueue) : BasePresenter<LinksContract.View>(uiThreadQueue), LinksContract.Presenter {

    override fun attachView(view: LinksContract.View) {
        (view as LinksContract.View).let { linksView ->
            super.attachView(linksView)

            val viewModel = linksView.viewModel

            // The empty state is only set when no links are cached; a view model kept across
            // recreation still holds its links.
            if (viewModel.links.value == null) viewModel.emptyState.postValue(true)

            // The subscription is in place before the request below starts, so it exists when
            // fetchInto publishes the result.
            disposables.add(repository.appLinks
                    .subscribe(object : Consumer<Array<App_linksResponse_links>?> {
                        override fun accept(links: Array<App_linksResponse_links>?) {
                            viewModel.links.postValue(links)
                            // Any emission, even a null or empty array, sets this to false and so
                            // hides the empty-state view.
                            viewModel.emptyState.postValue(false)

                            analyticsManager.trackScreen(AnalyticsPage.MoreAppLinks, listOf(AnalyticsDataKey.RegisteredAs))
                        }

                    }))

            // Request the links and publish them through the repository's links relay
            repository.api.contentV1AppLinksGet(repository.info.clientAppVersion, repository.info.apiKey,
                    repository.info.clientOsVersion, repository.info.clientOsName,
                    repository.info.clientId, repository.info.deviceType)
                    .map { response -> response.links }
                    .run {
                        repository.fetchInto(this, repository.appLinks)
                    }
        }
    }

    override fun openLink(link: App_linksResponse_links) {
        (view as LinksContract.View?)?.openLink(link)

        analyticsManager.run {
            // The URL is stored first so that the event below can list LinkUrl among its data
            // keys.
            setData(AnalyticsDataKey.LinkUrl, link.link_url)
            trackEvent(AnalyticsEvent.OpenAppLink, AnalyticsPage.MoreAppLinks, AnalyticsEventSource.Link,
                    listOf(AnalyticsDataKey.RegisteredAs, AnalyticsDataKey.LinkUrl))
        }

    }
}
