/*
 * Launches the app under Robolectric, then checks that the application object is App, that the
 * first activity is WelcomeActivity, and that the registration message appears on screen.
 */
package co.uk.evmeto.manage

import co.uk.evmeto.manage.presentation.welcome.WelcomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uk.co.evmeto.android.R

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherActivityStartsWithTheAppsGraphAndShowsRegistration() {
        val activity = StandIn.launch()
        assertTrue(RuntimeEnvironment.getApplication() is App)
        assertTrue(activity is WelcomeActivity)
        // The expected text is read from the msg_registration resource through the activity, so
        // the check follows the app's own string rather than a copy of it.
        StandIn.waitFor("the first screen") { activity.getString(R.string.msg_registration) in StandIn.texts(activity) }
    }
}
