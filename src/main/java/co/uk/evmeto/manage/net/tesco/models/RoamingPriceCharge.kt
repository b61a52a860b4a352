/*
 * One roaming charge, with its name, description and value all held as strings.
 */
package co.uk.evmeto.manage.net.tesco.models

data class RoamingPriceCharge(val name: String, val description: String, val value: String)
