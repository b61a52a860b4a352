/*
 * Opens a URL in a custom tab styled with the primary colour, a visible page title and slide
 * animations. If that fails it falls back to a plain ACTION_VIEW intent, and finally to a short
 * toast when nothing can open the URL.
 */
package co.uk.evmeto.manage.app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.customtabs.CustomTabsIntent
import android.support.v4.content.ContextCompat
import android.widget.Toast
import uk.co.evmeto.android.R

class UrlLauncher {
    companion object {
        @JvmStatic
        fun open(context: Context, url: String) {
            val customTabsIntent =
                    CustomTabsIntent.Builder()
                            .setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                            .setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left)
                            .setExitAnimations(context, R.anim.slide_in_left, R.anim.slide_out_right).setShowTitle(true)
                            .build()

            // Any Throwable, such as ActivityNotFoundException when no app handles the intent,
            // moves on to the next option. Uri.parse itself does not reject malformed strings.
            try {
                customTabsIntent.launchUrl(context, Uri.parse(url))
            } catch (thr: Throwable) {
                // custom tab could not be opened: fall back to a plain view intent
                val openUrl = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    context.startActivity(openUrl)
                } catch (thr: Throwable) {
                    // no app can open the URL
                    Toast.makeText(context, "Unable to launch URL.", Toast.LENGTH_SHORT).show()
                }

            }
        }
    }



}
