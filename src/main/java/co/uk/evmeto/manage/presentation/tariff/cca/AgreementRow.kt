package co.uk.evmeto.manage.presentation.tariff.cca

import android.widget.TextView

import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

import co.uk.evmeto.manage.Resources
import uk.co.evmeto.android.R

/** Item for one line of an Agreement. */
class AgreementRow(
	private val description: String,
	private val value: String,
	private val dimmed: Boolean = false
) : Item<ViewHolder>(description.hashCode().toLong())
{
	override fun getLayout() = R.layout.item_cca_row

	override fun bind(viewHolder: ViewHolder, @Suppress("UNUSED_PARAMETER") position: Int)
	{
		// Dimmed rows, which CcaFragment uses for ended phases, draw both texts at half
		// opacity; other rows draw at full opacity.
		val dimmedAlpha = 0.5f

		viewHolder.itemView.run {
			// Fixed label under tag_test; header rows use a different one.
			setTag(R.id.tag_test, "agreement_row")

			findViewById<TextView>(Resources.ViewId.heading).text = description
			findViewById<TextView>(Resources.ViewId.heading).alpha = if (dimmed) dimmedAlpha else 1.0f

			findViewById<TextView>(Resources.ViewId.subheading).text = value
			findViewById<TextView>(Resources.ViewId.subheading).alpha = if (dimmed) dimmedAlpha else 1.0f
		}
	}
}
