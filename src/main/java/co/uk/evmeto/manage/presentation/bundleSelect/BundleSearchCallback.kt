package co.uk.evmeto.manage.presentation.bundleSelect

/**
 * Passes the given string on to the presenter
 */
internal class BundleSearchCallback constructor(
    private val viewModel: BundleSelectViewModel,
    private val fragment: BundleSelectFragment
) : (String) -> Unit {
    /**
     * Called with the string to pass on
     *
     * @param t The string
     */
    override fun invoke(t: String) {
        // The presenter is read on each call, so the string goes to the fragment's current
        // presenter.
        fragment.presenter.trackTermsLink(t)
    }
}
