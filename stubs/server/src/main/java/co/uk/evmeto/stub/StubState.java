// Stand-in for the operator's back-end records: customers, numbers, sessions and activation codes, seeded from a file.
package co.uk.evmeto.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server's whole state. Customers, config and content are the seed's JSON, changed in place by the calls;
 * sessions and activation codes live in maps beside it. Callers hold the lock of this object.
 */
final class StubState {

    static final String SEED = "/stub-server-seed.json";
    static final ZoneId LONDON = ZoneId.of("Europe/London");
    /** The app parses dates with the pattern y-M-dZ, e.g. 2026-04-30Z. */
    static final DateTimeFormatter WIRE_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'Z'");
    private static final Pattern RELATIVE_DATE = Pattern.compile("today(?:([+-])(\\d+))?");

    /** An activation code sent to a number, waiting for POST /auth/v1/token. */
    static final class Activation {
        final String mpn;
        final String code;
        final long expiresAt;
        int failedAttempts;
        boolean used;

        Activation(String mpn, String code, long expiresAt) {
            this.mpn = mpn;
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    /** A signed-in device: the number it registered with, its tokens and when the access token expires. */
    static final class Session {
        final JsonObject customer;
        final String mpn;
        final String accessToken;
        final String refreshToken;
        long accessExpiresAt;

        Session(JsonObject customer, String mpn, String accessToken, String refreshToken, long accessExpiresAt) {
            this.customer = customer;
            this.mpn = mpn;
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.accessExpiresAt = accessExpiresAt;
        }
    }

    final SecureRandom random = new SecureRandom();
    JsonObject data;
    JsonObject config;
    final Map<String, Activation> activationsByUuid = new HashMap<>();
    final Map<String, String> lastOtacByMpn = new HashMap<>();
    final Map<String, Session> sessionsByAccessToken = new HashMap<>();
    final Map<String, Session> sessionsByRefreshToken = new HashMap<>();

    StubState() {
        reset();
    }

    /** Reloads the seed and forgets every session and activation code. */
    void reset() {
        try (Reader reader = new InputStreamReader(StubState.class.getResourceAsStream(SEED), StandardCharsets.UTF_8)) {
            data = resolveDates(JsonParser.parseReader(reader)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + SEED, e);
        }
        config = data.getAsJsonObject("config");
        activationsByUuid.clear();
        lastOtacByMpn.clear();
        sessionsByAccessToken.clear();
        sessionsByRefreshToken.clear();
    }

    /** Replaces each "today", "today+N" or "today-N" string by that date in the app's format. */
    private static JsonElement resolveDates(JsonElement element) {
        if (element.isJsonObject()) {
            for (Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entry.setValue(resolveDates(entry.getValue()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int index = 0; index < array.size(); index++) {
                array.set(index, resolveDates(array.get(index)));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            Matcher matcher = RELATIVE_DATE.matcher(element.getAsString());
            if (matcher.matches()) {
                long days = matcher.group(2) == null ? 0 : Long.parseLong(matcher.group(2));
                return new JsonPrimitive(WIRE_DATE.format(today().plusDays("-".equals(matcher.group(1)) ? -days : days)));
            }
        }
        return element;
    }

    static LocalDate today() {
        return LocalDate.now(LONDON);
    }

    static LocalDate parseDate(String wireDate) {
        return LocalDate.parse(wireDate.substring(0, 10));
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "") + Long.toHexString(random.nextLong());
    }

    String newOtac() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /** A config value given in seconds, in milliseconds. */
    long configMillis(String name) {
        return config.get(name).getAsLong() * 1000L;
    }

    int configInt(String name) {
        return config.get(name).getAsInt();
    }

    /** The session whose access token the Authorization header ("Bearer ...") carries; 401 when none is valid. */
    Session session(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            throw new StubServer.ApiError(401, "invalid_token", "No access token was sent.");
        }
        Session session = sessionsByAccessToken.get(authorization.substring("Bearer ".length()).trim());
        if (session == null) {
            throw new StubServer.ApiError(401, "invalid_token", "The access token is unknown or revoked.");
        }
        if (session.accessExpiresAt <= System.currentTimeMillis()) {
            throw new StubServer.ApiError(401, "token_expired", "The access token has expired.");
        }
        return session;
    }

    /** Issues a new pair of tokens for the customer's number. */
    Session signIn(JsonObject customer, String mpn) {
        Session session = new Session(customer, mpn, newToken(), newToken(),
                System.currentTimeMillis() + configMillis("access_token_seconds"));
        sessionsByAccessToken.put(session.accessToken, session);
        sessionsByRefreshToken.put(session.refreshToken, session);
        return session;
    }

    void signOut(Session session) {
        sessionsByAccessToken.remove(session.accessToken);
        sessionsByRefreshToken.remove(session.refreshToken);
    }

    // Lookups

    JsonObject customerOfMpn(String mpn) {
        for (JsonElement customer : data.getAsJsonArray("customers")) {
            if (subscription(customer.getAsJsonObject(), mpn) != null) {
                return customer.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject subscription(JsonObject customer, String mpn) {
        for (JsonElement subscription : customer.getAsJsonArray("subscriptions")) {
            if (subscription.getAsJsonObject().get("mpn").getAsString().equals(mpn)) {
                return subscription.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject bundleGroup(String code) {
        for (JsonElement group : data.getAsJsonArray("bundle_groups")) {
            if (group.getAsJsonObject().get("code").getAsString().equals(code)) {
                return group.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject bundle(String code) {
        for (JsonElement group : data.getAsJsonArray("bundle_groups")) {
            JsonObject found = bundleIn(group.getAsJsonObject(), code);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static JsonObject bundleIn(JsonObject group, String code) {
        for (JsonElement bundle : group.getAsJsonArray("bundles")) {
            if (bundle.getAsJsonObject().get("code").getAsString().equals(code)) {
                return bundle.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean credentialsMatch(JsonObject customer, String username, String password) {
        return username != null && password != null
                && username.trim().equalsIgnoreCase(string(customer, "username"))
                && password.equals(string(customer, "password"));
    }

    // Small JSON helpers

    static String string(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static boolean flag(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    static BigDecimal amount(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? BigDecimal.ZERO : value.getAsBigDecimal();
    }

    /** The named array, created empty in the object when it has none. */
    static JsonArray array(JsonObject object, String name) {
        if (!object.has(name) || object.get(name).isJsonNull()) {
            object.add(name, new JsonArray());
        }
        return object.getAsJsonArray(name);
    }

    static JsonObject object(JsonObject object, String name) {
        if (!object.has(name) || object.get(name).isJsonNull()) {
            object.add(name, new JsonObject());
        }
        return object.getAsJsonObject(name);
    }

    static boolean contains(JsonArray array, String value) {
        return array.contains(new JsonPrimitive(value));
    }

    /** A new object with those of the named members that the source has (deep copies). */
    static JsonObject copy(JsonObject source, String... names) {
        JsonObject target = new JsonObject();
        for (String name : names) {
            if (source.has(name) && !source.get(name).isJsonNull()) {
                target.add(name, source.get(name).deepCopy());
            }
        }
        return target;
    }
}
