/*
 * Message row shown for an overdue bill, with a fixed id. It fills the message with the overdue
 * string, centred, in warning red on a white background. The bill it is given is never read, and
 * it marks itself as not starting a group.
 */
package co.uk.evmeto.manage.presentation.billDetail

import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import co.uk.evmeto.manage.Resources
import co.uk.evmeto.manage.net.tesco.models.BillDetailsResponse
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import uk.co.evmeto.android.R

class OverdueRowItem(private val bill: BillDetailsResponse?): Item<ViewHolder>(2131689807) {

    override fun getLayout(): Int = R.layout.item_message_row

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val view = viewHolder.itemView
        view.setTag(R.id.tag_test, "overdue")
        view.setTag(R.id.tag_group, false)
        view.findViewById<TextView>(Resources.ViewId.message).run {
            text = view.context.getString(R.string.overdue)
            view.findViewById<TextView>(Resources.ViewId.message).textAlignment = View.TEXT_ALIGNMENT_CENTER
            // Background, alignment and text colour are all set in bind, so each binding of this
            // layout applies them.
            view.findViewById<ConstraintLayout>(Resources.ViewId.item_message_row).setBackgroundColor(ContextCompat.getColor(view.context, R.color.white))
            view.findViewById<TextView>(Resources.ViewId.message).setTextColor(ContextCompat.getColor(view.context, R.color.warning_red))
        }
    }
}
