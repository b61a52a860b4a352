/*
 * Names each renewal state AllowanceRenewItem can show; the dated cases carry the expiry so the
 * row can print its date.
 */
package co.uk.evmeto.manage.presentation.usage

import org.joda.time.DateTime

sealed class RenewStatus {
    object Today : RenewStatus()
    object NoExpiry : RenewStatus()
    class Tomorrow(val datetime: DateTime) : RenewStatus()
    class DaysLeft(val datetime: DateTime, val days: Int) : RenewStatus()
    class Past(val datetime: DateTime) : RenewStatus()
}
