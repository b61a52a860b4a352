// Stand-in for the operator's accounts API: customer summary, allowances, bills, bundles and tariff.
package co.uk.evmeto.stub;

import co.uk.evmeto.stub.StubServer.ApiError;
import co.uk.evmeto.stub.StubServer.Call;
import co.uk.evmeto.stub.StubState.Session;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The /accounts/v1 calls. A session registered with a master number sees all of its customer's numbers, one
 * registered with another number sees that number alone.
 */
final class AccountCalls {

    private final StubState state;

    AccountCalls(StubState state) {
        this.state = state;
    }

    private static boolean isMasterSession(Session session) {
        return StubState.flag(StubState.subscription(session.customer, session.mpn), "master");
    }

    private static List<JsonObject> visibleSubscriptions(Session session) {
        List<JsonObject> visible = new ArrayList<>();
        for (JsonElement subscription : session.customer.getAsJsonArray("subscriptions")) {
            String mpn = subscription.getAsJsonObject().get("mpn").getAsString();
            if (isMasterSession(session) || mpn.equals(session.mpn)) {
                visible.add(subscription.getAsJsonObject());
            }
        }
        return visible;
    }

    /** The subscription of the number, when the session may see it. */
    private JsonObject ownedSubscription(Session session, String mpn) {
        for (JsonObject subscription : visibleSubscriptions(session)) {
            if (subscription.get("mpn").getAsString().equals(AuthCalls.normalise(mpn))) {
                return subscription;
            }
        }
        throw new ApiError(403, "mpn_account_mismatch", "The number " + mpn + " is not on this account.");
    }

    // GET /accounts/v1/customer_summary

    JsonElement customerSummary(Call call) {
        Session session = state.session(call.header("Authorization"));
        JsonObject summary = StubState.copy(session.customer, "name");
        String clubcard = StubState.string(session.customer, "clubcard");
        if (clubcard != null) {
            // The app shows the number as it comes: masked but for the last four digits.
            summary.addProperty("clubcard", clubcard.substring(0, clubcard.length() - 4).replaceAll(".", "*")
                    + clubcard.substring(clubcard.length() - 4));
        }
        JsonArray subscriptions = new JsonArray();
        for (JsonObject subscription : visibleSubscriptions(session)) {
            JsonObject item = StubState.copy(subscription, "mpn", "description", "master");
            String temporary = StubState.string(subscription, "temporary_buffer");
            item.add("safety_buffer", safetyBuffer(temporary != null ? temporary : currentSafetyBuffer(subscription)));
            subscriptions.add(item);
        }
        summary.add("subscriptions", subscriptions);
        return summary;
    }

    // GET /accounts/v1/subscriptions/allowance_usage_and_charges/{mpn}

    JsonElement allowances(Call call, String mpn) {
        JsonObject subscription = ownedSubscription(state.session(call.header("Authorization")), mpn);
        JsonArray allowances = new JsonArray();
        for (JsonElement element : StubState.array(subscription, "allowances")) {
            JsonObject allowance = StubState.copy(element.getAsJsonObject(), "type", "unit", "used", "one_off_allowed", "unlimited");
            int total = element.getAsJsonObject().get("total").getAsInt() + added(subscription, allowance.get("type").getAsString());
            int used = allowance.get("used").getAsInt();
            allowance.addProperty("remaining", Math.max(total - used, 0));
            allowance.addProperty("total", total);
            allowances.add(allowance);
        }
        JsonObject seedCharges = StubState.object(subscription, "charges");
        BigDecimal additional = StubState.amount(seedCharges, "additional_payments");
        for (JsonElement code : StubState.array(subscription, "one_off_bundles")) {
            additional = additional.add(StubState.amount(state.bundle(code.getAsString()), "price"));
        }
        JsonObject charges = new JsonObject();
        charges.addProperty("extra_charges", StubState.amount(seedCharges, "extra_charges"));
        charges.addProperty("additional_payments", additional);
        SimpleDateFormat now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        now.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject dates = new JsonObject();
        dates.addProperty("end_date", StubState.string(subscription, "end_date"));
        dates.addProperty("info_correct_as", now.format(new Date()));

        JsonObject answer = StubServer.field("allowances", allowances);
        answer.add("charges", charges);
        answer.add("dates", dates);
        return answer;
    }

