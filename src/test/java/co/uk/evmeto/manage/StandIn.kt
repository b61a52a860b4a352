/*
 * Drives the app in Robolectric tests against a local stub server. The server is started once,
 * lazily, on the port of the first environment's baseUrl, and launch resets it and fully sets up
 * the launcher activity. signIn walks the registration screens using the code the server recorded,
 * while waitFor pumps the main looper until a condition holds. next and recreate follow started
 * activities, keeping their controllers in a map. texts, dialogTexts, rows and row read what the
 * visible views show.
 */
package co.uk.evmeto.manage

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import co.uk.evmeto.manage.app.model.Environments
import co.uk.evmeto.stub.StubServer
import com.google.gson.Gson
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController
import uk.co.evmeto.android.R

/**
 * Test support: the stand-in server on the port that res/raw/environments.json names, the app's
 * launcher activity as Android starts it, and what its screens show.
 */
object StandIn {

    /**
     * With by lazy, the first access reads environments.json and starts the server, and later
     * accesses reuse the same instance.
     */
    val server: StubServer by lazy {
        val environments = RuntimeEnvironment.getApplication().resources.openRawResource(R.raw.environments)
                .bufferedReader().use { Gson().fromJson(it, Environments::class.java) }
        // first() throws if the environments list is empty. Uri.getPort gives -1 when the baseUrl
        // names no explicit port.
        StubServer.start(Uri.parse(environments.environments.first().baseUrl).port)
    }

    /**
     * Starts the activity that the manifest names MAIN / LAUNCHER, through create, start and resume.
     */
    fun launch(resetServer: Boolean = true): Activity {
        // Passing false skips the reset, for callers that need the server as an earlier step left
        // it.
        if (resetServer) server.reset()
        val app = RuntimeEnvironment.getApplication()
        // This is the launch intent the package manager reports for the app; the !! fails the test
        // if the package has no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() runs create, start, postCreate, resume and visible, so the activity's views
        // exist when launch returns.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Registers the number as a new user would, with the code the stand-in sent, and opens the
     * main screen that registration starts.
     */
    fun signIn(mpn: String): Activity {
        val welcome = launch()
        // Each step waits for the view state that the previous step produces, because the app's
        // calls finish on other threads.
        waitFor("the number entry") { welcome.findViewById<EditText>(R.id.input)?.isShown == true }
        welcome.findViewById<EditText>(R.id.input).setText(mpn)
        welcome.findViewById<Button>(R.id.submit).performClick()
        waitFor("the code entry") { welcome.findViewById<TextView>(R.id.message).text == welcome.getString(R.string.msg_activation) }
        welcome.findViewById<EditText>(R.id.input).setText(server.lastOtac(mpn))
        welcome.findViewById<Button>(R.id.submit).performClick()
        // Registration ends by finishing the welcome activity, and next then builds the activity
        // it started.
        waitFor("registration to finish") { welcome.isFinishing }
        return next(welcome)
    }

    /**
     * Runs the main looper until the condition holds; the app's calls run on other threads.
     */
    fun waitFor(what: String, timeoutMillis: Long = 10000, condition: () -> Boolean) {
        // With the default 10000 ms and a 20 ms sleep per round, the condition is polled roughly
        // 500 times before the AssertionError.
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            // idle runs every task already queued on the main looper, including runnables the app
            // posted to its UI queues, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            // The sleep gives the app's background threads time to progress between polls.
            Thread.sleep(20)
        }
    }

    /**
     * The activity that the app started last, started in its turn.
     */
    fun next(from: Activity): Activity {
        // nextStartedActivity removes the intent from the shadow's queue, so a second call returns
        // the next started activity or throws.
        val intent: Intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("no activity started")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // The controller is stored under the new activity, so recreate can find it later.
        // Activities from launch are not stored.
        return Robolectric.buildActivity(type, intent).setup().also { controllers[it.get()] = it }.get()
    }

    /**
     * Keyed by activity instance. recreate is the only caller that removes an entry, and it puts
     * the recreated activity back in its place.
     */
    private val controllers = HashMap<Activity, ActivityController<Activity>>()

    /**
     * The activity that next started, recreated as on a configuration change (state saved and restored).
     */
    fun recreate(activity: Activity): Activity =
            controllers.remove(activity)!!.recreate().also { controllers[it.get()] = it }.get()

    /**
     * The texts that the dialog shown last shows.
     */
    fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { texts(it.window!!.decorView) } ?: emptyList()

    /**
     * The texts of the visible text views, in layout order.
     */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /**
     * Walks the view tree depth first. A non-VISIBLE view hides its whole subtree, blank texts are
     * dropped, and buttons count because they are TextViews. Example: a visible layout holding
     * TextView "Hi" and an INVISIBLE TextView "x" gives ["Hi"].
     */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The shown views that the app tags for tests (R.id.tag_test), in layout order; row finds one by its tag.
     */
    fun rows(view: View): List<View> = if (!view.isShown) emptyList() else
        listOfNotNull(view.takeIf { it.getTag(R.id.tag_test) != null }) +
                ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { rows(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Kotlin == calls equals, so a String tag such as a bundle code matches by content. The first
     * match in layout order wins, and no match throws AssertionError.
     */
    fun row(activity: Activity, tag: String): View =
            rows(activity.window.decorView).firstOrNull { it.getTag(R.id.tag_test) == tag } ?: throw AssertionError("no row $tag")
}
