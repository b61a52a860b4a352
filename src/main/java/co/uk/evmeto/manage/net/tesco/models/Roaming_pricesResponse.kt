/*
 * Wraps the list of per-country roaming price entries in one response.
 */
package co.uk.evmeto.manage.net.tesco.models

data class Roaming_pricesResponse(val countries: Array<Roaming_pricesResponse_countries>)
