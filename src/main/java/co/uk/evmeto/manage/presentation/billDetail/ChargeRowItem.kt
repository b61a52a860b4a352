/*
 * Renders a single charge inside an expanded block, reusing the charge row layout with the button
 * and subheading hidden. Its stable id is the hash of the description.
 */
package co.uk.evmeto.manage.presentation.billDetail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import co.uk.evmeto.manage.Resources
import co.uk.evmeto.manage.net.tesco.models.Charge
import co.uk.evmeto.manage.net.tesco.models.amountFormatted
import co.uk.evmeto.manage.net.tesco.models.periodFormatted
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import uk.co.evmeto.android.R

class ChargeRowItem(private val item: Charge, private val parentIndex: Int, private val childIndex: Int): Item<ViewHolder>(item.description.hashCode().toLong()) {

    override fun getLayout(): Int = R.layout.item_charge_row

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val view = viewHolder.itemView
        // Test tag holding both indices, for example "charge:1:2" for the third charge of the
        // second block.
        view.setTag(R.id.tag_test, "charge:$parentIndex:$childIndex")
        view.setTag(R.id.tag_group, false)
        view.findViewById<ImageView>(Resources.ViewId.button).visibility = View.INVISIBLE
        view.findViewById<TextView>(Resources.ViewId.subheading).visibility = View.GONE
        // Null parts are dropped before joining, so a charge with description "Energy", no mpn and
        // a period gives two lines, "Energy" and the period.
        view.findViewById<TextView>(Resources.ViewId.heading).text = mutableListOf(
                item.description,
                item.mpn,
                item.periodFormatted()
        ).filterNotNull().joinToString("\n")
        view.findViewById<TextView>(Resources.ViewId.value).text = item.amountFormatted()
    }
}
