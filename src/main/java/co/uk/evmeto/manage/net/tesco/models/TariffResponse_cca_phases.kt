/*
 * Describes one agreement phase; only the last bill date may be absent.
 */
package co.uk.evmeto.manage.net.tesco.models

import java.math.BigDecimal

data class TariffResponse_cca_phases(val current: Boolean, val cost: BigDecimal, val first_bill_date: String, val last_bill_date: String? = null, val duration: Int)
