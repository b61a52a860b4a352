/*
 * Opens the links list from the More menu and checks both entries, the image of one of them and
 * that the empty state is hidden. It then taps a link and expects a started activity carrying that
 * link's page address.
 */
package co.uk.evmeto.manage.presentation.links

import android.view.View
import android.widget.ImageView
import co.uk.evmeto.manage.StandIn
import co.uk.evmeto.manage.presentation.more.MoreMenu
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uk.co.evmeto.android.R

@RunWith(RobolectricTestRunner::class)
class LinksTest {

    @Test
    fun theLinksShowTheirTitleAndImageAndOpenTheirPage() {
        val main = MoreMenu.open("07700900001", R.id.action_links)
        StandIn.waitFor("the links") { MoreMenu.rows(main).size == 2 }
        assertEquals(listOf(listOf("Help and support"), listOf("Find a store")), MoreMenu.rows(main))
        assertEquals(View.GONE, main.findViewById<View>(R.id.emptyStateView).visibility)

        val row = MoreMenu.row(main, "Find a store")
        assertEquals(View.VISIBLE, row.findViewById<ImageView>(R.id.image).visibility)
        row.performClick()
        // peek waits for the started activity without consuming it, and nextStartedActivity takes
        // it on the next line.
        StandIn.waitFor("the page") { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals("https://example.com/stores", shadowOf(main).nextStartedActivity.dataString)
    }
}
