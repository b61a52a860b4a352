/*
 * Exercises the app layer under Robolectric against the running App. It checks how response error
 * codes map to ErrorCodeEnum and how NetworkModule picks an environment from the loaded list and
 * the saved choice. It also checks how repositories built by InjectionModule and NetworkModule
 * publish their results and errors. The fetch test wires the objects in dependency order:
 * environment, NetworkInfo, auth repository, registration view model, an OkHttp client with the
 * auth interceptor, and then the config and account repositories. Results arrive asynchronously,
 * so each one passes through a LinkedBlockingQueue that is polled with a ten-second timeout.
 */
package co.uk.evmeto.manage.app

import co.uk.evmeto.manage.App
import co.uk.evmeto.manage.StandIn
import co.uk.evmeto.manage.app.factory.InjectionModule
import co.uk.evmeto.manage.app.factory.NetworkInfoFactory
import co.uk.evmeto.manage.app.factory.NetworkModule
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsInfo
import co.uk.evmeto.manage.app.model.Environment
import co.uk.evmeto.manage.app.model.Environments
import co.uk.evmeto.manage.app.model.NetworkInfo
import co.uk.evmeto.manage.app.switchmap.Repository
import co.uk.evmeto.manage.app.util.AppContext
import co.uk.evmeto.manage.net.tesco.apis.AccountApi
import co.uk.evmeto.manage.net.tesco.models.AccountResponse
import co.uk.evmeto.manage.net.tesco.models.ErrorCodeEnum
import co.uk.evmeto.manage.net.tesco.models.ErrorResponseError
import co.uk.evmeto.manage.net.tesco.models.codeEnum
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import io.reactivex.Single
import java.lang.reflect.Proxy
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppLayerTest {

    /**
     * The cast expects Robolectric's application to be an App, and every test builds its modules
     * from this one instance.
     */
    private val app = RuntimeEnvironment.getApplication() as App

    @Test
    fun errorCodesMapByNameAndUnknownOnesToUnknown() {
        // The raw code string is matched against the enum by name, so "otac_expired" is expected
        // to map to OTAC_EXPIRED, and a string with no matching constant is expected to yield
        // UNKNOWN rather than throw.
        assertEquals(ErrorCodeEnum.OTAC_EXPIRED, ErrorResponseError("otac_expired").codeEnum)
        assertEquals(ErrorCodeEnum.UNKNOWN, ErrorResponseError("no_such_code").codeEnum)
    }

    @Test
    fun theChosenEnvironmentIsUsedAndTheFirstOneOtherwise() {
        val environments = NetworkModule.loadEnvironments(app)
        val preferences = AppContext(app)
        // No environment has been selected in AppContext at this point, so provideEnvironment is
        // expected to fall back to the first loaded entry.
        assertEquals(environments.environments.first(), NetworkModule.provideEnvironment(environments, preferences))
        // This entry is appended to the loaded list, so the selection "Other" on the next line can
        // only be met by it.
        val other = Environment("Other", "http://localhost:1/", "key", "secret", null)
        preferences.selectedEnvironment = "Other"
        assertEquals(other, NetworkModule.provideEnvironment(Environments(environments.environments + other), preferences))
    }

    @Test
    fun aFetchPublishesItsResultOrItsErrorCode() {
        // Resets StandIn.server so the fetches below start from its reset state.
        StandIn.server.reset()
        val environment = NetworkModule.provideEnvironment(NetworkModule.loadEnvironments(app), AppContext(app))
        // The cast narrows what get() returns to NetworkInfo, and the two lambdas supply the app
        // and the chosen environment to the factory.
        val info = NetworkInfoFactory(NetworkModule(), { app }, { environment }).get() as NetworkInfo
        val authRepository = InjectionModule.provideAuthRepository(app, AppContext(app))
        // The registration view model is used only to build the auth interceptor, together with
        // the auth repository.
        val registration = InjectionModule.provideRegistrationViewModel(
                NetworkModule.provideAuthenticationApi(environment, app), info, authRepository, AnalyticsInfo())
        // Both repositories below share this client, so their calls pass through the same auth
        // interceptor.
        val client = NetworkModule.provideOkHttpClient(app, NetworkModule.provideAuthInterceptor(authRepository, registration))

        val config = InjectionModule.provideConfigRepository(NetworkModule.provideConfigApi(client, environment), info)
        val versions = LinkedBlockingQueue<String>()
        // The subscription is made before refresh(), so an emission published during the refresh
        // still reaches the queue.
        config.response.subscribe { versions.put(it.minimum_supported_version) }
        config.refresh()
        // poll returns null if nothing is published within ten seconds, which fails the comparison
        // instead of hanging the test.
        assertEquals("1.0.0", versions.poll(10, TimeUnit.SECONDS))

        // signed out: the account call is refused, and no refresh token can renew the session
        val account = InjectionModule.provideAccountRepository(NetworkModule.provideAccountApi(client, environment), info, AnalyticsInfo())
        val errors = LinkedBlockingQueue<Repository.Error>()
        account.errors.subscribe { errors.put(it) }
        account.syncAllowances("07700900001")
        // The !! turns a timeout (null from poll) into an exception, and httpCode is expected to
        // carry the 401 status.
        assertEquals(401, errors.poll(10, TimeUnit.SECONDS)!!.httpCode)
    }

    @Test
    fun anAccountWithNoNumbersStillReachesItsCaller() {
        val environment = NetworkModule.provideEnvironment(NetworkModule.loadEnvironments(app), AppContext(app))
        val info = NetworkInfoFactory(NetworkModule(), { app }, { environment }).get() as NetworkInfo
        // An account with an empty subscriptions array, which must still be passed on to the
        // callback.
        val empty = AccountResponse(subscriptions = emptyArray())
        // The dynamic proxy answers every AccountApi method, whatever its arguments, with a Single
        // of the empty response, so no network is involved.
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AccountApi::class.java)) { _, _, _ -> Single.just(empty) } as AccountApi
        val synced = LinkedBlockingQueue<AccountResponse>()
        InjectionModule.provideAccountRepository(api, info, AnalyticsInfo()).syncAccount({ synced.put(it) })
        // If the repository dropped accounts without subscriptions, the queue would stay empty and
        // poll would return null after the timeout.
        assertEquals(empty, synced.poll(10, TimeUnit.SECONDS))
    }
}
