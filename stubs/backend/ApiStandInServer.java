// Stand-in for the app's backend API (not reachable here): answers the nine VpnApi calls, ip_data.php and the
// connectivity check GET generate_204 on 127.0.0.1, keeps users, sessions and subscriptions in memory, and reads
// servers, VPN profiles, products and the IP location from a data file (api-data.json). A purchase counts only if
// org.onepf.opfiab.StandInStore owns it.
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.onepf.opfiab.StandInStore;
import org.onepf.opfiab.model.billing.Purchase;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ApiStandInServer {
    /** The app's "not logged in" code (unnamed.ErrorCode.NOT_LOGGED_IN): the session is unknown or ended. */
    static final int NOT_LOGGED_IN = 108;
    /** The purchase named in the request is not owned in the store, or not one of the products. */
    static final int PURCHASE_REFUSED = 120;

    private static final class User {
        final String id;
        final String vpnPassword = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        /** Subscription end in seconds since 1970; 0 until a verified purchase exists. */
        long validTo;

        User(String id) {
            this.id = id;
        }
    }

    private final ObjectMapper json = new ObjectMapper();
    private final HttpServer server;
    private final JsonNode data;
    private final Map<String, User> sessions = new HashMap<>();       // live session token -> user
    private final Map<String, User> purchaseOwners = new HashMap<>(); // store purchase token -> user
    private int lastUserId;

    private ApiStandInServer(String host, int port, File dataFile) throws IOException {
        data = json.readTree(dataFile);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static ApiStandInServer start(int port, File dataFile) throws IOException {
        return start("127.0.0.1", port, dataFile);
    }

    /** Starts the server on the given address; port 0 picks a free port. */
    public static ApiStandInServer start(String host, int port, File dataFile) throws IOException {
        ApiStandInServer api = new ApiStandInServer(host, port, dataFile);
        api.server.start();
        return api;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String host() {
        return server.getAddress().getAddress().getHostAddress();
    }

    /** The base URL the app's Retrofit clients resolve the paths against. */
    public String baseUrl() {
        return "http://" + host() + ":" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Args: port (0 = a free one) and the data file. Prints the base URL and keeps serving. */
    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            throw new IllegalArgumentException("usage: backend.ApiStandInServer PORT DATA_FILE");
        }
        System.out.println(start(Integer.parseInt(args[0]), new File(args[1])).baseUrl());
    }

    /**
     * Answers GET generate_204 with 204 and a POST of a JSON object to one of the calls; anything else gets 400 (no
     * app model reads it).
     */
    private void handle(HttpExchange exchange) throws IOException {
        // Retrofit resolves "get_profile.php" against the base URL, so only the last path segment counts.
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        if ("generate_204".equals(call) && "GET".equals(exchange.getRequestMethod())) {
            // The app's own connectivity check (WalledGardenChecker): no content means the internet is open.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            return;
        }
        JsonNode request;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            request = body.isBlank() ? json.createObjectNode() : json.readTree(body);
        } catch (IOException e) {
            request = null;
        }
        ObjectNode reply = null;
        if (request != null && request.isObject() && "POST".equals(exchange.getRequestMethod())) {
            synchronized (this) {
                reply = answer(call, request, exchange.getRemoteAddress().getAddress().getHostAddress());
            }
        }
        byte[] bytes = reply != null ? json.writeValueAsBytes(reply)
                : ("not a POST of a JSON object to a known call: " + call).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply == null ? "text/plain; charset=utf-8" : "application/json");
        exchange.sendResponseHeaders(reply == null ? 400 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private ObjectNode answer(String call, JsonNode request, String callerIp) throws IOException {
        // Calls about a user need a live session; the others answer anyone.
        User user = sessions.get(text(request, "session_token"));
        switch (call) {
            case "auto_register.php":
                return ok(login(newUser()));
            case "login_android_with_receipt.php":
                return loginWithReceipt(request);
            case "all_vpn_servers.php":
                return ok(vpnServers());
            case "products.php":
                return ok(products());
            case "ip_data.php":
                return ok(ipData(user, callerIp));
            case "get_profile.php":
                return user == null ? notLoggedIn() : ok(json.createObjectNode().set("user", userInfo(user)));
            case "subscription_android2.php":
                return user == null ? notLoggedIn() : ok(subscription(user));
            case "logout.php":
                if (user == null) {
                    return notLoggedIn();
                }
                sessions.remove(text(request, "session_token"));
                return ok(null);
            case "purchase_android.php":
                return user == null ? notLoggedIn() : verifyPurchase(request, user);
            case "check_auto_renew_subscription.php":
                return user == null ? notLoggedIn() : autoRenew(request, user);
            default:
                return null;
        }
    }

    /** login_android_with_receipt.php: logs in as the user the owned purchase is bound to (new if none). */
    private ObjectNode loginWithReceipt(JsonNode request) {
        Purchase purchase = ownedPurchase(request);
        if (purchase == null) {
            return refused("the store does not own it or it is not one of the products");
        }
        User user = purchaseOwners.get(purchase.getToken());
        if (user == null) {
            user = subscribe(newUser(), purchase);
        }
        return ok(login(user));
    }

    /** purchase_android.php: binds an owned purchase to the session's user and extends the subscription. */
    private ObjectNode verifyPurchase(JsonNode request, User user) {
        Purchase purchase = ownedPurchase(request);
        if (purchase == null) {
            return refused("the store does not own it or it is not one of the products");
        } else if (purchaseOwners.getOrDefault(purchase.getToken(), user) != user) {
            return refused("it belongs to another user");
        }
        return ok(json.createObjectNode().put("valid_to", subscribe(user, purchase).validTo));
    }

    /**
     * check_auto_renew_subscription.php: the state of the named purchase (none named: no auto-renew), with
     * the message shown when the purchase belongs to another user.
     */
    private ObjectNode autoRenew(JsonNode request, User user) {
        ObjectNode result = json.createObjectNode().put("user_id", user.id).put("user_type", "anonymous");
        if (text(request, "receipt_data") == null) {
            return ok(result.put("auto_renew_state", "no_auto_renew").putNull("auto_renew_state_ext").putNull("auto_user_id"));
        }
        Purchase purchase = ownedPurchase(request);
        if (purchase == null) {
            return refused("the store does not own it or it is not one of the products");
        }
        User owner = purchaseOwners.getOrDefault(purchase.getToken(), user);
        if (owner == user) {
            subscribe(user, purchase);
        }
        // The ext text is the message the app shows when it refuses a purchase; none for the user's own.
        return ok(result.put("auto_renew_state", owner == user ? "valid_auto_renew" : "valid_for_another_anonymous_user")
                .put("auto_renew_state_ext", owner == user ? null
                        : "This subscription belongs to another account: restore it from the menu")
                .put("auto_user_id", owner.id));
    }

    private User newUser() {
        return new User(String.valueOf(++lastUserId));
    }

    /** A fresh session for the user, answered as LoginResponse.LoginResult. */
    private ObjectNode login(User user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        ObjectNode result = json.createObjectNode().put("session_token", token).put("user_type", "anonymous")
                .put("user_id", user.id).putNull("user_email").putNull("web_login").put("valid_to", user.validTo)
                .put("allow_test_access", false).putNull("test_access_button_label");
        return result.put("enable_year_subscription_discount", false);
    }

    /** Binds the purchase to the user, whose subscription then runs the product's days from the purchase time. */
    private User subscribe(User user, Purchase purchase) {
        purchaseOwners.put(purchase.getToken(), user);
        long end = purchase.getPurchaseTime() / 1000 + product(purchase.getSku()).path("days").asLong() * 86400;
        user.validTo = Math.max(user.validTo, end);
        return user;
    }

    private boolean subscribed(User user) {
        return user.validTo > System.currentTimeMillis() / 1000;
    }

    /** UserProfileInfoResponse.User. */
    private ObjectNode userInfo(User user) {
        return json.createObjectNode().put("id", user.id).putNull("email").putNull("login").put("stop_mail", "0")
                .put("stop_mail_promo", "0").put("valid_to", user.validTo)
                .put("access_group", subscribed(user) ? "premium" : "free");
    }

    /** GetProfileResponse.ProfileResult; vpn_profile is Base64 of the JSON of a VpnProfileModel. */
    private ObjectNode subscription(User user) throws IOException {
        ObjectNode profile = ((ObjectNode) data.path("vpn_profile")).deepCopy();
        profile.put("vpn_login", "user" + user.id).put("vpn_password", user.vpnPassword);
        String encoded = Base64.getEncoder().encodeToString(json.writeValueAsBytes(profile));
        return json.createObjectNode().put("vpn_profile", encoded).put("valid_to", user.validTo).put("user_id", user.id)
                .put("allow_test_access", false).putNull("test_access_button_label");
    }

    /** VpnServerAddressesResponse.Result; the API address list names this server itself. */
    private ObjectNode vpnServers() {
        ObjectNode addresses = json.createObjectNode();
        addresses.putArray("api").add(host() + ":" + port());
        addresses.set("vpn", data.path("vpn_countries").deepCopy());
        ObjectNode result = json.createObjectNode();
        result.set("addresses", addresses);
        result.set("vpn_servers", data.path("vpn_servers").deepCopy());
        return result;
    }

    /** ProductsInfoResponse.Result; website payment is not stood in. */
    private ObjectNode products() {
        ObjectNode result = json.createObjectNode();
        result.set("products", data.path("products").deepCopy());
        return result.put("allow_website_payment", false).putNull("alternative_website_payment");
    }

    /** IpDataResponse.Result plus the data file's location fields; no statistics server is stood in. */
    private ObjectNode ipData(User user, String callerIp) {
        boolean vpnServer = false;
        for (JsonNode server : data.path("vpn_servers")) {
            vpnServer |= callerIp.equals(text(server, "ipv4"));
        }
        ObjectNode result = data.path("ip_location").isObject()
                ? ((ObjectNode) data.path("ip_location")).deepCopy() : json.createObjectNode();
        return result.put("external_ip", callerIp).put("external_is_vpn_server", vpnServer)
                .put("user_id", user == null ? null : user.id).putNull("statistics_server_base_url");
    }

    private JsonNode product(String sku) {
        for (JsonNode product : data.path("products")) {
            if (sku != null && sku.equals(text(product, "code"))) {
                return product;
            }
        }
        return null;
    }

    /**
     * The store purchase that receipt_data (the purchase's original JSON, as the request models send it) names
     * by purchaseToken and productId; null unless StandInStore owns it and it is one of the products.
     */
    private Purchase ownedPurchase(JsonNode request) {
        String receipt = text(request, "receipt_data");
        JsonNode named;
        try {
            named = receipt == null ? null : json.readTree(receipt);
        } catch (IOException e) {
            return null;
        }
        String token = named == null ? null : text(named, "purchaseToken");
        String sku = named == null ? null : text(named, "productId");
        for (Purchase purchase : storeOwned()) {
            if (token != null && token.equals(purchase.getToken()) && purchase.getSku().equals(sku) && product(sku) != null) {
                return purchase;
            }
        }
        return null;
    }

    /** What StandInStore owns: only what a test's own call put there. */
    private static List<Purchase> storeOwned() {
        return StandInStore.ownedPurchases();
    }

    private ObjectNode ok(JsonNode result) {
        ObjectNode reply = json.createObjectNode().put("success", true);
        reply.set("result", result);
        return reply.putNull("error");
    }

    private ObjectNode error(int code, String description) {
        ObjectNode reply = json.createObjectNode().put("success", false).putNull("result");
        reply.putObject("error").put("code", code).put("description", description);
        return reply;
    }

    private ObjectNode notLoggedIn() {
        return error(NOT_LOGGED_IN, "Not logged in: the session is unknown or has ended");
    }

    private ObjectNode refused(String reason) {
        return error(PURCHASE_REFUSED, "Purchase not verified: " + reason);
    }

    private static String text(JsonNode node, String field) {
        JsonNode value = node.get(field);
        return value == null || value.isNull() ? null : value.asText();
    }
}
