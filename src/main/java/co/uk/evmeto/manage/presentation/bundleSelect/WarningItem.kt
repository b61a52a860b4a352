/*
 * Shows one server warning code as a title and message in a Groupie list row. The constructor
 * takes the code, a count and a bill date, and uses the code for the item id. bind then turns the
 * code into a title string resource and a message text, and writes both into the row's two
 * TextViews. Codes that are not listed get the generic server error title and an empty message.
 */
package co.uk.evmeto.manage.presentation.bundleSelect

import android.widget.TextView
import co.uk.evmeto.manage.net.tesco.models.WarningCodeEnum
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import uk.co.evmeto.android.R

/**
 * The item id is the hash of the enum name, so two items with the same warning code get the same
 * id whatever their count or bill date.
 */
class WarningItem(
    private val warning: WarningCodeEnum,
    private val count: Int,
    private val billDate: String?
) : Item<ViewHolder>(warning.name.hashCode().toLong()) {

    override fun getLayout(): Int = R.layout.item_warning

    override fun bind(viewHolder: ViewHolder, position: Int) {
        with(viewHolder) {
            // The row is tagged with the warning's enum name under tag_test, so the row can be
            // found by its code.
            itemView.setTag(R.id.tag_test, warning.name)

            // Three different codes share the confirm-change title.
            val warningTitle = when (warning) {
                WarningCodeEnum.PENDING_CHANGE_SAME_TYPE_CAN_CONTINUE ->
                    R.string.server_warning_pending_change_title
                WarningCodeEnum.CLOSE_TO_BILL_DATE ->
                    R.string.server_warning_confirm_bundle_title
                WarningCodeEnum.PENDING_ACCOUNT_DEACTIVATION ->
                    R.string.server_warning_confirm_change_title
                WarningCodeEnum.PENDING_SUBSCRIPTION_DEACTIVATION ->
                    R.string.server_warning_confirm_change_title
                WarningCodeEnum.CANNOT_BE_RE_ADDED ->
                    R.string.server_warning_confirm_change_title
                else ->
                    R.string.server_error_title
            }

            // The message branches are checked in order, so the count == 1 case must stay above
            // the plural case. For example, CLOSE_TO_BILL_DATE with count 1 formats the singular
            // string with billDate only. With count 3 it formats the plural string with "3" and
            // billDate. billDate may be null.
            val warningMessage = when {
                warning.equals(WarningCodeEnum.PENDING_CHANGE_SAME_TYPE_CAN_CONTINUE) ->
                    itemView.context.getString(R.string.server_warning_pending_change_same_type_can_continue)
                warning.equals(WarningCodeEnum.CLOSE_TO_BILL_DATE) && count == 1 ->
                    itemView.context.getString(R.string.server_warning_close_to_bill_date_singular, billDate)
                warning.equals(WarningCodeEnum.CLOSE_TO_BILL_DATE) ->
                    itemView.context.getString(R.string.server_warning_close_to_bill_date_plural, count.toString(), billDate)
                warning.equals(WarningCodeEnum.PENDING_ACCOUNT_DEACTIVATION) ->
                    itemView.context.getString(R.string.server_warning_pending_account_deactivation)
                warning.equals(WarningCodeEnum.PENDING_SUBSCRIPTION_DEACTIVATION) ->
                    itemView.context.getString(R.string.server_warning_pending_subscription_deactivation)
                warning.equals(WarningCodeEnum.CANNOT_BE_RE_ADDED) ->
                    itemView.context.getString(R.string.server_warning_cannot_be_re_added)
                else -> ""
            }

            // The title is looked up as a resource, while the message has already been resolved to
            // text above.
            itemView.findViewById<TextView>(R.id.title).text = itemView.context.getString(warningTitle)
            itemView.findViewById<TextView>(R.id.message).text = warningMessage
        }
    }
}
