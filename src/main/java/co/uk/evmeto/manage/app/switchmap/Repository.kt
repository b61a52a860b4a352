/*
 * Subclasses hand fetch or fetchInto an API Single. The call runs on the io scheduler, its value
 * goes to a relay and callbacks, and failures that no callback handled go out on errors. A counter
 * of running calls drives loadingState. Every subscription sits in one CompositeDisposable that
 * release empties, and new calls can still be added after that.
 */
package co.uk.evmeto.manage.app.switchmap

import android.os.Bundle
import co.uk.evmeto.manage.net.tesco.models.ErrorResponse
import co.uk.evmeto.manage.net.tesco.models.ErrorResponseError
import com.google.gson.Gson
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import retrofit2.Response
import java.util.concurrent.atomic.AtomicInteger

/**
 * Base of the repositories: runs API calls off the main thread, publishes their results, the
 * loading state and the errors that no handler took.
 */
abstract class Repository {

    /**
     * Loading while at least one call of this repository runs.
     */
    data class Status(val loading: Boolean)

    /**
     * An error that no handler took: the HTTP status (null when the server could not be reached)
     * and the server's error body, if it sent one.
     */
    data class Error(val httpCode: Int?, val error: ErrorResponseError?)

    /**
     * Starts at Status(false). Being a BehaviorRelay, it gives a late subscriber the current state
     * at once.
     */
    val loadingState: BehaviorRelay<Status> = BehaviorRelay.createDefault(Status(false))

    val errors: PublishRelay<Error> = PublishRelay.create()

    protected val disposables = CompositeDisposable()

    /**
     * Example: two fetches count 1 then 2, both loading. The first to finish leaves 1, still
     * loading, and the second leaves 0, so Status(false) goes out.
     */
    private val longRunningOps = AtomicInteger()

    // Synchronized so that calls ending on different threads publish their states in the order of the count.
    @Synchronized
    fun beginLongRunningOp() = loadingState.accept(Status(longRunningOps.incrementAndGet() > 0))

    @Synchronized
    fun endLongRunningOp() = loadingState.accept(Status(longRunningOps.decrementAndGet() > 0))

    /**
     * Runs the call on the io scheduler. A result goes to the analytics handler, the relay and then
     * onSuccess; an error goes to onError, and to [errors] when onError returns false.
     */
    fun <T> fetch(single: Single<T>,
                  relay: Consumer<in T>?,
                  onSuccess: (T) -> Unit = {},
                  onError: (Int?, ErrorResponseError?) -> Boolean = { _, _ -> false },
                  onAnalytics: (T) -> Unit = {}) {
        beginLongRunningOp()
        // A call answered with a whole Response fails here as the others do when its status is not 2xx.
        val checked = single.map { value -> if (value is Response<*> && !value.isSuccessful) throw HttpException(value) else value }
        // There is no observeOn, so the relay, the callbacks and errors are not moved to the main
        // thread here.
        disposables.add(checked.subscribeOn(Schedulers.io()).subscribe({ value ->
            endLongRunningOp()
            // loadingState was already updated just above, so anything reacting to this value sees
            // a count that no longer includes this call.
            onAnalytics(value)
            relay?.accept(value)
            onSuccess(value)
        }, { t ->
            endLongRunningOp()
            // Only an HttpException carries a status. A network or other failure gives a null code
            // and a null body.
            val httpCode = (t as? HttpException)?.code()
            val error = (t as? HttpException)?.let { parseError(it) }
            if (!onError(httpCode, error)) {
                errors.accept(Error(httpCode, error))
            }
        }))
    }

    fun <T> fetchInto(single: Single<T>, relay: Consumer<in T>, onAnalytics: (T) -> Unit = {}) =
            fetch(single, relay, onAnalytics = onAnalytics)

    open fun onSaveInstanceState(outState: Bundle) {}

    open fun onRestoreInstanceState(savedInstanceState: Bundle) {}

    /**
     * Drops the calls still running.
     */
    open fun release() = disposables.clear()

    /**
     * Any failure while reading or parsing the body gives null, so the error path does not throw
     * from here.
     */
    private fun parseError(e: HttpException): ErrorResponseError? = try {
        Gson().fromJson(e.response()?.errorBody()?.string(), ErrorResponse::class.java)?.error
    } catch (t: Throwable) {
        null
    }
}
