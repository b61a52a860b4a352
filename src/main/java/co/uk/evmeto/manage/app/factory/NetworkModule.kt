/*
 * Builds the networking graph. Environments are read from a raw JSON resource, one is chosen by
 * the name stored in AppContext, and its baseUrl roots every Retrofit API. The content, account
 * and config APIs share one OkHttpClient, which carries the auth interceptor and a disk cache. The
 * authentication API gets its own bare client. The analytics tracker and environment manager
 * bindings also live here, all as static @AppScope providers.
 */
package co.uk.evmeto.manage.app.factory

import co.uk.evmeto.manage.App
import co.uk.evmeto.manage.app.internal.AuthInterceptor
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsInfo
import co.uk.evmeto.manage.app.model.Environment
import co.uk.evmeto.manage.app.model.Environments
import co.uk.evmeto.manage.app.ui.deobfuscate
import co.uk.evmeto.manage.app.switchmap.AuthRepository
import co.uk.evmeto.manage.app.switchmap.RegistrationViewModel
import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.util.AppContext
import co.uk.evmeto.manage.app.util.EnvironmentManager
import co.uk.evmeto.manage.net.tesco.apis.AccountApi
import co.uk.evmeto.manage.net.tesco.apis.AuthenticationApi
import co.uk.evmeto.manage.net.tesco.apis.ConfigApi
import co.uk.evmeto.manage.net.tesco.apis.ContentApi
import com.google.gson.Gson
import dagger.Provides
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import uk.co.evmeto.android.R
import java.io.File
import java.util.concurrent.TimeUnit

class NetworkModule {

    companion object {
        @JvmStatic
        val debug = false
        /**
         * Timeouts are in milliseconds: 30 s to read and 10 s to write or connect. Both clients
         * use the same values.
         */
        private val readTimeoutMillis = 30000L
        private val writeTimeoutMillis = 10000L
        private val connectTimeoutMillis = 10000L
        /**
         * 100 * 1024 * 1024 = 104,857,600 bytes, the most the HTTP disk cache may hold before
         * OkHttp evicts older entries.
         */
        private val cacheSizeBytes = 100 * 1024 * 1024L

        @AppScope
        @Provides
        @JvmStatic
        fun provideAnalyticsInfo(): AnalyticsInfo {
            return AnalyticsInfo()
        }

        @AppScope
        @Provides
        @JvmStatic
        fun provideAnalyticsTracker(analyticsProvider: AnalyticsTracker.AnalyticsProvider, analyticsInfo: AnalyticsInfo): AnalyticsTracker {
            return AnalyticsTracker(analyticsProvider, analyticsInfo)
        }


        @JvmStatic
        fun loadEnvironments(app: App): Environments {
            val resource = app.resources.openRawResource(R.raw.environments)
            val json = resource.bufferedReader().use { it.readText() }

            val environments = Gson().fromJson(json, Environments::class.java)

            val environmentList = environments.environments.map { it ->
                Environment(it.name, it.baseUrl, deobfuscate(it.apiKey), deobfuscate(it.clientSecret), it.analyticsAppId)

            }
            return Environments(environmentList)

        }

        /**
         * The environment whose name the preferences hold, else the first one.
         */
        @AppScope
        @Provides
        @JvmStatic
        fun provideEnvironment(environments: Environments, preferencesManager: AppContext): Environment {
            // The name match is exact and case-sensitive. An unmatched stored name falls back to
            // the first entry, and an empty list makes first() throw NoSuchElementException.
            return environments.environments.firstOrNull { it.name == preferencesManager.selectedEnvironment }
                    ?: environments.environments.first()
        }

        @AppScope
        @Provides
        @JvmStatic
        fun provideEnvironmentManager(app: App, environments: Environments, preferencesManager: AppContext): EnvironmentManager {
            return EnvironmentManager(app, environments, preferencesManager)
        }

        @AppScope
        @Provides
        @JvmStatic
        fun provideAuthInterceptor(authRepository: AuthRepository, registrationRepository: RegistrationViewModel
        ): AuthInterceptor {
            return AuthInterceptor(authRepository, registrationRepository)
        }

        @AppScope
        @Provides
        @JvmStatic
        fun provideOkHttpClient(app: App, authInterceptor: AuthInterceptor): OkHttpClient {
            val loggingLevel = HttpLoggingInterceptor.Level.NONE
            // OkHttp runs interceptors in the order they are added, so the auth interceptor
            // handles the request before the logging interceptor sees it.
            val builder = OkHttpClient.Builder()
                    .addInterceptor(authInterceptor)
                    .addInterceptor(HttpLoggingInterceptor().setLevel(loggingLevel))
                    .readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeoutMillis, TimeUnit.MILLISECONDS)
                    .connectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS)
            // Responses are cached in an HttpCache folder under the app's cache directory, capped
            // at cacheSizeBytes.
            val cacheDir = File(app.cacheDir.absolutePath, "HttpCache");
            builder.cache(Cache(cacheDir, cacheSizeBytes));

            return builder.build()
        }

        // COMMON

        @AppScope
        @Provides
        @JvmStatic
        fun provideContentApi(client: OkHttpClient, env: Environment): ContentApi {
            // Each API gets its own Retrofit instance, but all three share the injected client and
            // so share its interceptors, cache and connection pool. Retrofit requires env.baseUrl
            // to end in a slash and throws IllegalArgumentException otherwise.
            return Retrofit.Builder()
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(env.baseUrl)
                    .build().create(ContentApi::class.java)
        }

        @AppScope
        @Provides
        @JvmStatic
        fun provideAccountApi(client: OkHttpClient, env: Environment): AccountApi {
            return Retrofit.Builder()
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(env.baseUrl)
                    .build().create(AccountApi::class.java)
        }

        @AppScope
        @Provides
        @JvmStatic
        fun provideConfigApi(client: OkHttpClient, env: Environment): ConfigApi {
            return Retrofit.Builder()
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(env.baseUrl)
                    .build().create(ConfigApi::class.java)
        }

        // Authentication

        @AppScope
        @Provides
        @JvmStatic
        fun provideAuthenticationApi(env: Environment, app: App): AuthenticationApi {
            val loggingLevel = HttpLoggingInterceptor.Level.NONE

            // This separate client has neither the auth interceptor nor the cache, so
            // authentication requests go out without anything that interceptor adds. Its timeouts
            // match the shared client.
            val client = OkHttpClient.Builder()
                    .addInterceptor(HttpLoggingInterceptor().setLevel(loggingLevel))
                    .readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeoutMillis, TimeUnit.MILLISECONDS)
                    .connectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS)
                    .build()

            return Retrofit.Builder()
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(env.baseUrl)
                    .build().create(AuthenticationApi::class.java)
        }

    }

}