    /** What the current bundles and this period's one-off purchases add to an allowance type. */
    private int added(JsonObject subscription, String allowanceType) {
        int added = 0;
        List<JsonElement> codes = new ArrayList<>();
        StubState.array(subscription, "bundles").forEach(codes::add);
        StubState.array(subscription, "one_off_bundles").forEach(codes::add);
        for (JsonElement code : codes) {
            JsonObject adds = state.bundle(code.getAsString()).getAsJsonObject("adds");
            if (adds != null && adds.has(allowanceType)) {
                added += adds.get(allowanceType).getAsInt();
            }
        }
        return added;
    }

    // GET /accounts/v1/bill_summaries and /accounts/v1/bill_details/{invoice_number}

    JsonElement billSummaries(Call call) {
        Session session = state.session(call.header("Authorization"));
        JsonArray bills = new JsonArray();
        for (JsonElement element : StubState.array(session.customer, "bills")) {
            JsonObject bill = element.getAsJsonObject();
            JsonObject summary = StubState.copy(bill, "invoice_number");
            JsonObject amounts = new JsonObject();
            amounts.addProperty("total", billAmount(bill));
            amounts.addProperty("outstanding", billAmount(bill).subtract(StubState.amount(bill, "paid")));
            summary.add("amounts", amounts);
            summary.addProperty("status", billStatus(bill));
            summary.add("dates", StubState.copy(bill, "bill", "payment"));
            summary.add("clubcard_points", bill.get("clubcard_points"));
            bills.add(summary);
        }
        return StubServer.field("bills", bills);
    }

    JsonElement billDetails(Call call, String invoiceNumber) {
        Session session = state.session(call.header("Authorization"));
        for (JsonElement element : StubState.array(session.customer, "bills")) {
            JsonObject bill = element.getAsJsonObject();
            if (!bill.get("invoice_number").getAsString().equals(invoiceNumber)) {
                continue;
            }
            JsonObject details = StubState.copy(bill, "invoice_number");
            details.addProperty("amount", billAmount(bill));
            details.addProperty("owed", billAmount(bill).subtract(StubState.amount(bill, "paid")));
            details.addProperty("status", billStatus(bill));
            details.add("dates", StubState.copy(bill, "bill", "payment", "period"));
            JsonArray charges = new JsonArray();
            for (JsonElement group : bill.getAsJsonArray("charges")) {
                JsonObject charge = StubState.copy(group.getAsJsonObject(), "title", "items");
                charge.addProperty("amount", itemsAmount(group.getAsJsonObject()));
                charges.add(charge);
            }
            details.add("charges", charges);
            return details;
        }
        throw new ApiError(404, "not_found", "No bill " + invoiceNumber + " on this account.");
    }

