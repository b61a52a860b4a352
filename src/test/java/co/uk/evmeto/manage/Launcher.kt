/*
 * Runs as a Robolectric test, so the whole start happens inside the host's JVM with no device.
 */
package co.uk.evmeto.manage

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start on this machine (the README's start command): the host's part only. It starts the
 * stand-in server, opens the launcher activity as Android would and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {

    @Test
    fun start() {
        val activity = StandIn.launch()
        println("Stand-in server on port ${StandIn.server.port()}; started ${activity.javaClass.simpleName}")
        var shown = emptyList<String>()
        // The wait ends when two reads in a row return the same non-empty text list. For example,
        // [] then ["Hi"] keeps waiting, but ["Hi"] then ["Hi"] stops. shown holds the last read
        // for printing.
        StandIn.waitFor("the first screen") {
            val now = StandIn.texts(activity)
            (now.isNotEmpty() && now == shown).also { shown = now }
        }
        println("The screen shows:")
        shown.forEach { println("  $it") }
    }
}
