/*
 * Names fixed analytics values by the string that is sent for them.
 */
package co.uk.evmeto.manage.app.internal.analytics

enum class AnalyticsDataValue(code:Int, val value:String) {
    /**
     * Only `value` can be read later, because `code` is a constructor parameter and not a
     * property.
     */
    FamilyPerk(0, "family_perk")
}
