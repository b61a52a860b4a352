/*
 * Pairs a country name with its primary and secondary roaming charges.
 */
package co.uk.evmeto.manage.net.tesco.models

data class Roaming_pricesResponse_countries(val country_name: String, val primary_charges: Array<RoamingPriceCharge>, val secondary_charges: Array<RoamingPriceCharge>)
