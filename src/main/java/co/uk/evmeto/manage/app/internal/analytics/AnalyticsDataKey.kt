/*
 * Maps each kind of analytics data to the string key it is sent under, and serves as the key type
 * of the AnalyticsInfo map. Only `value` is sent, so renaming a constant leaves the key unchanged,
 * while editing a string changes the key.
 */
package co.uk.evmeto.manage.app.internal.analytics

enum class AnalyticsDataKey(val value:String) {
    RegisteredAs("reg_as_master_or_child"),
    ViewingAs("viewing_master_or_child"),
    ViewingChildNumber("viewing_child_number"),
    NextBillDate("next_bill_date"),
    DaysToNextBill("days_to_next_bill"),
    DataAllowance("data_allowance"),
    DataAllowanceUnlimited("data_allowance_unlimited"),
    DataUsage("data_usage"),
    HasClubcard("has_clubcard"),
    HelpTopicID("help_topic_id"),
    /**
     * The key keeps "URL" in upper case, so it differs from the snake_case of its neighbours.
     */
    LinkUrl("link_URL"),
    CountryName("country_name"),
    /**
     * The enum name says term but the key says string; the key string is what is sent.
     */
    CountrySearchTerm("country_search_string"),
    BillDetailMonth("bill_detail_month"),
    BillDayOfMonth("bill_day_of_month"),
    MinutesAllowance("minutes_allowance"),
    MinutesAllowanceUnlimited("minutes_allowance_unlimited"),
    MinutesUsage("minutes_usage"),
    TextAllowance("text_allowance"),
    TextAllowanceUnlimited("text_allowance_unlimited"),
    TextUsage("text_usage"),
    TmMinutesAllowance("tm_minutes_allowance"),
    TmMinutesAllowanceUnlimited("tm_minutes_allowance_unlimited"),
    TmMinutesUsage("tm_minutes_usage"),
    ExtraCharges("extra_charges"),
    AdditionalPayments("additional_payments"),
    SafetyBufferStatus("safety_buffer_status"),
    /**
     * The key drops "amount", so it is just "safety_buffer".
     */
    SafetyBufferAmount("safety_buffer"),
    NumberOfBills("number_of_bills"),
    BillStatus("bill_status"),
    BundleType("bundle_type"),
    NewBundle("new_bundle"),
    OldBundle("old_bundle"),
    Effective("effective"),
    ErrorCode("error_code"),
    WarningCode("warning_code"),
    TariffCcaNumber("tariff_cca_number")
}
