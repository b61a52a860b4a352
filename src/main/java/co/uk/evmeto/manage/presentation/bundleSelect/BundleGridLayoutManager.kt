package co.uk.evmeto.manage.presentation.bundleSelect

import android.content.Context
import android.support.v7.widget.GridLayoutManager

/**
 * GridLayoutManager that returns a flag fixed at construction from [canScrollVertically]
 */
class BundleGridLayoutManager(context: Context, spanCount: Int, private val scrollEnabled: Boolean) : GridLayoutManager(context, spanCount) {
    /**
     * Returns the flag given to the constructor, which never changes afterwards.
     */
    override fun canScrollVertically(): Boolean {
        return scrollEnabled
    }
}
