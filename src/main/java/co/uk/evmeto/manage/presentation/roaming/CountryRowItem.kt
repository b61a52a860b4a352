/*
 * Shows one roaming country as a Groupie list row that displays its name.
 */
package co.uk.evmeto.manage.presentation.roaming

import android.widget.TextView
import co.uk.evmeto.manage.Resources
import co.uk.evmeto.manage.net.tesco.models.Roaming_pricesResponse_countries
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

/**
 * The item id is the hash of country_name, so two countries with the same name get the same id.
 */
internal class CountryRowItem(val country: Roaming_pricesResponse_countries) : Item<ViewHolder>(country.country_name.hashCode().toLong()) {

    override fun getLayout() = uk.co.evmeto.android.R.layout.item_country_row

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(Resources.ViewId.title).text = country.country_name
    }
}
