/*
 * Binds one allowance as a list row: the type becomes a localized title, megabyte allowances
 * switch to GB when the total reaches 1024 or the allowance is unlimited, and used, total and
 * remaining amounts go through AllowanceFormatter's truncating helpers. Unlimited allowances show
 * a label instead of the bar and the remaining text; other allowances get a styled remaining line
 * and a progress bar driven by the two inner animations.
 */
package co.uk.evmeto.manage.presentation.usage

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView
import co.uk.evmeto.manage.Resources.ViewId as viewId
import co.uk.evmeto.manage.app.ui.collapseWhitespace
import co.uk.evmeto.manage.app.ui.isRunningTest
import co.uk.evmeto.manage.net.tesco.models.AllowancesResponse_allowances
import co.uk.evmeto.manage.presentation.usage.AllowanceFormatter.floorToGigabytes
import co.uk.evmeto.manage.presentation.usage.AllowanceFormatter.formatDecimal
import co.uk.evmeto.manage.presentation.usage.AllowanceFormatter.toGigabytes
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import uk.co.evmeto.android.R

/**
 * The item id is the hash of the allowance type, or 0 when the type is null, so allowances of the
 * same type get the same id.
 */
class UsageRowItem(
        private val allowance: AllowancesResponse_allowances?,
        private val presenter: UsageContract.UsagePresenter,
        private val allowanceConverter: AllowanceFormatter
) : Item<ViewHolder>((allowance?.type?.hashCode() ?: 0).toLong()) {

    override fun getLayout() = R.layout.item_usage_row

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.apply {
            // The tag embeds the raw type, e.g. "allowance:data". Below, a one-off button that is
            // not allowed is INVISIBLE and so keeps its space, and titles match types
            // case-insensitively, with unknown types shown as given.
            setTag(R.id.tag_test, "allowance:${allowance?.type}")

            //Show button only if a one-off is allowed
            findViewById<Button>(viewId.button).visibility = if (allowance?.one_off_allowed == true) View.VISIBLE else View.INVISIBLE

            //Title
            val title = when (allowance?.type?.toLowerCase()) {
                "on-net minutes" -> context.getString(R.string.usage_type_network)
                "network" -> context.getString(R.string.usage_type_network)
                "data" -> context.getString(R.string.usage_type_data)
                "talk" -> context.getString(R.string.usage_type_talk)
                "text" -> context.getString(R.string.usage_type_text)
                "minutes" -> context.getString(R.string.usage_type_minutes)
                else -> allowance?.type ?: ""
            }

            //Units
            val units: String = when (allowance?.unit?.toLowerCase()) {
                "mb" -> allowance?.run {
                    // Only a unit of "mb", in any case, gets units: total 2048 gives "GB", and
                    // total 500 gives "MB" unless the allowance is unlimited; any other unit gives
                    // an empty string.
                    if (total >= 1024 || unlimited == true)
                        "GB"
                    else
                        "MB"
                } ?: ""
                else -> ""
            }

            //Used
            val usedValue: Any? = when (units) {
                "GB" -> allowance?.run {
                    // In GB mode, a used value of 0 gives "0". A multiple of 1024 gives whole GB,
                    // plus ".00" unless it equals the total. Any other value is truncated to two
                    // decimals with trailing zeros dropped. Example: 2048 of 5120 gives "2.00",
                    // and 1536 gives "1.5".
                    if (used == 0)
                        "0"
                    else if (used % 1024 == 0) // roundNumber
                        if (used == total) // wholeNumber
                            (used / 1024).toString()
                        else // wholeNumber + .00
                            (used / 1024).toString() + ".00"
                    else // decimalNumber
                        used.toGigabytes().formatDecimal()
                } ?: ""
                else -> allowance?.used
            }

            //Total
            val totalString = when (units) {
                "GB" -> allowanceConverter.formatAllowance(allowance?.total)
                else -> allowance?.total
            }

            //Set values
            findViewById<TextView>(viewId.title).text = title
            // In GB mode the total later reads formatAllowance(total), e.g. 5120 gives "5";
            // otherwise it is the raw total.
            findViewById<TextView>(viewId.allowance_used).text =
                    context.getString(R.string.usage_allowance_used, usedValue, units)

            //Remaining
            val remainingString = when (units) {
                "GB" -> allowance?.run {
                    // With nothing used, remaining is the formatted total, and when total minus
                    // used is 0 it is "0". Outside GB mode, remaining is simply total minus used
                    // as text.
                    if (used == 0)
                        allowanceConverter.formatAllowance(total)
                    else if (total - used == 0)
                        "0"
                    else {
                        // Both values are truncated to two-decimal GB before subtracting, then
                        // rint rounds the difference to two decimals. Example: total 5120 and used
                        // 1536 give 5.0 - 1.5 = 3.5, printed as "3.50" by the format below.
                        val remaining = Math.rint((total.toDouble().floorToGigabytes() -
                                used.toDouble().floorToGigabytes()) * 100.00) / 100.00

                        // When used truncates to 0.00 GB the difference equals the total: used 5
                        // of 5120 gives 5.0, so the formatted total "5" is shown instead of
                        // "5.00".
                        if (remaining == total.toDouble().floorToGigabytes())
                            allowanceConverter.formatAllowance(total)
                        else
                            "%.2f".format(remaining)
                    }
                } ?: ""
                else -> (allowance?.run { total - used }).toString()
            }

            //Show openEnded
            if (allowance?.unlimited == true) {
                findViewById<ProgressBar>(viewId.progress).visibility = View.GONE
                findViewById<TextView>(viewId.allowance_unlimited).visibility = View.VISIBLE

                findViewById<TextView>(viewId.allowance_remaining).visibility = View.GONE
                findViewById<Space>(viewId.allowance_space).visibility = View.GONE
            } else {
                //Hide openEnded
                findViewById<ProgressBar>(viewId.progress).visibility = View.VISIBLE
                //Show remaining
                val allowanceRemaining = findViewById<TextView>(viewId.allowance_remaining)
                allowanceRemaining.visibility = View.VISIBLE
                findViewById<Space>(viewId.allowance_space).visibility = View.VISIBLE

                // Below, the spans assume the collapsed remaining text starts with
                // remainingString. Its first remainingString.length characters are scaled 1.3x,
                // and the first remainingString.length + units.length + 5 characters are bold.
                findViewById<TextView>(viewId.allowance_unlimited).visibility = View.GONE

                //Set values
                allowanceRemaining.text = SpannableString(context.getString(R.string.usage_allowance_remaining,
                        remainingString, units, totalString, units
                ).collapseWhitespace()).apply { setSpan(RelativeSizeSpan(1.3f), 0, remainingString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE) }
                        .apply { setSpan(StyleSpan(Typeface.BOLD), 0, remainingString.length + units.length + 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE) }

                //Progress Bar
                findViewById<ProgressBar>(viewId.progress).apply {
                    // Both progress values reset to 0 on each bind, so the animations below always
                    // start from 0 rather than from a recycled row's value.
                    progress = 0
                    secondaryProgress = 0
                    // When used reaches or exceeds the total, max becomes used and
                    // secondaryProgress fills the whole bar. Example: used 6000 of 5120 sets max
                    // 6000 and animates the secondary progress from 0 to 6000.
                    if (allowance?.used ?: 0 >= allowance?.total ?: 0) {
                        max = allowance?.used ?: 0
                        if (secondaryProgress != allowance?.used ?: 0)
                            startAnimation(SecondaryProgressAnimation(
                                    findViewById<ProgressBar>(viewId.progress),
                                    secondaryProgress,
                                    allowance?.used ?: 0))
                    } else {
                        // Otherwise max is the total and the primary progress animates to used; in
                        // GB mode, a used value of 10 or less stays at 0.
                        max = allowance?.total ?: 0
                        when (units)
                        {
                            "GB" -> {
                                // Small GB usage is not animated
                                if (allowance?.used ?: 0 > 10) {
                                    if (progress != allowance?.used ?: 0)
                                        startAnimation(UsageProgressAnimation(
                                                findViewById<ProgressBar>(viewId.progress),
                                                progress,
                                                allowance?.used ?: 0))
                                }
                            }
                            else -> {
                                if (progress != allowance?.used ?: 0)
                                    startAnimation(UsageProgressAnimation(
                                            findViewById<ProgressBar>(viewId.progress),
                                            progress,
                                            allowance?.used ?: 0))
                            }
                        }

                    }
                }
            }

            //OnClick
            findViewById<Button>(viewId.button).setOnClickListener { presenter.onOneOffSelected() }
        }
    }

    inner class UsageProgressAnimation(
            private val progressBar: ProgressBar,
            private val from: Int,
            private val to: Int
    ) : Animation() {
        init {
            progressBar.context.run {
                // In tests the duration keeps Animation's default of 0, so the bar jumps straight
                // to the end value.
                if (!isRunningTest)
                    duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            }
        }

        override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
            super.applyTransformation(interpolatedTime, transformation)
            // Linear step by the interpolated fraction, truncated by toInt: from 0 to 1536 at 0.5
            // gives 768.
            progressBar.progress = (from + ((to - from) * interpolatedTime)).toInt()
        }
    }

    /**
     * Same as UsageProgressAnimation but moves secondaryProgress, which only the overuse case
     * uses.
     */
    inner class SecondaryProgressAnimation(
            private val progressBar: ProgressBar,
            private val from: Int,
            private val to: Int
    ) : Animation() {
        init {
            progressBar.context.run {
                if (!isRunningTest)
                    duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            }
        }

        override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
            super.applyTransformation(interpolatedTime, transformation)
            progressBar.secondaryProgress = (from + ((to - from) * interpolatedTime)).toInt()
        }
    }
}
