package co.uk.evmeto.manage.presentation.roamingRates

import android.widget.TextView

import co.uk.evmeto.manage.Resources

import com.f.a.f
import com.f.a.k

import uk.co.evmeto.android.R

/**
 * Headings with equal text get equal hash values.
 */
class HeaderItem(private val text: String) : f<k>(text.hashCode().toLong()) {

    override fun a() = R.layout.header_row

    override fun a(viewHolder: k, position: Int) {
        viewHolder.itemView.findViewById<TextView>(Resources.ViewId.heading).text = text
    }
}
