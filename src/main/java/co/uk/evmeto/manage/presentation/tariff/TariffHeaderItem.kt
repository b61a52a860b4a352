/*
 * Builds the top row of the tariff list: a total cost heading beside the tariff response's
 * formatted total cost. The fragment places it first whenever a tariff is present.
 */
package co.uk.evmeto.manage.presentation.tariff

import android.view.View
import android.widget.TextView

import co.uk.evmeto.manage.Resources.ViewId
import co.uk.evmeto.manage.net.tesco.models.TariffResponse
import co.uk.evmeto.manage.net.tesco.models.totalCostFormatted
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

import uk.co.evmeto.android.R

class TariffHeaderItem(
        private val tariffResponse: TariffResponse
) : Item<ViewHolder>() {
    override fun getLayout(): Int = R.layout.item_tariff_header_row

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.apply {
            // Tags the row view under tag_test with total_cost; the charge row uses tariff under
            // the same key.
            setTag(R.id.tag_test, "total_cost")

            findViewById<TextView>(ViewId.heading).apply {
                text = context.getString(R.string.tariff_total_cost_title)
            }
            findViewById<TextView>(ViewId.headingValue).apply {
                text = context.getString(R.string.tariff_value, tariffResponse.totalCostFormatted())
            }
            // Both subheading views are hidden on every bind, so this row shows only its heading
            // line.
            findViewById<TextView>(ViewId.subheading).apply {
                visibility = View.GONE
            }
            findViewById<TextView>(ViewId.subheadingValue).apply {
                visibility = View.GONE
            }
        }
    }
}
