package co.uk.evmeto.manage.presentation.roaming

import android.widget.TextView
import co.uk.evmeto.manage.Resources
import co.uk.evmeto.manage.net.tesco.models.Roaming_pricesResponse_countries
import com.f.a.f
import com.f.a.k

/**
 * The item id is the hash of the country name, so countries with equal names get equal ids.
 */
internal class CountryRowItem(val country: Roaming_pricesResponse_countries) : f<k>(country.country_name.hashCode().toLong()) {

    override fun a() = uk.co.evmeto.android.R.layout.item_country_row

    override fun a(viewHolder: k, position: Int) {
        viewHolder.a.findViewById<TextView>(Resources.ViewId.title).text = country.country_name
    }
}
