/*
 * Names each screen that is reported to analytics, as the upper-case string in `value`. Several
 * constant names differ from their strings, so search by the string when matching reports to
 * screens.
 */
package co.uk.evmeto.manage.app.internal.analytics

//Pages
enum class AnalyticsPage(val value:String) {
    Maintenance("MAINTENANCE_MODE"),
    ForceUpgrade("FORCE_UPGRADE"),
    RegisterMPN("REGISTER_MPN"),
    RegisterOTAC("REGISTER_OTAC"),
    Usage("USAGE"),
    /**
     * The list of bills is reported as a summary page.
     */
    BillsList("BILL_SUMMARY"),
    BillDetails("BILL_DETAIL"),
    Tariff("TARIFF"),
    TariffCCA("TARIFF_CCA"),
    More("MORE"),
    MoreAppLinks("APP_LINKS"),
    MoreHelp("HELP"),
    MoreRoamingCharge("ROAMING_CHARGES"),
    RoamingChargesCountry("ROAMING_CHARGES_COUNTRY"),
    MoreClubcard("CLUBCARD"),
    MoreSettings("SETTINGS"),
    BundleSelectionMonthly("MONTHLY_BUNDLE"),
    BundleSelectionOneOff("ONE_OFF_BUNDLE"),
    BundleSelectionOneOffMinute("ONE_OFF_MINUTE_BUNDLE"),
    BundleSelectionSafetyBuffer("SAFETY_BUFFER"),
    BundleSelectionFamilyPerk("FAMILY_PERK"),
    BundleWarnings("BUNDLE_WARNING"),
    /**
     * The regulatory screen's string names the safety buffer, not a general warning.
     */
    RegulatoryWarning("SAFETY_BUFFER_REGULATORY"),
    SafetyBufferZeroCapWarning("SAFETY_BUFFER_ZERO_WARNING"),
    BundleError("BUNDLE_ERROR"),
    BundleSuccess("BUNDLE_SUCCESS"),
    /**
     * PIN entry and login are reported under their own strings, not under the constant names.
     */
    PinEntry("ENTER_PIN"),
    Login("USERNAME_PASSWORD"),
    ForgotUsernamePassword("FORGOT_USERNAME_PASSWORD"),
    CreatePin("CREATE_PIN"),
    SuccessPinCreated("PIN_CREATED"),
    ForgotUsernamePasswordSuccess("FORGOT_USERNAME_PASSWORD_SUCCESS"),
    ForgotUsernamePasswordError("FORGOT_USERNAME_PASSWORD_ERROR"),
    GeneralError("GENERAL_ERROR")
}
