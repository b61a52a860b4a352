package co.uk.evmeto.manage.app.factory

import co.uk.evmeto.manage.App
import co.uk.evmeto.manage.app.internal.EnsightenAnalyticsProvider
import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.util.Navigator
import co.uk.evmeto.manage.app.util.UrlLauncher
import dagger.Provides

/**
 * Every provider here is AppScope, so a single UrlLauncher, Navigator and analytics provider is
 * shared within that scope.
 */
open class AppModule(private val app: App) {
    @Provides
    @AppScope
    fun provideUrlLauncher(): UrlLauncher {
        return UrlLauncher()
    }

    @Provides
    @AppScope
    fun provideNavigator(): Navigator {
        return Navigator()
    }

    @Provides
    @AppScope
    fun provideAnalyticsProvider(): AnalyticsTracker.AnalyticsProvider {
        return EnsightenAnalyticsProvider()
    }
}
