/*
 * Renders the selected FAQ as a card with its trimmed title and, when it has text, a WebView page
 * built by decoding the Base64 text into a styled HTML template. Every href value in that page is
 * recorded. The item's WebViewClient cancels all in-page navigation. It passes only recorded links
 * to an ACTION_VIEW intent, after reporting them to the presenter.
 */
package co.uk.evmeto.manage.presentation.faq

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import app.log.Logger
import co.uk.evmeto.manage.Resources
import co.uk.evmeto.manage.app.ui.decodeBase64
import co.uk.evmeto.manage.app.ui.encodeBase64
import co.uk.evmeto.manage.app.ui.isRunningTest
import co.uk.evmeto.manage.net.tesco.models.FaqItem
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import java.util.regex.Pattern
import uk.co.evmeto.android.R

class FaqWebItem(private val faqItem: FaqItem, private val presenter: FaqContract.Presenter): Item<ViewHolder>(faqItem.id.hashCode().toLong()) {
    override fun getLayout(): Int = R.layout.item_faq

    /**
     * Filled by extractLinks during bind. It holds the only URLs the WebViewClient will open.
     */
    private val links = ArrayList<String>()

    // To allow us to track link clicked by the user in webview
    private val webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (links.contains(url)) {
                presenter.onLinkClicked(url)

                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                view.context.startActivity(intent)
            }
            // Returning true cancels the WebView's own load for every URL, recorded or not.
            return true
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun bind(viewHolder: ViewHolder, i: Int) {
        val v = viewHolder.itemView

        val title = v.findViewById<TextView>(Resources.ViewId.title)
        title.text = faqItem.title.trim()

        // Prepare the web view
        val webView = v.findViewById<WebView>(Resources.ViewId.webview_text)
        // The WebView is hidden first so that a reused view does not keep a previous item's page
        // when this FAQ has no text.
        webView.visibility = View.GONE

        val textStr = faqItem.text
        if (textStr != null) {
            v.findViewById<WebView>(Resources.ViewId.webview_text).run {
                visibility = View.VISIBLE

                // Link clicks are only intercepted when the item has a title
                if (faqItem.title.isNotEmpty()) {
                    webViewClient = this@FaqWebItem.webViewClient
                }
            }

            // The decoded text is inserted as-is into the body of the template.
            val htmlPage = """
            <!DOCTYPE html><html lang='en'><head>
            <style>
            body{
                color: #444;
                background-color:#eee;
                font-family:sans-serif;
                font-size:12pt;
                margin: 0px 25px 0px 25px;
            }
            h2 {
                font-family:sans-serif;
                font-weight:300;
                color:#005784;
                font-size:14pt
            }

            </style></head><body>
            <body>
            ${textStr.decodeBase64()}
            </body>
            </html>
        """

            Logger.debug("Html is: $htmlPage")

            // We extract the links from the HTML page to support tracking
            extractLinks(htmlPage)

            // Base64, since a '#' (the CSS colours) would end the data URL of plain text.
            v.findViewById<WebView>(Resources.ViewId.webview_text).loadData(
                    htmlPage.encodeBase64(),
                    "text/html; charset=utf-8",
                    "base64")

            val webView = v.findViewById<WebView>(Resources.ViewId.webview_text)
            // Under test, the built HTML is also stored on the view under R.id.tag_html.
            if (webView.context.isRunningTest) {
                v.findViewById<WebView>(Resources.ViewId.webview_text).setTag(R.id.tag_html, htmlPage)
            }
        }
    }

    private fun extractLinks(html: String) {
        // Matches lazily from href=" to the next quote, ignoring case and spanning lines. For <a
        // href="faq.html"> it adds faq.html. Hrefs that are unquoted or in single quotes are not
        // captured.
        val linkPattern = Pattern.compile("(?<=href=\").*?(?=\")", Pattern.CASE_INSENSITIVE or Pattern.DOTALL)
        val m = linkPattern.matcher(html)
        while (m.find()) {
            links.add(m.group())
        }
    }
}
