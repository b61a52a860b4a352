package co.uk.evmeto.manage.presentation.bundleSelect

import android.content.Context
import android.support.v7.widget.LinearLayoutManager

/**
 * LinearLayoutManager that returns a flag fixed at construction from [canScrollVertically]
 */
class BundleLinearLayoutManager(context: Context, private val scrollEnabled: Boolean) : LinearLayoutManager(context) {
    /**
     * Returns the constructor flag unchanged for the life of this manager.
     */
    override fun canScrollVertically(): Boolean {
        return scrollEnabled
    }
}
