/*
 * Carries the list of cca agreements attached to a tariff reply.
 */
package co.uk.evmeto.manage.net.tesco.models

data class TariffResponse_cca(val agreements: Array<TariffResponse_cca_agreements>)
