package co.uk.evmeto.manage.presentation.tariff.cca

import android.widget.TextView

import com.f.a.f
import com.f.a.k

import co.uk.evmeto.manage.Resources
import uk.co.evmeto.android.R

class HeaderRow(private val title: String) : f<k>(title.hashCode())
{
	override fun a() = R.layout.item_cca_header_row

	override fun a(viewHolder: k, @Suppress("UNUSED_PARAMETER") position: Int)
	{
		viewHolder.a.run {
			// This label differs from AgreementRow's, so the two row kinds can be told apart.
			setTag(R.id.tag_test, "agreement_title")

			findViewById<TextView>(Resources.id.heading).text = title
		}
	}
}