    private static BigDecimal itemsAmount(JsonObject chargeGroup) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement item : chargeGroup.getAsJsonArray("items")) {
            sum = sum.add(StubState.amount(item.getAsJsonObject(), "amount"));
        }
        return sum;
    }

    private static BigDecimal billAmount(JsonObject bill) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement group : bill.getAsJsonArray("charges")) {
            sum = sum.add(itemsAmount(group.getAsJsonObject()));
        }
        return sum;
    }

    private static String billStatus(JsonObject bill) {
        if (billAmount(bill).compareTo(StubState.amount(bill, "paid")) <= 0) {
            return "paid";
        }
        if (StubState.flag(bill, "payment_pending")) {
            return "payment_pending";
        }
        return StubState.parseDate(bill.get("payment").getAsString()).isBefore(StubState.today()) ? "overdue" : "payment_not_due";
    }

    // GET /accounts/v1/subscriptions/bundles/{mpn}

    JsonElement bundles(Call call, String mpn) {
        JsonObject subscription = ownedSubscription(state.session(call.header("Authorization")), mpn);
        JsonArray current = StubState.array(subscription, "bundles");
        JsonArray groups = new JsonArray();
        for (JsonElement element : state.data.getAsJsonArray("bundle_groups")) {
            JsonObject group = StubState.copy(element.getAsJsonObject(), "code", "type", "title", "required");
            JsonArray bundles = new JsonArray();
            for (JsonElement bundleElement : element.getAsJsonObject().getAsJsonArray("bundles")) {
                JsonObject seedBundle = bundleElement.getAsJsonObject();
                String code = seedBundle.get("code").getAsString();
                if (mayNotAdd(subscription, seedBundle)) {
                    continue;
                }
                JsonObject bundle = StubState.copy(seedBundle, "code", "label", "allowance", "regulatory_warning",
                        "zero_safety_buffer_warning", "usage_alerts_enabled", "price", "start_options");
                JsonObject alerts = StubState.object(subscription, "usage_alerts");
                if (alerts.has(code)) {
                    bundle.add("usage_alerts_enabled", alerts.get(code));
                }
                bundle.addProperty("current", StubState.contains(current, code));
                bundles.add(bundle);
            }
            group.add("bundles", bundles);
            groups.add(group);
        }
        String longTerm = currentSafetyBuffer(subscription);
        String temporary = StubState.string(subscription, "temporary_buffer");
        JsonObject safetyBuffer = new JsonObject();
        safetyBuffer.add("temporary", safetyBuffer(temporary != null ? temporary : longTerm));
        safetyBuffer.add("long_term", safetyBuffer(longTerm));

        JsonObject answer = StubServer.field("safety_buffer", safetyBuffer);
        answer.add("groups", groups);
        return answer;
    }

    /** A bundle that can't be re-added once removed. */
    private static boolean mayNotAdd(JsonObject subscription, JsonObject bundle) {
        return StubState.contains(StubState.array(subscription, "removed_bundles"), bundle.get("code").getAsString())
                && bundle.has("re_addable") && !bundle.get("re_addable").getAsBoolean();
    }

    private JsonObject groupOf(String bundleCode) {
        for (JsonElement group : state.data.getAsJsonArray("bundle_groups")) {
            if (StubState.bundleIn(group.getAsJsonObject(), bundleCode) != null) {
                return group.getAsJsonObject();
            }
        }
        return null;
    }

    private String currentSafetyBuffer(JsonObject subscription) {
        for (JsonElement code : StubState.array(subscription, "bundles")) {
            if ("safety_buffer".equals(groupOf(code.getAsString()).get("type").getAsString())) {
                return code.getAsString();
            }
        }
        return null;
    }

    /** {status, amount} of a safety buffer bundle, or no buffer. */
    private JsonObject safetyBuffer(String bundleCode) {
        JsonObject buffer = new JsonObject();
        if (bundleCode == null) {
            buffer.addProperty("status", "no_safety_buffer");
        } else {
            buffer.addProperty("status", "has_safety_buffer");
            buffer.add("amount", state.bundle(bundleCode).getAsJsonObject("allowance").get("amount"));
        }
        return buffer;
    }

    // GET /accounts/v1/subscriptions/tariff/{mpn}

    JsonElement tariff(Call call, String mpn) {
        JsonObject subscription = ownedSubscription(state.session(call.header("Authorization")), mpn);
        JsonObject seedTariff = StubState.object(subscription, "tariff");
        BigDecimal total = StubState.amount(seedTariff, "cost");
        JsonArray current = StubState.array(subscription, "bundles");
        JsonArray bundles = new JsonArray();
        for (JsonElement element : state.data.getAsJsonArray("bundle_groups")) {
            JsonObject group = element.getAsJsonObject();
            String type = group.get("type").getAsString();
            if ("one_off".equals(type)) {
                JsonArray bought = StubState.array(subscription, "one_off_bundles");
                JsonObject item = tariffBundle(group, bought.size() >= maximumPerMonth(group) ? "not_allowed" : "add");
                if (bought.size() > 0) {
                    List<String> labels = new ArrayList<>();
                    BigDecimal cost = BigDecimal.ZERO;
                    for (JsonElement code : bought) {
                        labels.add(state.bundle(code.getAsString()).get("label").getAsString());
                        cost = cost.add(StubState.amount(state.bundle(code.getAsString()), "price"));
                    }
                    item.addProperty("description", String.join(", ", labels));
                    item.addProperty("cost", cost);
                }
                bundles.add(item);
                continue;
            }
            boolean any = false;
            for (JsonElement bundleElement : group.getAsJsonArray("bundles")) {
                JsonObject bundle = bundleElement.getAsJsonObject();
                if (!StubState.contains(current, bundle.get("code").getAsString())) {
                    continue;
                }
                any = true;
                JsonObject item = tariffBundle(group, "change");
                item.add("description", bundle.get("label"));
                if (bundle.has("price")) {
                    item.add("cost", bundle.get("price"));
                    total = total.add(StubState.amount(bundle, "price"));
                }
                bundles.add(item);
            }
            if (!any) {
                bundles.add(tariffBundle(group, "add"));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total_cost", total);
        answer.add("tariff", StubState.copy(seedTariff, "cost", "type", "description", "tariff_bundle_description"));
        answer.add("bundles", bundles);
        if (subscription.has("cca")) {
            answer.add("cca", subscription.get("cca").deepCopy());
        }
        return answer;
    }

    private static JsonObject tariffBundle(JsonObject group, String allowedAction) {
        JsonObject item = new JsonObject();
        item.add("group_type", group.get("type"));
        item.addProperty("allowed_action", allowedAction);
        item.add("title", group.get("title"));
        return item;
    }

    private static int maximumPerMonth(JsonObject group) {
        return group.has("max_per_month") ? group.get("max_per_month").getAsInt() : Integer.MAX_VALUE;
    }

    // PUT /accounts/v1/subscriptions/bundles/{mpn}

    /**
     * Checks the credentials, refuses what the account's state forbids, asks for the warnings to be accepted, then
     * applies the change: later GETs of bundles, tariff, allowances and the summary show it.
     */
    JsonElement changeBundles(Call call, String mpn) {
        Session session = state.session(call.header("Authorization"));
        JsonObject subscription = ownedSubscription(session, mpn);
        JsonObject body = call.json();
        String startOption = call.required(body, "start_option");
        JsonArray changes = body.has("bundles") && body.get("bundles").isJsonArray() ? body.getAsJsonArray("bundles") : new JsonArray();
        if (changes.size() == 0) {
            throw new ApiError(400, "invalid_request", "No bundles to change.");
        }
        JsonObject groupRequested = body.has("bundle_group") && body.get("bundle_group").isJsonObject() ? body.getAsJsonObject("bundle_group") : null;
        JsonObject group = groupRequested != null ? state.bundleGroup(call.required(groupRequested, "code"))
                : groupOf(call.required(changes.get(0).getAsJsonObject(), "code"));
        if (group == null || (groupRequested != null && !group.get("type").getAsString().equals(StubState.string(groupRequested, "type")))) {
            throw new ApiError(400, "invalid_request", "Unknown bundle group.");
        }
        String type = group.get("type").getAsString();
        JsonArray current = StubState.array(subscription, "bundles");
        String temporaryBuffer = StubState.string(subscription, "temporary_buffer");
        int adding = 0;
        JsonArray warnings = new JsonArray();
        for (JsonElement element : changes) {
            JsonObject change = element.getAsJsonObject();
            String code = call.required(change, "code");
            JsonObject bundle = StubState.bundleIn(group, code);
            boolean add = "add".equals(StubState.string(change, "action"));
            if (bundle == null || !(add || "remove".equals(StubState.string(change, "action")))) {
                throw new ApiError(400, "invalid_request", "Bundle " + code + " can't be changed that way in " + group.get("code").getAsString() + ".");
            }
            if (add) {
                adding++;
                boolean recurring = !"one_off".equals(type);
                if ((recurring && StubState.contains(current, code)) || mayNotAdd(subscription, bundle)
                        || !StubState.contains(bundle.getAsJsonArray("start_options"), startOption)) {
                    throw new ApiError(400, "invalid_request", "Bundle " + code + " can't be added now.");
                }
            } else {
                if (!StubState.contains(current, code) && !code.equals(temporaryBuffer)) {
                    throw new ApiError(400, "invalid_request", "Bundle " + code + " is not on this number.");
                }
                if (bundle.has("re_addable") && !bundle.get("re_addable").getAsBoolean()) {
                    warnings.add(StubServer.warning("cannot_be_re_added", bundle.get("label").getAsString() + " can't be added again once removed."));
                }
            }
        }

        checkCredentials(session.customer, body.has("user_credentials") && body.get("user_credentials").isJsonObject()
                ? body.getAsJsonObject("user_credentials") : new JsonObject());

        boolean pending = StubState.contains(StubState.array(subscription, "pending_changes"), group.get("code").getAsString());
        if (pending && !"next_bill_date".equals(startOption)) {
            throw new ApiError(403, "pending_change_cannot_continue", "A change to this bundle is already waiting for the next bill date.");
        }
        if ("one_off".equals(type) && adding > 0) {
            for (JsonElement bill : StubState.array(session.customer, "bills")) {
                if ("overdue".equals(billStatus(bill.getAsJsonObject()))) {
                    throw new ApiError(403, "overdue_invoice", "Bill " + bill.getAsJsonObject().get("invoice_number").getAsString() + " is overdue.");
                }
            }
            if (StubState.array(subscription, "one_off_bundles").size() + adding > maximumPerMonth(group)) {
                throw new ApiError(403, "maximum_bundle_quantity_per_month", "No more one-off bundles can be added this month.");
            }
        }

        if (!StubState.flag(body, "accept_warnings")) {
            if (StubState.flag(session.customer, "pending_deactivation")) {
                warnings.add(StubServer.warning("pending_account_deactivation", "The account is due to close."));
            }
            if (StubState.flag(subscription, "pending_deactivation")) {
                warnings.add(StubServer.warning("pending_subscription_deactivation", "This number is due to be disconnected."));
            }
            if (pending) {
                warnings.add(StubServer.warning("pending_change_same_type_can_continue", "This change replaces the one waiting for the next bill date."));
            }
            long days = ChronoUnit.DAYS.between(StubState.today(), StubState.parseDate(subscription.get("end_date").getAsString()));
            if (days <= state.configInt("close_to_bill_date_days") && ("one_off".equals(type) || "immediate".equals(startOption))) {
                warnings.add(StubServer.warning("close_to_bill_date", "The next bill date is in " + days + " days."));
            }
            if (warnings.size() > 0) {
                throw new ApiError(403, "must_accept_warnings", "The change has warnings to accept.", warnings);
            }
        }

        apply(subscription, group, changes, startOption);
        return null;
    }

    /**
     * Applies the change at once (the stand-in has no bill run); a next_bill_date change is also remembered as
     * waiting, so that later changes of the group meet the pending-change rules.
     */
    private void apply(JsonObject subscription, JsonObject group, JsonArray changes, String startOption) {
        String type = group.get("type").getAsString();
        boolean temporary = "safety_buffer".equals(type) && "temp".equals(startOption);
        JsonArray current = StubState.array(subscription, "bundles");
        for (JsonElement element : changes) {
            JsonObject change = element.getAsJsonObject();
            String code = change.get("code").getAsString();
            if ("remove".equals(change.get("action").getAsString())) {
                if (code.equals(StubState.string(subscription, "temporary_buffer"))) {
                    subscription.remove("temporary_buffer");
                } else if (!temporary) {
                    current.remove(new JsonPrimitive(code));
                    StubState.array(subscription, "removed_bundles").add(code);
                }
            } else if ("one_off".equals(type)) {
                StubState.array(subscription, "one_off_bundles").add(code);
            } else if (temporary) {
                subscription.addProperty("temporary_buffer", code);
            } else {
                current.add(code);
            }
            if (change.has("usage_alerts_enabled")) {
                StubState.object(subscription, "usage_alerts").add(code, change.get("usage_alerts_enabled"));
            }
        }
        if ("safety_buffer".equals(type) && !temporary) {
            subscription.remove("temporary_buffer");
        }
        JsonArray pendingChanges = StubState.array(subscription, "pending_changes");
        if ("next_bill_date".equals(startOption) && !StubState.contains(pendingChanges, group.get("code").getAsString())) {
            pendingChanges.add(group.get("code").getAsString());
        }
    }

    /** A PIN (counted tries, then locked until the PIN is deleted), else the username and password. */
    private void checkCredentials(JsonObject customer, JsonObject credentials) {
        String pin = StubState.string(credentials, "pin");
        if (pin != null) {
            String stored = StubState.string(customer, "pin");
            if (stored == null) {
                throw new ApiError(403, "forbidden", "No PIN is set for this account.");
            }
            int allowed = state.configInt("pin_attempts");
            int failures = customer.has("pin_failures") ? customer.get("pin_failures").getAsInt() : 0;
            if (failures >= allowed) {
                throw new ApiError(403, "exceeded_pin_attempts", "The PIN is locked after too many wrong tries.");
            }
            if (!pin.equals(stored)) {
                customer.addProperty("pin_failures", ++failures);
                throw failures >= allowed
                        ? new ApiError(403, "exceeded_pin_attempts", "The PIN is locked after too many wrong tries.")
                        : new ApiError(403, "pin_incorrect_retry_allowed", "The PIN is wrong. Tries left: " + (allowed - failures) + ".");
            }
            customer.addProperty("pin_failures", 0);
        } else if (StubState.string(credentials, "username") == null) {
            throw new ApiError(403, "forbidden", "Enter your PIN, or your username and password.");
        } else if (!StubState.credentialsMatch(customer, StubState.string(credentials, "username"), StubState.string(credentials, "password"))) {
            throw new ApiError(403, "forbidden", "The username or password is wrong.");
        }
    }
}
