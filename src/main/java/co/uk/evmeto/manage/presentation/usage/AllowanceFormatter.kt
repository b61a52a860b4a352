package co.uk.evmeto.manage.presentation.usage

import java.text.DecimalFormat

/**
 * All rounding in GB is performed using floor function.
 */
object AllowanceFormatter {
    /**
     * Converts a megabyte value to gigabytes, without decimal places if it is a whole number
     */
    fun formatAllowance(integer: Int?): String =
            integer?.let {
                // Exact multiples of 1024 show no decimals, so 3072 gives "3". Other values floor
                // to two decimals, so 1500 gives "1.46".
                if (integer.rem(1024) == 0) // is number roundNumber
                    (integer.div(1024)).toString()
                else // is number decimalNumber
                    integer.toGigabytes().formatDecimal()

            } ?: ""

    /**
     * "#.##" drops trailing zeros, so 1.50 prints "1.5" and 2.0 prints "2". The decimal separator
     * follows the default locale.
     */
    fun Double.formatDecimal(): String =
            DecimalFormat("#.##").format(this)

    /**
     * Converts the double value to gigabytes, truncated to 2 decimal places (using no rounding)
     */
    fun Double.floorToGigabytes(): Double =
            Math.floor((this / 1024) * 100) / 100

    /**
     * Converts the int value to gigabytes, truncated to 2 decimal places (using no rounding)
     */
    fun Int.toGigabytes(): Double =
            Math.floor((this / 1024.00) * 100) / 100
}
