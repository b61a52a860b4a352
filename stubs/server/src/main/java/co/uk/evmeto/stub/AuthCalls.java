// Stand-in for the operator's authentication API: activation codes by SMS, tokens, PIN and username/password checks.
package co.uk.evmeto.stub;

import co.uk.evmeto.stub.StubServer.ApiError;
import co.uk.evmeto.stub.StubServer.Call;
import co.uk.evmeto.stub.StubState.Activation;
import co.uk.evmeto.stub.StubState.Session;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

/** The /auth/v1 calls. */
final class AuthCalls {

    private final StubState state;

    AuthCalls(StubState state) {
        this.state = state;
    }

    /** A number as the seed writes it: no spaces, 07... rather than +447... */
    static String normalise(String mpn) {
        String number = mpn.replaceAll("\\s", "");
        return number.startsWith("+44") ? "0" + number.substring(3) : number;
    }

    /** POST /auth/v1/otac {mpn}: sends a new activation code to the number and answers the request's uuid. */
    JsonElement otac(Call call) {
        String mpn = normalise(call.required(call.json(), "mpn"));
        JsonObject customer = state.customerOfMpn(mpn);
        if (customer == null) {
            throw new ApiError(404, "number_does_not_exist", "The number " + mpn + " is not on this network.");
        }
        String status = StubState.string(customer, "status");
        if ("suspended".equals(status)) {
            throw new ApiError(403, "account_suspended", "The account is suspended.");
        }
        if ("inactive".equals(status)) {
            throw new ApiError(403, "account_inactive", "The account is not active.");
        }
        JsonElement supported = StubState.subscription(customer, mpn).get("tariff_supported");
        if (supported != null && !supported.getAsBoolean()) {
            throw new ApiError(403, "tariff_not_supported", "The number's tariff cannot be managed in the app.");
        }
        // A new code replaces any unused earlier one for the number.
        state.activationsByUuid.values().removeIf(activation -> activation.mpn.equals(mpn) && !activation.used);
        String uuid = UUID.randomUUID().toString();
        String code = state.newOtac();
        state.activationsByUuid.put(uuid, new Activation(mpn, code, System.currentTimeMillis() + state.configMillis("otac_seconds")));
        state.lastOtacByMpn.put(mpn, code);
        // The code goes only to standard output, where the operator's service delivers it by SMS;
        // tests read it back from lastOtacByMpn through StubServer.lastOtac.
        System.out.println("SMS to " + mpn + ": your code is " + code);
        return StubServer.field("uuid", new JsonPrimitive(uuid));
    }

    /** POST /auth/v1/token {uuid, otac} with headers grant_type and client_secret: signs the number in. */
    JsonElement token(Call call) {
        String grantType = call.header("grant_type");
        if (grantType == null || grantType.trim().isEmpty()) {
            throw new ApiError(400, "invalid_request", "The grant_type header is missing.");
        }
        if (!state.config.get("client_secret").getAsString().equals(call.header("client_secret"))) {
            throw new ApiError(401, "invalid_client", "The client_secret header is missing or wrong.");
        }
        JsonObject body = call.json();
        Activation activation = state.activationsByUuid.get(call.required(body, "uuid"));
        String otac = call.required(body, "otac");
        if (activation == null) {
            throw new ApiError(400, "invalid_otac", "No code was sent for this request.");
        }
        if (activation.used) {
            throw new ApiError(400, "otac_already_used", "The code has already been used.");
        }
        int attempts = state.configInt("otac_attempts");
        if (activation.failedAttempts >= attempts) {
            throw new ApiError(400, "exceeded_otac_attempts", "Too many wrong codes. Ask for a new one.");
        }
        if (activation.expiresAt <= System.currentTimeMillis()) {
            throw new ApiError(400, "otac_expired", "The code has expired. Ask for a new one.");
        }
        if (!activation.code.equals(otac)) {
            activation.failedAttempts++;
            throw activation.failedAttempts >= attempts
                    ? new ApiError(400, "exceeded_otac_attempts", "Too many wrong codes. Ask for a new one.")
                    : new ApiError(400, "invalid_otac", "The code is wrong.");
        }
        activation.used = true;
        return tokens(state.signIn(state.customerOfMpn(activation.mpn), activation.mpn));
    }

    /** PUT /auth/v1/refresh, Basic apiKey:clientSecret, form grant_type=refresh_token&refresh_token=...: new tokens. */
    JsonElement refresh(Call call) {
        String authorization = call.header("Authorization");
        String expected = state.config.get("api_key").getAsString() + ":" + state.config.get("client_secret").getAsString();
        if (authorization == null || !authorization.startsWith("Basic ") || !expected.equals(decodeBasic(authorization))) {
            throw new ApiError(401, "invalid_client", "The client credentials are missing or wrong.");
        }
        Map<String, String> form = call.form();
        if (!"refresh_token".equals(form.get("grant_type"))) {
            throw new ApiError(400, "invalid_request", "grant_type must be refresh_token.");
        }
        Session old = state.sessionsByRefreshToken.get(form.get("refresh_token"));
        if (old == null) {
            throw new ApiError(401, "invalid_token", "The refresh token is unknown or revoked.");
        }
        state.signOut(old);
        return tokens(state.signIn(old.customer, old.mpn));
    }

