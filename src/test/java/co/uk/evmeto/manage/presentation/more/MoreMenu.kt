/*
 * Signs a user in, opens the More tab and triggers one of its items, then reads the lists shown on
 * screen row by row. rows and row both walk the window's view tree through lists and look only at
 * each list's current children, so rows not laid out are never seen; row throws when no visible
 * row shows the text.
 */
package co.uk.evmeto.manage.presentation.more

import android.app.Activity
import android.support.design.widget.NavigationView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import co.uk.evmeto.manage.StandIn
import uk.co.evmeto.android.R

/**
 * Test support for the More tab: a signed-in user opens the tab and one of its menu items, then
 * picks rows of the screen's list by what they show.
 */
object MoreMenu {

    /**
     * The item is triggered only once more_navigation is shown, and open returns without waiting
     * for the chosen screen, so callers wait for its content.
     */
    fun open(mpn: String, item: Int): Activity {
        val main = StandIn.signIn(mpn)
        main.findViewById<View>(R.id.action_more).performClick()
        StandIn.waitFor("the More menu") { main.findViewById<NavigationView>(R.id.more_navigation)?.isShown == true }
        main.findViewById<NavigationView>(R.id.more_navigation).menu.performIdentifierAction(item, 0)
        return main
    }

    /**
     * The texts of the visible list's rows, one list of texts per row.
     */
    fun rows(main: Activity): List<List<String>> =
            lists(main.window.decorView).flatMap { list -> (0 until list.childCount).map { StandIn.texts(list.getChildAt(it)) } }

    /**
     * The visible row that shows the text.
     */
    fun row(main: Activity, text: String): View =
            lists(main.window.decorView).flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }
                    .first { text in StandIn.texts(it) }

    /**
     * A view that is not shown ends the search for its whole subtree, and a RecyclerView is
     * returned without looking inside it, so lists nested in a list are not found.
     */
    private fun lists(view: View): List<RecyclerView> = when {
        !view.isShown -> emptyList()
        view is RecyclerView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }
}
