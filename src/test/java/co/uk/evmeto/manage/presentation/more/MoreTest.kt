/*
 * Checks the Rate app item of More. With no store app installed the first tap still records the
 * market-scheme intent, since Robolectric records started intents without resolving them. Once
 * checkActivities makes unresolved intents fail and only an https browser is registered, a second
 * tap must fall back to the store's web page.
 */
package co.uk.evmeto.manage.presentation.more

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.support.design.widget.NavigationView
import co.uk.evmeto.manage.StandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.evmeto.android.R

@RunWith(RobolectricTestRunner::class)
class MoreTest {

    @Test
    fun rateAppOpensTheStorePageAndTheWebPageWhereNoStoreIsInstalled() {
        val main = MoreMenu.open("07700900001", R.id.action_rate_app)
        StandIn.waitFor("the store page") { shadowOf(main).peekNextStartedActivity() != null }
        // nextStartedActivity removes this intent, so the second check sees only the fallback.
        assertEquals("market://details?id=${main.packageName}", shadowOf(main).nextStartedActivity.dataString)

        // Only a browser is installed: the market link finds no app.
        val app = RuntimeEnvironment.getApplication()
        // The browser accepts ACTION_VIEW with the default category and the https scheme only, so
        // the market link still resolves to no app.
        val browser = ComponentName("test.browser", "test.browser.Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        shadowOf(app).checkActivities(true)
        // Triggered again after the setup, so this tap meets the resolving checks.
        main.findViewById<NavigationView>(R.id.more_navigation).menu.performIdentifierAction(R.id.action_rate_app, 0)
        assertEquals("https://play.google.com/store/apps/details?id=${main.packageName}",
                shadowOf(main).nextStartedActivity.dataString)
    }
}
