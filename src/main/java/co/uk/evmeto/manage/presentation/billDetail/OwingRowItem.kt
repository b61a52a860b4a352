/*
 * Row stating how much is still owed on a bill, with a fixed id. It reuses the charge row layout
 * with the button and subheading hidden, and marks itself as the start of a group.
 */
package co.uk.evmeto.manage.presentation.billDetail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import co.uk.evmeto.manage.Resources
import co.uk.evmeto.manage.net.tesco.models.BillDetailsResponse
import co.uk.evmeto.manage.net.tesco.models.owedFormatted
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import uk.co.evmeto.android.R

class OwingRowItem(private val bill: BillDetailsResponse?): Item<ViewHolder>(2131689807) {

    override fun getLayout(): Int = R.layout.item_charge_row

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val view = viewHolder.itemView
        view.setTag(R.id.tag_test, "owing")
        view.setTag(R.id.tag_group, true)
        view.findViewById<ImageView>(Resources.ViewId.button).visibility = View.INVISIBLE
        view.findViewById<TextView>(Resources.ViewId.subheading).visibility = View.GONE
        view.findViewById<TextView>(Resources.ViewId.heading).text = view.context.getString(R.string.you_still_owe)
        // When bill is null the safe call yields null, so the value text is set to null.
        view.findViewById<TextView>(Resources.ViewId.value).text = bill?.owedFormatted()
    }
}
