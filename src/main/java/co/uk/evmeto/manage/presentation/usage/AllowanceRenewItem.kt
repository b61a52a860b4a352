/*
 * Builds the renewal row of the usage list. bind reads the expiry date from the allowances
 * response and sorts it against today into one RenewStatus case. It then fills the message and
 * days-left text views for that case. The companion helpers print the date as day and short month,
 * and bold one word inside the message.
 */
package co.uk.evmeto.manage.presentation.usage

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import co.uk.evmeto.manage.Resources
import co.uk.evmeto.manage.net.tesco.models.AllowancesResponse
import co.uk.evmeto.manage.net.tesco.models.expiryDate
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import uk.co.evmeto.android.R

/**
 * A null allowances response, or one without an expiry date, yields NoExpiry.
 */
class AllowanceRenewItem(private val allowances: AllowancesResponse?, private val expiryTimeConverter: ExpiryTimeConverter) : com.xwray.groupie.Item<com.xwray.groupie.ViewHolder>() {

    override fun getLayout(): Int = R.layout.item_allowance_renew

    override fun bind(viewHolder: com.xwray.groupie.ViewHolder, position: Int) {
        viewHolder.itemView.setTag(R.id.tag_test, "expiry")

        // The checks run in order and the first match wins. All of them compare calendar dates
        // except Past, which compares the full instant with now.
        val renewStatus = (allowances?.expiryDate())?.let { expiry ->
            when {
                expiry.toLocalDate() == LocalDate() -> RenewStatus.Today
                // Matches when the day before the expiry is today; for example, an expiry on 5 Mar
                // with today 4 Mar gives Tomorrow.
                expiry.toLocalDate().minusDays(1).let { if (it == expiry.toLocalDate()) expiry.toLocalDate() else it } == LocalDate() -> RenewStatus.Tomorrow(expiry)
                expiry.isBeforeNow -> RenewStatus.Past(expiry) // an expiry earlier today is also before now, so the "today" check has to come first
                else -> RenewStatus.DaysLeft(expiry, Days.daysBetween(DateTime().toLocalDate(), expiry.toLocalDate()).days)
            }
        } ?: RenewStatus.NoExpiry

        // Each case sets the days-left view's visibility explicitly because a reused row may still
        // show an earlier state; NoExpiry changes neither view.
        when (renewStatus) {
            is RenewStatus.Today -> {
                viewHolder.itemView.findViewById<TextView>(Resources.ViewId.renew_days_left).visibility = View.GONE
                // The localized string must contain the literal word today for the bold span to
                // land on it.
                viewHolder.itemView.findViewById<TextView>(Resources.ViewId.renew_message).text =
                        viewHolder.itemView.context.getString(R.string.allowance_renew_today).let { text -> highlightSubstring(text, "today") }
            }
            is RenewStatus.Tomorrow -> {
                viewHolder.itemView.findViewById<TextView>(Resources.ViewId.renew_days_left).visibility = View.GONE
                viewHolder.itemView.findViewById<TextView>(Resources.ViewId.renew_message).text =
                        viewHolder.itemView.context.getString(R.string.allowance_renew_tomorrow, formatDate(renewStatus.datetime)).let { text -> highlightSubstring(text, "tomorrow") }
            }
            is RenewStatus.DaysLeft -> {
                // Only reached for expiries at least two calendar days ahead; for example, today 4
                // Mar and expiry 10 Mar gives days = 6 from Days.daysBetween on the two dates.
                val daysLeft = viewHolder.itemView.context.getString(R.string.allowance_days_left, renewStatus.days)
                viewHolder.itemView.findViewById<TextView>(Resources.ViewId.renew_days_left).let { view ->
                    view.visibility = View.VISIBLE
                    view.text = daysLeft
                }
                // Future and past messages are wrapped without any highlighting.
                viewHolder.itemView.findViewById<TextView>(Resources.ViewId.renew_message).text = SpannableString(
                        viewHolder.itemView.context.getString(R.string.allowance_renew_future, formatDate(renewStatus.datetime))
                )
            }
            is RenewStatus.Past -> {
                viewHolder.itemView.findViewById<TextView>(Resources.ViewId.renew_days_left).visibility = View.GONE
                viewHolder.itemView.findViewById<TextView>(Resources.ViewId.renew_message).text = SpannableString(
                        viewHolder.itemView.context.getString(R.string.allowance_renew_past, formatDate(renewStatus.datetime))
                )
            }
            is RenewStatus.NoExpiry -> {}
        }
    }

    companion object {
        /**
         * Prints, for example, 5 Mar, with the month name taken from the default locale.
         */
        private fun formatDate(datetime: DateTime): String = DateTimeFormat.forPattern("d MMM").print(datetime)
        /**
         * Bolds the first occurrence of the substring, which the text must contain, since indexOf
         * gives -1 otherwise and setSpan rejects a negative start. EXCLUSIVE_INCLUSIVE lets text
         * inserted right after the word take the bold too.
         */
        private fun highlightSubstring(text: String, substringToHighlight: String): SpannableString {
            val result = SpannableString(text)
            val start = text.indexOf(substringToHighlight)
            result.setSpan(StyleSpan(Typeface.BOLD), start, start + substringToHighlight.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            return result
        }
    }
}
