package co.uk.evmeto.manage.app.config

/**
 * Whether a presenter starts loading its data when a view is attached.
 */
object LoadPolicy {

    /**
     * Attaching always loads: the usage screen is the first tab, and its load of the account is
     * the one that selects the number the other screens follow.
     */
    @JvmStatic
    fun shouldLoadOnAttach() = true
}
