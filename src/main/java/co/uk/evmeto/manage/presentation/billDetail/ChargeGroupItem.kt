/*
 * Header row of one expandable block of charges, showing the block title and amount. Its stable id
 * is the hash of the title. Tapping the row toggles the ExpandableGroup it belongs to and swaps
 * the arrow icon.
 */
package co.uk.evmeto.manage.presentation.billDetail

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import co.uk.evmeto.manage.Resources
import co.uk.evmeto.manage.net.tesco.models.Charges
import co.uk.evmeto.manage.net.tesco.models.amountFormatted
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import uk.co.evmeto.android.R

class ChargeGroupItem(private val item: Charges, private val index: Int): Item<ViewHolder>(item.title.hashCode().toLong()), ExpandableItem {

    /**
     * Set by Groupie when an ExpandableGroup is built with this item as its header. The click
     * listener in bind reads it, so the item must be wrapped in a group first.
     */
    private lateinit var expandableGroup: ExpandableGroup

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        expandableGroup = onToggleListener
    }

    override fun getLayout(): Int = R.layout.item_charge_row

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val view = viewHolder.itemView
        // Test tag holding the block's position, for example "charges:2".
        view.setTag(R.id.tag_test, "charges:$index")
        // Every block except the first is flagged as the start of a group.
        view.setTag(R.id.tag_group, index > 0)
        val button = view.findViewById<ImageView>(Resources.ViewId.button)
        // A block with no charges hides its arrow, leaving nothing to expand.
        button.visibility = if (item.items.isEmpty()) View.INVISIBLE else View.VISIBLE
        view.setOnClickListener {
            expandableGroup.onToggleExpanded()
            // The icon is chosen after toggling, so it shows the new state: up when expanded, down
            // when collapsed.
            val drawable = ContextCompat.getDrawable(view.context, if (expandableGroup.isExpanded) R.drawable.ic_keyboard_arrow_up_black_24dp else R.drawable.ic_keyboard_arrow_down_black_24dp)
            button.setImageDrawable(drawable)
        }
        view.findViewById<TextView>(Resources.ViewId.subheading).visibility = View.GONE
        view.findViewById<TextView>(Resources.ViewId.heading).text = item.title
        view.findViewById<TextView>(Resources.ViewId.value).text = item.amountFormatted()
    }

}
