// Stand-in for the operator's REST server (auth, accounts, config and content APIs) that the app calls.
package co.uk.evmeto.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Answers the app's REST calls from {@link StubState}. Run it alone with {@link #main} or in-process with
 * {@link #start(int)}; the other public methods let tests read the activation code sent and set the server up.
 */
public final class StubServer {

    public static final int DEFAULT_PORT = 8089;

    /** An error answer: {"error":{"code","detail","warnings"}} with a 4xx status. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String code;
        final JsonArray warnings;

        ApiError(int status, String code, String detail) {
            this(status, code, detail, null);
        }

        ApiError(int status, String code, String detail, JsonArray warnings) {
            super(detail);
            this.status = status;
            this.code = code;
            this.warnings = warnings;
        }
    }

    /** One request: its method, path, headers and body; a handler may set the success status. */
    static final class Call {
        final String method;
        final String path;
        final HttpExchange exchange;
        final String body;
        int status = 200;

        Call(HttpExchange exchange, String body) {
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.exchange = exchange;
            this.body = body;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        JsonObject json() {
            try {
                JsonElement element = JsonParser.parseString(body);
                if (element.isJsonObject()) {
                    return element.getAsJsonObject();
                }
            } catch (JsonParseException e) {
                // answered below
            }
            throw new ApiError(400, "invalid_request", "The body is not a JSON object.");
        }

        /** A required string member of the JSON body. */
        String required(JsonObject body, String name) {
            String value = StubState.string(body, name);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiError(400, "invalid_request", "The body has no " + name + ".");
            }
            return value.trim();
        }

        Map<String, String> form() {
            Map<String, String> fields = new HashMap<>();
            for (String pair : body.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    fields.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
                }
            }
            return fields;
        }

        private static String decode(String value) {
            try {
                return URLDecoder.decode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The last path segment after the prefix, or null when the path is not prefix + one segment. */
        String segmentAfter(String prefix) {
            if (!path.startsWith(prefix) || path.length() == prefix.length()) {
                return null;
            }
            String segment = path.substring(prefix.length());
            return segment.contains("/") ? null : segment;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    private final StubState state = new StubState();
    private final AuthCalls auth = new AuthCalls(state);
    private final AccountCalls accounts = new AccountCalls(state);
    private HttpServer server;

    private StubServer() {
    }

    /** Starts a server on localhost at the port (0 picks a free one) with the seed state. */
    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer();
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The activation code last sent to the number by SMS, or null. */
    public String lastOtac(String mpn) {
        synchronized (state) {
            return state.lastOtacByMpn.get(AuthCalls.normalise(mpn));
        }
    }

    /** Makes every access token issued so far expired, so the app's next account call must refresh. */
    public void expireAccessTokens() {
        synchronized (state) {
            for (StubState.Session session : state.sessionsByAccessToken.values()) {
                session.accessExpiresAt = System.currentTimeMillis();
            }
        }
    }

    public void setMaintenance(boolean active, String message) {
        synchronized (state) {
            JsonObject maintenance = StubState.object(state.config, "maintenance_mode");
            maintenance.addProperty("active", active);
            maintenance.addProperty("message", message);
        }
    }

    public void setMinimumVersion(String version) {
        synchronized (state) {
            state.config.addProperty("minimum_supported_version", version);
        }
    }

    /** Reloads the seed state and forgets every session and activation code. */
    public void reset() {
        synchronized (state) {
            state.reset();
        }
    }

    /** Usage: StubServer [port] [--maintenance MESSAGE] [--minimum-version VERSION] */
    public static void main(String[] args) throws IOException {
        int port = DEFAULT_PORT;
        String maintenance = null;
        String minimumVersion = null;
        for (int index = 0; index < args.length; index++) {
            if ("--maintenance".equals(args[index]) && index + 1 < args.length) {
                maintenance = args[++index];
            } else if ("--minimum-version".equals(args[index]) && index + 1 < args.length) {
                minimumVersion = args[++index];
            } else {
                port = Integer.parseInt(args[index]);
            }
        }
        StubServer stub = start(port);
        if (maintenance != null) {
            stub.setMaintenance(true, maintenance);
        }
        if (minimumVersion != null) {
            stub.setMinimumVersion(minimumVersion);
        }
        System.out.println("Stand-in REST server on http://localhost:" + stub.port() + "/");
    }

    // Serving

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange, readBody(exchange.getRequestBody()));
            String image = call.segmentAfter("/content/v1/images/");
            if (image != null && "GET".equals(call.method)) {
                // Every image name gets a generated plain 48-pixel square, whereas the operator's
                // content API serves the links' real images.
                send(exchange, 200, "image/png", placeholderImage(image));
                return;
            }
            int status;
            JsonElement answer;
            try {
                synchronized (state) {
                    answer = route(call);
                }
                status = answer == null ? 204 : call.status;
            } catch (ApiError error) {
                status = error.status;
                answer = errorBody(error);
            }
            System.out.println(call.method + " " + call.path + " -> " + status
                    + (status >= 400 ? " " + answer.getAsJsonObject().getAsJsonObject("error").get("code").getAsString() : ""));
            send(exchange, status, "application/json; charset=utf-8",
                    answer == null ? null : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8",
                    GSON.toJson(errorBody(new ApiError(500, "server_error", String.valueOf(e)))).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonElement route(Call call) {
        if (!state.config.get("api_key").getAsString().equals(call.header("apiKey"))) {
            throw new ApiError(403, "invalid_api_key", "The apiKey header is missing or unknown.");
        }
        String route = call.method + " " + call.path;
        switch (route) {
            case "GET /config/v1/info":
                return StubState.copy(state.config, "minimum_supported_version", "maintenance_mode");
            case "GET /content/v1/app_links":
                return links(call);
            case "GET /content/v1/faqs":
                return field("faq_items", encodeFaqTexts(state.data.getAsJsonArray("faq_items").deepCopy()));
            case "GET /content/v1/roaming_prices":
                return StubState.copy(state.data, "countries");
            case "PUT /auth/v1/refresh":
                return auth.refresh(call);
            case "DELETE /auth/v1/logout":
                return auth.logout(call);
            default:
                break;
        }
        checkService(call);
        switch (route) {
            case "POST /auth/v1/otac":
                return auth.otac(call);
            case "POST /auth/v1/token":
                return auth.token(call);
            case "GET /auth/v1/pin/status":
                return auth.pinStatus(call);
            case "POST /auth/v1/pin":
                return auth.createPin(call);
            case "DELETE /auth/v1/pin/delete":
                return auth.deletePin(call);
            case "PUT /auth/v1/user":
                return auth.checkUser(call);
            case "GET /auth/v1/user/password_reset_details":
                return auth.passwordResetDetails(call);
            case "POST /auth/v1/user/password_reset":
                return auth.resetPassword(call);
            case "GET /accounts/v1/customer_summary":
                return accounts.customerSummary(call);
            case "GET /accounts/v1/bill_summaries":
                return accounts.billSummaries(call);
            default:
                break;
        }
        String invoice = call.segmentAfter("/accounts/v1/bill_details/");
        if (invoice != null && "GET".equals(call.method)) {
            return accounts.billDetails(call, invoice);
        }
        String mpn = call.segmentAfter("/accounts/v1/subscriptions/allowance_usage_and_charges/");
        if (mpn != null && "GET".equals(call.method)) {
            return accounts.allowances(call, mpn);
        }
        mpn = call.segmentAfter("/accounts/v1/subscriptions/bundles/");
        if (mpn != null && "GET".equals(call.method)) {
            return accounts.bundles(call, mpn);
        }
        if (mpn != null && "PUT".equals(call.method)) {
            return accounts.changeBundles(call, mpn);
        }
        mpn = call.segmentAfter("/accounts/v1/subscriptions/tariff/");
        if (mpn != null && "GET".equals(call.method)) {
            return accounts.tariff(call, mpn);
        }
        throw new ApiError(404, "not_found", "No such call: " + route);
    }

    /** Maintenance mode and a too old app version refuse the auth and account calls. */
    private void checkService(Call call) {
        JsonObject maintenance = state.config.getAsJsonObject("maintenance_mode");
        if (maintenance != null && StubState.flag(maintenance, "active")) {
            throw new ApiError(403, "maintenance", StubState.string(maintenance, "message"));
        }
        String version = call.header("clientAppVersion");
        if (version != null && older(version, state.config.get("minimum_supported_version").getAsString())) {
            throw new ApiError(403, "kill_signal", "This version of the app is no longer supported.");
        }
    }

    /** Compares the first three numbers of each version. */
    private static boolean older(String version, String minimum) {
        int[] have = versionNumbers(version);
        int[] need = versionNumbers(minimum);
        for (int index = 0; index < 3; index++) {
            if (have[index] != need[index]) {
                return have[index] < need[index];
            }
        }
        return false;
    }

    private static int[] versionNumbers(String version) {
        int[] numbers = new int[3];
        Matcher matcher = NUMBER.matcher(version);
        for (int index = 0; index < 3 && matcher.find(); index++) {
            numbers[index] = Integer.parseInt(matcher.group());
        }
        return numbers;
    }

    /** The links, with image paths made absolute on the host the app called. */
    private JsonElement links(Call call) {
        JsonArray links = state.data.getAsJsonArray("links").deepCopy();
        for (JsonElement link : links) {
            String image = link.getAsJsonObject().get("image_url").getAsString();
            if (image.startsWith("/")) {
                link.getAsJsonObject().addProperty("image_url", "http://" + call.header("Host") + image);
            }
        }
        return field("links", links);
    }

    /** The app reads each FAQ text as Base64-encoded HTML. */
    private static JsonArray encodeFaqTexts(JsonArray items) {
        for (JsonElement item : items) {
            JsonObject faq = item.getAsJsonObject();
            String text = StubState.string(faq, "text");
            if (text != null) {
                faq.addProperty("text", Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
            }
            if (faq.has("children")) {
                encodeFaqTexts(faq.getAsJsonArray("children"));
            }
        }
        return items;
    }

    /** A plain square in a colour made from the name, for the links' images. */
    private static byte[] placeholderImage(String name) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.7f);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    static JsonObject field(String name, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(name, value);
        return object;
    }

    private static JsonObject errorBody(ApiError error) {
        JsonObject detail = new JsonObject();
        detail.addProperty("code", error.code);
        detail.addProperty("detail", error.getMessage());
        if (error.warnings != null) {
            detail.add("warnings", error.warnings);
        }
        return field("error", detail);
    }

    static JsonObject warning(String code, String detail) {
        JsonObject warning = new JsonObject();
        warning.addProperty("code", code);
        warning.addProperty("detail", detail);
        return warning;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, read);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
