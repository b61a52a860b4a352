/*
 * Tests the roaming screen opened from More: the country list, one country's rates, and the search
 * filter, all read through MoreMenu.rows. The list loads and filters asynchronously, so each check
 * first waits for the expected number of rows and then compares their texts.
 */
package co.uk.evmeto.manage.presentation.roaming

import android.support.v7.widget.SearchView
import co.uk.evmeto.manage.StandIn
import co.uk.evmeto.manage.presentation.more.MoreMenu
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.evmeto.android.R

@RunWith(RobolectricTestRunner::class)
class RoamingTest {

    @Test
    fun aCountryOfTheListOpensItsRates() {
        val main = MoreMenu.open("07700900001", R.id.action_roaming)
        StandIn.waitFor("the countries") { MoreMenu.rows(main).size == 3 }
        assertEquals(listOf(listOf("France"), listOf("Spain"), listOf("United States")), MoreMenu.rows(main))

        MoreMenu.row(main, "United States").performClick()
        // After the click the list holds the country as a heading row plus three rate rows, so
        // both the name and a count of 4 are awaited.
        StandIn.waitFor("the rates") { "United States" in MoreMenu.rows(main).flatten() && MoreMenu.rows(main).size == 4 }
        assertEquals(listOf(listOf("United States"), listOf("Calls", "Per minute", "£1.50"), listOf("Data", "Per MB", "£0.50"),
                listOf("Texts", "Per text", "£0.40")), MoreMenu.rows(main))
    }

    @Test
    fun theSearchKeepsCountriesWithAWordContainingAnyTypedWordWhateverTheCase() {
        val main = MoreMenu.open("07700900001", R.id.action_roaming)
        StandIn.waitFor("the countries") { MoreMenu.rows(main).size == 3 }
        val search = main.findViewById<SearchView>(R.id.search)

        // The list follows the typing 300 ms after the last key.
        search.setQuery("fr SPA", false)
        // fr matches France and SPA matches Spain whatever the case, so two of the three countries
        // stay.
        StandIn.waitFor("the search") { MoreMenu.rows(main).size == 2 }
        assertEquals(listOf(listOf("France"), listOf("Spain")), MoreMenu.rows(main))

        search.setQuery("canada", false)
        // With no match, the list shows a single row holding the no_country_found text.
        StandIn.waitFor("no match") { MoreMenu.rows(main).size == 1 }
        assertEquals(listOf(listOf(main.getString(R.string.no_country_found))), MoreMenu.rows(main))
    }
}
