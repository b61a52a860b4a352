/*
 * Tells Dagger how to build the shared repositories and the two authentication view models from
 * the network APIs, NetworkInfo, AnalyticsInfo and app objects bound elsewhere in the graph. Every
 * provider is a static companion function marked @Singleton, so each component built with this
 * module creates each object once and gives that same instance to every dependent; both view
 * models therefore share one AuthRepository.
 */
package co.uk.evmeto.manage.app.factory

import co.uk.evmeto.manage.App
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsInfo
import co.uk.evmeto.manage.app.model.NetworkInfo
import co.uk.evmeto.manage.app.switchmap.AccountRepository
import co.uk.evmeto.manage.app.switchmap.AuthRepository
import co.uk.evmeto.manage.app.switchmap.ConfigRepository
import co.uk.evmeto.manage.app.switchmap.RegistrationViewModel
import co.uk.evmeto.manage.app.switchmap.PinCreationViewModel
import co.uk.evmeto.manage.app.switchmap.RoamingRepository
import co.uk.evmeto.manage.app.util.AppContext
import co.uk.evmeto.manage.net.tesco.apis.AccountApi
import co.uk.evmeto.manage.net.tesco.apis.AuthenticationApi
import co.uk.evmeto.manage.net.tesco.apis.ConfigApi
import co.uk.evmeto.manage.net.tesco.apis.ContentApi

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Provides the repositories and view models.
 */
@Module
class InjectionModule(private val app: App) {

    companion object {




        @Provides
        @Singleton
        @JvmStatic
        fun provideRoamingRepository(api: ContentApi, info: NetworkInfo): RoamingRepository{
            return RoamingRepository(api, info)
        }

        @Provides
        @Singleton
        @JvmStatic
        fun provideAccountRepository(api: AccountApi, info: NetworkInfo, analytics: AnalyticsInfo): AccountRepository{
            return AccountRepository(api, info, analytics)
        }



        @Provides
        @Singleton
        @JvmStatic
        fun provideAuthRepository(app: App, preferencesManager: AppContext): AuthRepository{
            return AuthRepository(app, preferencesManager)
        }

        /**
         * The constructor takes NetworkInfo before the API, unlike this provider's parameter list;
         * Dagger matches parameters by type, so their order here does not matter to the graph.
         */
        @Provides
        @Singleton
        @JvmStatic
        fun provideRegistrationViewModel(api: AuthenticationApi, info: NetworkInfo, authRepository:AuthRepository, analyticsInfo: AnalyticsInfo): RegistrationViewModel {
            return RegistrationViewModel(info, api, authRepository, analyticsInfo)
        }
        /**
         * Here the constructor takes the analytics object before AuthRepository, an order that
         * differs from RegistrationViewModel's.
         */
        @Provides
        @Singleton
        @JvmStatic
        fun providePinCreationViewModel(api: AuthenticationApi, analyticsInfo: AnalyticsInfo,info: NetworkInfo, authRepository:AuthRepository): PinCreationViewModel {
            return PinCreationViewModel(info, api, analyticsInfo, authRepository)
        }



        @Provides
        @Singleton
        @JvmStatic
        fun provideConfigRepository(api: ConfigApi, info: NetworkInfo): ConfigRepository {
            return ConfigRepository(api, info)
        }
    }
}

