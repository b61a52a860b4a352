/*
 * Supplies app-wide helpers through static @Provides methods, each marked @AppScope: a URL
 * launcher, a navigator and the concrete analytics provider. The module holds the App instance and
 * exposes it as a plain Java field.
 */
package co.uk.evmeto.manage.app.factory

import co.uk.evmeto.manage.App
import co.uk.evmeto.manage.app.internal.EnsightenAnalyticsProvider
import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.util.Navigator
import co.uk.evmeto.manage.app.util.UrlLauncher
import dagger.Provides

open class AppModule(@JvmField val app: App) {

    companion object {
        @Provides
        @AppScope
        @JvmStatic
        fun provideUrlLauncher(): UrlLauncher {
            return UrlLauncher()
        }

        @Provides
        @AppScope
        @JvmStatic
        fun provideNavigator(): Navigator {
            return Navigator()
        }

        @Provides
        @AppScope
        @JvmStatic
        fun provideAnalyticsProvider(): AnalyticsTracker.AnalyticsProvider {
            return EnsightenAnalyticsProvider()
        }
    }
}

