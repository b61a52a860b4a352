/*
 * A fixed-id row for a paid bill using the fully_paid_row layout; it binds no bill data and only
 * sets the test tag "fully_paid" and a true group flag.
 */
package co.uk.evmeto.manage.presentation.billDetail

import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import uk.co.evmeto.android.R

class FullyPaidRowItem: Item<ViewHolder>(2131689808) {

    override fun getLayout(): Int = R.layout.fully_paid_row

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val view = viewHolder.itemView
        view.setTag(R.id.tag_test, "fully_paid")
        view.setTag(R.id.tag_group, true)
    }
}