    private static String decodeBasic(String authorization) {
        try {
            return new String(Base64.getMimeDecoder().decode(authorization.substring("Basic ".length()).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** DELETE /auth/v1/logout: revokes the session's tokens, an expired access token included. */
    JsonElement logout(Call call) {
        String authorization = call.header("Authorization");
        Session session = authorization == null ? null
                : state.sessionsByAccessToken.get(authorization.replaceFirst("^Bearer ", "").trim());
        if (session == null) {
            throw new ApiError(401, "invalid_token", "The access token is unknown or revoked.");
        }
        state.signOut(session);
        return null;
    }

    private static JsonObject tokens(Session session) {
        JsonObject tokens = new JsonObject();
        tokens.addProperty("access_token", session.accessToken);
        tokens.addProperty("refresh_token", session.refreshToken);
        tokens.addProperty("token_type", "Bearer");
        return tokens;
    }

    /** GET /auth/v1/pin/status. */
    JsonElement pinStatus(Call call) {
        JsonObject customer = state.session(call.header("Authorization")).customer;
        JsonObject status = new JsonObject();
        status.addProperty("status_code", 200);
        status.addProperty("status_message", StubState.string(customer, "pin") == null ? "CAN_CREATE" : "CREATED");
        return status;
    }

    /** PUT /auth/v1/user {username, password}: checks them and answers the uuid that lets POST pin create a PIN. */
    JsonElement checkUser(Call call) {
        JsonObject customer = state.session(call.header("Authorization")).customer;
        checkUsernameAndPassword(call, customer);
        String uuid = UUID.randomUUID().toString();
        customer.addProperty("pin_uuid", uuid);
        return StubServer.field("uuid", new JsonPrimitive(uuid));
    }

    /**
     * POST /auth/v1/pin {uuid, pin}: sets the PIN once the credentials were checked (the uuid); a PIN set before is
     * replaced (the app's "clear PIN" in Settings signs in again and sends the new one).
     */
    JsonElement createPin(Call call) {
        JsonObject customer = state.session(call.header("Authorization")).customer;
        JsonObject body = call.json();
        String uuid = call.required(body, "uuid");
        String pin = call.required(body, "pin");
        if (!uuid.equals(StubState.string(customer, "pin_uuid"))) {
            throw new ApiError(403, "forbidden", "Sign in with your username and password first.");
        }
        if (!pin.matches("\\d{4,8}")) {
            throw new ApiError(400, "invalid_request", "A PIN is 4 to 8 digits.");
        }
        customer.addProperty("pin", pin);
        customer.addProperty("pin_failures", 0);
        customer.remove("pin_uuid");
        call.status = 201;
        return StubServer.field("message", new JsonPrimitive("PIN created"));
    }

    /** DELETE /auth/v1/pin/delete {username, password}: removes the PIN (after a forgotten PIN). */
    JsonElement deletePin(Call call) {
        JsonObject customer = state.session(call.header("Authorization")).customer;
        checkUsernameAndPassword(call, customer);
        customer.add("pin", JsonNull.INSTANCE);
        customer.addProperty("pin_failures", 0);
        return StubServer.field("message", new JsonPrimitive("CAN_CREATE"));
    }

    /** GET /auth/v1/user/password_reset_details. */
    JsonElement passwordResetDetails(Call call) {
        JsonObject customer = state.session(call.header("Authorization")).customer;
        return StubState.copy(customer, "security_question");
    }

    /** POST /auth/v1/user/password_reset {username, answer}: with the right answer, mails a temporary password. */
    JsonElement resetPassword(Call call) {
        JsonObject customer = state.session(call.header("Authorization")).customer;
        JsonObject body = call.json();
        String username = call.required(body, "username");
        String answer = call.required(body, "answer");
        if (!username.equalsIgnoreCase(StubState.string(customer, "username"))
                || !answer.equalsIgnoreCase(StubState.string(customer, "security_answer").trim())) {
            throw new ApiError(403, "forbidden", "The username or the answer is wrong.");
        }
        String password = "Temp" + state.newOtac();
        customer.addProperty("password", password);
        // The temporary password is only printed to standard output, whereas the operator's
        // service mails it to the customer's address.
        System.out.println("Email to " + StubState.string(customer, "email") + ": your temporary password is " + password);
        return null;
    }

    private static void checkUsernameAndPassword(Call call, JsonObject customer) {
        JsonObject body = call.json();
        if (!StubState.credentialsMatch(customer, StubState.string(body, "username"), StubState.string(body, "password"))) {
            throw new ApiError(403, "forbidden", "The username or password is wrong.");
        }
    }
}
