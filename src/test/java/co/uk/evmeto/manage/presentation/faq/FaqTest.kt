/*
 * Walks the help topics in the More menu. The top level has three entries, a tapped topic becomes
 * the first row above its children, and a tapped question shows its answer in a WebView.
 * MoreMenu.rows gives each row's texts as a list, which is why the expectations are lists of
 * lists.
 */
package co.uk.evmeto.manage.presentation.faq

import android.view.View
import android.webkit.WebView
import co.uk.evmeto.manage.StandIn
import co.uk.evmeto.manage.app.ui.decodeBase64
import co.uk.evmeto.manage.presentation.more.MoreMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uk.co.evmeto.android.R

@RunWith(RobolectricTestRunner::class)
class FaqTest {

    @Test
    fun anAnswerIsShownInTheWebViewAndItsLinksOpen() {
        val main = MoreMenu.open("07700900001", R.id.action_help)
        // Three top-level rows mean the topics have loaded.
        StandIn.waitFor("the help topics") { MoreMenu.rows(main).size == 3 }
        MoreMenu.row(main, "Bills and payments").performClick()
        // The tapped topic moves to the first row.
        StandIn.waitFor("the topic") { MoreMenu.rows(main).firstOrNull() == listOf("Bills and payments") }
        MoreMenu.row(main, "What is a safety buffer?").performClick()
        StandIn.waitFor("the answer") { MoreMenu.rows(main) == listOf(listOf("What is a safety buffer?")) }

        val web = MoreMenu.row(main, "What is a safety buffer?").findViewById<WebView>(R.id.webview_text)
        assertEquals(View.VISIBLE, web.visibility)
        // As a WebView reads it: Base64 whole, or plain text up to the first '#' (the CSS colours have some).
        val page = shadowOf(web).lastLoadData.let { if (it.encoding == "base64") it.data.decodeBase64() else it.data.substringBefore('#') }
        assertTrue(page.contains("<h2>Safety buffer</h2>"))
        // Calling the WebViewClient directly acts as the user following a link in the answer, and
        // the app is expected to start an activity for that address.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://example.com/help/safety-buffer")
        assertEquals("https://example.com/help/safety-buffer", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun anEntryShowsItselfAboveItsChildren() {
        val main = MoreMenu.open("07700900001", R.id.action_help)
        StandIn.waitFor("the help topics") { MoreMenu.rows(main).size == 3 }
        assertEquals(listOf(listOf("Usage and allowances"), listOf("Bills and payments"), listOf("Why do I need a PIN?")),
                MoreMenu.rows(main))

        MoreMenu.row(main, "Usage and allowances").performClick()
        StandIn.waitFor("the topic") { MoreMenu.rows(main).size == 3 && MoreMenu.rows(main)[0] == listOf("Usage and allowances") }
        assertEquals(listOf(listOf("Usage and allowances"), listOf("How do I check what I've used?"), listOf("Can I add more data?")),
                MoreMenu.rows(main))
        // A topic row has no answer, so its WebView stays hidden.
        assertEquals(View.GONE, MoreMenu.row(main, "Usage and allowances").findViewById<View>(R.id.webview_text).visibility)
    }
}
