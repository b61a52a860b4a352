/*
 * Names each user action or error that is sent as an analytics event, by its wire string in
 * `value`. The constant name and the string often differ, so look a string up here rather than
 * deriving it from the name.
 */
package co.uk.evmeto.manage.app.internal.analytics

enum class AnalyticsEvent(val value:String) {
    /**
     * This string is upper case, as the page names are, unlike every other event here.
     */
    RegistrationError("REGISTER_ERROR"),
    UsageSafetyBufferSelected("usage_safety_buffer_selected"),
    UsageOneOffSelected("usage_one_off_selected"),
    TariffBundleSelected("tariff_bundle_selected"),
    OneOffBundleConfirm("one_off_bundle_confirm"),
    OneOffMinuteBundleConfirm("one_off_minute_bundle_confirm"),
    MonthlyBundleConfirm("monthly_bundle_confirm"),
    /**
     * The string leaves out "bundle", unlike the other confirm events.
     */
    SafetyBufferBundleConfirm("safety_buffer_confirm"),
    FamilyPerkBundleConfirm("family_perk_confirm"),
    BundleWarningsAccepted("bundle_warnings_accepted"),
    BundleWarningsDeclined("bundle_warnings_declined"),
    BundleSelectionShowTerms("show_terms_link"),
    UpdateBundleCredentialError("credentials_error"),
    Logout("logout"),
    OpenAppLink("app_links_link"),
    OpenHelpLink("help_link"),
    MoreClubCardAdd("clubcard_add"),
    MoreClubCardChange("clubcard_change"),
    ForgotPasswordError("forgot_password_error"),
    ForgotUsername("forgot_username_link"),
    ForgotPassword("forgot_password_link")
}
