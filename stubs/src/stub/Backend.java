/*
 * Stand-in for the app's REST backend, used by the tests and by the start of the app on this machine.
 * The real backend can't be had; this server answers each call in the shape that its caller in the app
 * reads. It keeps all of its state in memory, seeded from a JSON data file, and does the real work:
 * it checks passwords and tokens, keeps carts, lowers the balance on a redeem, records orders, and stores
 * the addresses and phones that later logins return.
 *
 *   Backend.start(port)          fresh state on 127.0.0.1:port (first stops a server this method started)
 *   java stub.Backend [port]     the same from the command line, default port 18080; runs until killed
 *
 * Seed file: system property "stub.seed", else stubs/seed.json relative to the working directory.
 * The seeded users (usernames, passwords, tokens and what each one is for) are listed in stubs/USERS.md.
 * Errors are always {"code":int,"message":"..."} with a matching HTTP status; the app reads only the body.
 * A new password made by password-recovery is printed to stdout ("password-recovery: <email> -> <pw>").
 * Only the JDK HttpServer and Jackson databind are used.
 */
package stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {

    /** Where the running server is kept: System properties are shared by every class loader of the JVM. */
    static final String SERVER_KEY = "stub.backend.server";
    static final String API = "/api/v2/";
    static final ObjectMapper M = new ObjectMapper();
    static final String ABONO = "ABONO", DEUDA = "DEUDA", PAGO_ADEUDO = "PAGO ADEUDO";
    static final int EXPERIENCES = 44; // the category whose children are experience sub-categories
    static final String[] ADDRESS_FIELDS = {"state", "city", "colony", "municipality", "street", "postal_code",
            "internal_number", "external_number", "reference"};
    static final Pattern USER_AGENT = Pattern.compile("ModeloAndroid/(\\d+(?:\\.\\d+)*)");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // ------------------------------------------------------------------------------------------------
    // Start and stop

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        Thread.currentThread().join(); // keeps running until the process is killed
    }

    /** Starts the server on 127.0.0.1:port with fresh state from the seed file, replacing a running one. */
    public static void start(int port) {
        Properties props = System.getProperties();
        synchronized (props) {
            stop();
            File seed = new File(System.getProperty("stub.seed", "stubs/seed.json"));
            try {
                Backend backend = new Backend(M.readTree(seed));
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
                server.createContext("/", backend::handle);
                server.start(); // default executor: one dispatcher thread, requests are handled in turn
                props.put(SERVER_KEY, server);
                log("stand-in backend on http://127.0.0.1:" + port + "/ seeded from " + seed.getAbsolutePath());
            } catch (IOException e) {
                throw new IllegalStateException("stand-in backend: cannot start on port " + port + ": " + e, e);
            }
        }
    }

    /** Stops the server that {@link #start} started in this JVM, if any. */
    public static void stop() {
        Properties props = System.getProperties();
        synchronized (props) {
            Object old = props.remove(SERVER_KEY);
            if (old instanceof HttpServer) ((HttpServer) old).stop(0);
        }
    }

    static void log(String line) {
        System.out.println("[stub] " + line);
        System.out.flush();
    }

    // ------------------------------------------------------------------------------------------------
    // Requests, routes, replies

    /** An error reply: HTTP status {@code code} and body {"code":code,"message":message}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    /** One request as a handler sees it. */
    static final class Req {
        String base;                 // http://host:port/ as the client addressed this server
        ObjectNode body;             // the JSON body, {} when empty
        ObjectNode user;             // the token's user (routes that require a token)
        List<String> args = new ArrayList<>(); // the {} segments of the route
        ObjectNode account() { return (ObjectNode) user.get("account"); }
        String arg(int i) { return args.get(i); }
        int intArg(int i) {
            try { return Integer.parseInt(args.get(i)); }
            catch (NumberFormatException e) { throw new Fail(400, "Identificador no válido: " + args.get(i)); }
        }
    }

    interface Handler { JsonNode handle(Req r); }

    static final class Route {
        final String method; final String[] parts; final boolean auth; final Handler handler;
        Route(String method, String pattern, boolean auth, Handler handler) {
            this.method = method; this.parts = pattern.split("/"); this.auth = auth; this.handler = handler;
        }
        /** The {} segments when the path matches, else null. */
        List<String> match(String[] path) {
            if (path.length != parts.length) return null;
            List<String> args = new ArrayList<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals("{}")) { if (path[i].isEmpty()) return null; args.add(path[i]); }
                else if (!parts[i].equals(path[i])) return null;
            }
            return args;
        }
    }

    // State, all of it from the seed: users carry their account, ledgers, orders and cart.
    final JsonNode seed;
    final Map<String, ObjectNode> users = new LinkedHashMap<>();      // username (lower case) -> user
    final Map<String, ObjectNode> tokens = new HashMap<>();           // token -> user
    final Map<Integer, ObjectNode> products = new LinkedHashMap<>();  // id -> product
    final Map<Integer, Integer> parentOf = new HashMap<>();           // category id -> parent id (0 = top)
    final ArrayNode devices = M.createArrayNode(), complaints = M.createArrayNode(), documents = M.createArrayNode();
    final List<Route> routes = new ArrayList<>();
    final Map<String, byte[]> pngs = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    int nextOrderId = 1;

    Backend(JsonNode seed) {
        this.seed = seed;
        for (JsonNode p : seed.path("products")) products.put(p.path("id").asInt(), (ObjectNode) p);
        for (JsonNode c : seed.path("categories")) {
            parentOf.put(c.path("id").asInt(), 0);
            for (JsonNode child : c.path("children")) parentOf.put(child.path("id").asInt(), c.path("id").asInt());
        }
        for (JsonNode n : seed.path("users")) {
            ObjectNode u = (ObjectNode) n;
            users.put(u.path("username").asText().toLowerCase(), u);
            if (!u.path("token").asText().isEmpty()) tokens.put(u.path("token").asText(), u);
            for (String list : new String[]{"points", "dispersions", "orders"}) if (!u.path(list).isArray()) u.putArray(list);
            if (!u.path("cart").isObject()) u.putObject("cart");
            if (!u.path("cever").isBoolean()) u.put("cever", false);
            for (JsonNode o : u.get("orders")) { // seed orders name their product by id
                ObjectNode order = (ObjectNode) o;
                if (!order.has("product")) order.set("product", productView(order.path("product_id").asInt()));
                nextOrderId = Math.max(nextOrderId, order.path("id").asInt() + 1);
            }
        }
        defineRoutes();
    }

    void defineRoutes() {
        // Session, terms, devices, passwords
        on("POST", "authorize", false, this::authorize);
        on("POST", "password-recovery", false, this::passwordRecovery);
        on("POST", "validate-token", true, r -> login(r.user));
        on("POST", "devices", true, this::devices);
        on("POST", "terms-acceptance", true, this::termsAcceptance);
        on("POST", "password-update", true, this::passwordUpdate);
        // Profile; the participant twins share the handlers
        on("GET", "collaborator/address/updatephone/{}", true, this::updatePhone);
        on("GET", "participant/address/update-phone/{}", true, this::updatePhone);
        for (String who : new String[]{"collaborator", "participant"}) {
            on("GET", who + "/address/postal-code/{}", true, this::postalCode);
            on("POST", who + "/address", true, this::updateAddress);
            on("PUT", who + "/PurchaseOrders/addToCart", true, this::addToCart);
            on("DELETE", who + "/PurchaseOrders/removeFromCart/{}", true, this::removeFromCart);
            on("POST", who + "/PurchaseOrders/purchaseShoppingCart", true, this::redeem);
        }
        on("POST", "collaborator/complaints", true, this::complaint);
        // Goals, level, compensation, ranking
        on("GET", "collaborator/assignments/level", true, r -> obj().set("levels", pick(r.user, "levels")));
        on("GET", "collaborator/assignments", true, r -> pick(r.user, "goals"));
        on("GET", "collaborator/assignments-peru", true, r -> pick(r.user, "goals"));
        on("GET", "collaborator/assignments-cv", true, r -> pick(r.user, "goals_cv"));
        on("GET", "collaborator/assignments-cv/salaries", true, r -> pick(r.user, "salaries"));
        on("GET", "collaborator/assignments-cv/historic", true, r -> pick(r.user, "historic"));
        on("GET", "collaborator/ranking", true, this::ranking);
        // Notices, banners, slides
        on("GET", "collaborator/notices", true, r -> pick(r.user, "notices"));
        on("GET", "participant/notices", true, r -> obj().set("response", seedList("participant_notices")));
        on("GET", "collaborator/banners/apps", true, this::banners);
        on("GET", "participant/notices/slideshow", true, r -> obj().set("banners", seedList("slides")));
        // Catalogue
        on("GET", "collaborator/catalogs/categories", true, r -> obj().set("categories", categories(r.base, false)));
        on("GET", "participant/catalogs/categories", true,
                r -> obj().set("response", obj().set("categories", categories(r.base, true))));
        on("GET", "collaborator/catalogs/products/{}", true, r -> obj().set("products", productsIn(r.intArg(0), false)));
        on("GET", "participant/catalogs/products/{}", true,
                r -> obj().set("response", obj().set("products", productsIn(r.intArg(0), true))));
        on("GET", "collaborator/catalogs/allProducts", true, r -> productsIn(0, false));
        on("GET", "participant/catalogs/all-products", true, r -> obj().set("response", productsIn(0, true)));
        on("GET", "collaborator/catalogs/getExperienceBySubcategory/{}", true, r -> obj().set("products", productsIn(r.intArg(0), false)));
        on("GET", "collaborator/catalogs/getSubcategoriesExperiences", true, this::experienceSubcategories);
        on("GET", "collaborator/catalogs/getAllExperiences", true, r -> obj().set("products", productsIn(EXPERIENCES, false)));
        // Cart; add, remove and redeem are above with the participant twins
        on("GET", "collaborator/PurchaseOrders/getCart", true, this::cart);
        on("GET", "participant/purchase-orders/get-cart", true, r -> obj().set("response", cart(r)));
        // Account statement
        on("GET", "collaborator/purchase-orders", true, r -> r.user.get("orders").deepCopy());
        on("GET", "collaborator/dispersions", true, r -> ledger(r.user, "dispersions", false, true));
        on("GET", "collaborator/dispersions/discounts", true, r -> ledger(r.user, "dispersions", true, true));
        on("GET", "collaborator/points", true, r -> ledger(r.user, "points", false, false));
        on("GET", "collaborator/points/discounts", true, r -> ledger(r.user, "points", true, false));
        on("GET", "participant/account-status/accumulated-points", true, this::accumulatedPoints);
        on("GET", "participant/account-status/points-redeemed", true, this::redeemedPoints);
    }

    void on(String method, String pattern, boolean auth, Handler handler) {
        routes.add(new Route(method, pattern, auth, handler));
    }

    /** Every request comes here, one at a time. */
    synchronized void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            byte[] in = readAll(ex.getRequestBody());
            if (path.startsWith("/img/") && (method.equals("GET") || method.equals("HEAD"))) {
                out = png(path);
                type = "image/png";
            } else {
                out = M.writeValueAsBytes(dispatch(ex, method, path, in));
            }
        } catch (Fail f) {
            status = f.code;
            out = M.writeValueAsBytes(obj().put("code", f.code).put("message", f.getMessage()));
        } catch (Exception e) {
            status = 500;
            out = M.writeValueAsBytes(obj().put("code", 500).put("message", "Error interno: " + e));
            e.printStackTrace(System.out);
        }
        log(method + " " + ex.getRequestURI() + " " + ex.getProtocol() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = method.equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : out.length);
        if (!head) try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        ex.close();
    }

    JsonNode dispatch(HttpExchange ex, String method, String path, byte[] in) throws IOException {
        if (!path.startsWith(API)) throw new Fail(404, "Ruta no encontrada: " + path);
        String[] parts = path.substring(API.length()).split("/", -1);
        Route found = null;
        List<String> args = null;
        boolean otherMethod = false;
        for (Route route : routes) {
            List<String> a = route.match(parts);
            if (a == null) continue;
            if (route.method.equals(method)) { found = route; args = a; break; }
            otherMethod = true;
        }
        if (found == null) {
            if (otherMethod) throw new Fail(405, "Método " + method + " no permitido en " + path);
            throw new Fail(404, "Ruta no encontrada: " + path);
        }
        Req r = new Req();
        r.args = args;
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null && !host.isEmpty() ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
        String text = new String(in, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) r.body = obj();
        else {
            JsonNode body;
            try { body = M.readTree(text); } catch (IOException e) { throw new Fail(400, "El cuerpo no es JSON válido"); }
            if (!body.isObject()) throw new Fail(400, "El cuerpo debe ser un objeto JSON");
            r.body = (ObjectNode) body;
        }
        String first = parts[0];
        if (first.equals("authorize") || first.equals("validate-token") || first.equals("password-recovery"))
            checkAppVersion(ex.getRequestHeaders().getFirst("User-Agent"));
        if (found.auth) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            r.user = tokens.get(token);
            if (r.user == null) throw new Fail(403, "Tu sesión no es válida o ha vencido, inicia sesión de nuevo");
        }
        return found.handler.handle(r);
    }

    /** Outdated app → 412. Only "ModeloAndroid/<digits.digits…>" is judged; anything else passes. */
    void checkAppVersion(String userAgent) {
        String min = seed.path("min_app_version").asText("");
        if (userAgent == null || min.isEmpty()) return;
        Matcher m = USER_AGENT.matcher(userAgent);
        if (m.find() && compareVersions(m.group(1), min) < 0)
            throw new Fail(412, "Tu versión de la aplicación (" + m.group(1) + ") ya no es compatible. "
                    + "Actualiza a la versión " + min + " o superior.");
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Long.parseLong(x[i]) : 0, q = i < y.length ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    // ------------------------------------------------------------------------------------------------
    // Session and profile

    JsonNode authorize(Req r) {
        String username = text(r.body, "username").trim(), password = text(r.body, "password");
        if (username.isEmpty() || password.isEmpty()) throw new Fail(400, "Llena usuario y contraseña");
        ObjectNode u = users.get(username.toLowerCase());
        if (u == null || !u.path("password").asText().equals(password))
            throw new Fail(401, "Usuario o contraseña incorrectos");
        return login(u);
    }

    /** The Login reply {token, account}: the account as it is stored now. */
    JsonNode login(ObjectNode u) {
        String token = u.path("token").asText("");
        if (token.isEmpty()) {
            token = "tok-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            u.put("token", token);
            tokens.put(token, u);
        }
        ObjectNode out = obj().put("token", token);
        // The two totals that the partner home shows: the sums of the accumulated-points and points-redeemed lists.
        ObjectNode account = u.get("account").deepCopy();
        account.put("accumulated_points", earned(u)).put("redeemed_points", redeemed(u));
        out.set("account", account);
        return out;
    }

    JsonNode devices(Req r) {
        ObjectNode d = r.body.deepCopy();
        d.put("user_id", r.account().path("id").asInt());
        d.put("registered", now());
        devices.add(d);
        return ok("Dispositivo registrado");
    }

    JsonNode termsAcceptance(Req r) {
        r.account().put("terms", true);
        return ok("Términos y condiciones aceptados");
    }

    JsonNode passwordRecovery(Req r) {
        String email = text(r.body, "email").trim();
        if (email.isEmpty()) throw new Fail(400, "Ingresa un correo electrónico");
        ObjectNode found = null;
        for (ObjectNode u : users.values())
            if (u.path("username").asText().equalsIgnoreCase(email)
                    || u.path("account").path("profile").path("email").asText().equalsIgnoreCase(email)) found = u;
        if (found == null) throw new Fail(404, "No existe una cuenta con el correo " + email);
        String alphabet = "abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder pw = new StringBuilder();
        for (int i = 0; i < 10; i++) pw.append(alphabet.charAt(random.nextInt(alphabet.length())));
        found.put("password", pw.toString());
        System.out.println("password-recovery: " + found.path("username").asText() + " -> " + pw);
        System.out.flush();
        return ok("Se ha enviado un correo con su nueva contraseña");
    }

    JsonNode passwordUpdate(Req r) {
        String password = text(r.body, "password"), confirm = text(r.body, "confirm");
        if (password.isEmpty()) throw new Fail(400, "Escribe la nueva contraseña");
        if (r.body.has("confirm") && !password.equals(confirm)) throw new Fail(400, "Las contraseñas no coinciden");
        r.user.put("password", password);
        return ok("Contraseña modificada exitosamente");
    }

    JsonNode complaint(Req r) {
        ObjectNode c = obj().put("user_id", r.account().path("id").asInt()).put("date", now());
        for (String k : new String[]{"incorrect_name", "incorrect_position", "incorrect_sharp", "incorrect_email"})
            c.put(k, r.body.path(k).asBoolean(false));
        complaints.add(c);
        return ok("Reporte registrado");
    }

    JsonNode updatePhone(Req r) {
        String phone = r.arg(0).trim();
        if (!phone.matches("\\d{10}")) throw new Fail(400, "El teléfono debe tener 10 dígitos");
        profile(r.account()).put("cellphone", phone);
        return ok("Teléfono actualizado").put("cellphone", phone);
    }

    JsonNode postalCode(Req r) {
        JsonNode entry = seed.path("postal_codes").get(r.arg(0));
        if (entry == null) throw new Fail(404, "Código postal " + r.arg(0) + " no encontrado");
        return ((ObjectNode) entry.deepCopy()).put("postal_code", r.arg(0));
    }

    JsonNode updateAddress(Req r) {
        ObjectNode address = obj();
        for (String k : ADDRESS_FIELDS) address.put(k, text(r.body, k).trim());
        if (address.get("street").asText().isEmpty() || address.get("postal_code").asText().isEmpty())
            throw new Fail(400, "Llena todos los campos");
        r.account().set("address", address);
        ObjectNode out = ok("Dirección guardada");
        out.set("address", address.deepCopy());
        return out;
    }

    static ObjectNode profile(ObjectNode account) {
        if (!account.path("profile").isObject()) account.putObject("profile");
        return (ObjectNode) account.get("profile");
    }

    // ------------------------------------------------------------------------------------------------
    // Goals, ranking, notices, banners

    /** The user's own copy of a data set when the seed gives one, else the shared one. */
    JsonNode pick(ObjectNode user, String key) {
        JsonNode v = user.has(key) ? user.get(key) : seed.get(key);
        return v == null ? M.createArrayNode() : v.deepCopy();
    }

    ArrayNode seedList(String key) {
        JsonNode v = seed.get(key);
        return v != null && v.isArray() ? (ArrayNode) v.deepCopy() : M.createArrayNode();
    }

    /** Points earned: the ABONO entries of the points ledger. */
    static int earned(JsonNode user) {
        int sum = 0;
        for (JsonNode e : user.path("points")) if (ABONO.equals(e.path("type").asText())) sum += e.path("amount").asInt();
        return sum;
    }

    /** Points redeemed: the totals of the user's orders. */
    static int redeemed(JsonNode user) {
        int sum = 0;
        for (JsonNode o : user.path("orders")) sum += o.path("total").asInt();
        return sum;
    }

    /**
     * Seed rows plus every collaborator (participants excluded), by points earned, highest first.
     * A user with own ranking rows in the seed (another program) sees only those.
     */
    JsonNode ranking(Req r) {
        List<ObjectNode> rows = new ArrayList<>();
        for (JsonNode row : pick(r.user, "ranking")) rows.add((ObjectNode) row.deepCopy());
        for (ObjectNode u : users.values()) {
            JsonNode a = u.get("account");
            if ("modelorama".equals(a.path("user_type").asText()) || r.user.has("ranking")) continue;
            rows.add(obj().put("fullName", a.path("fullName").asText()).put("drv", a.path("profile").path("drv").asText())
                    .put("card", a.path("profile").path("card_number").asText()).put("points", earned(u))
                    .put("username", u.path("username").asText()));
        }
        rows.sort((x, y) -> x.path("points").asInt() != y.path("points").asInt()
                ? Integer.compare(y.path("points").asInt(), x.path("points").asInt())
                : x.path("fullName").asText().compareTo(y.path("fullName").asText()));
        ObjectNode out = obj();
        ObjectNode me = out.putObject("user").put("pos", 0).put("fullName", r.account().path("fullName").asText())
                .put("drv", r.account().path("profile").path("drv").asText());
        ArrayNode list = out.putArray("ranking");
        for (int i = 0; i < rows.size(); i++) {
            ObjectNode row = rows.get(i);
            if (r.user.path("username").asText().equals(row.path("username").asText())) me.put("pos", i + 1);
            list.add(obj().put("pos", i + 1).put("fullName", row.path("fullName").asText())
                    .put("drv", row.path("drv").asText()).put("card", row.path("card").asText()));
        }
        return out;
    }

    JsonNode banners(Req r) {
        ArrayNode out = M.createArrayNode();
        for (JsonNode b : seed.path("banners")) out.add(obj().put("url", absolute(r.base, b.path("url").asText())));
        return out;
    }

    static String absolute(String base, String url) {
        return url.isEmpty() || url.startsWith("http://") || url.startsWith("https://") ? url : base + url;
    }

    // ------------------------------------------------------------------------------------------------
    // Catalogue

    /** Categories with absolute image URLs; participants don't get the experiences branch. */
    ArrayNode categories(String base, boolean participant) {
        ArrayNode out = M.createArrayNode();
        for (JsonNode c : seed.path("categories")) {
            if (participant && c.path("id").asInt() == EXPERIENCES) continue;
            out.add(categoryView(base, c));
        }
        return out;
    }

    ObjectNode categoryView(String base, JsonNode c) {
        ObjectNode v = obj().put("id", c.path("id").asInt()).put("name", c.path("name").asText());
        if (c.hasNonNull("image")) v.put("image", absolute(base, c.path("image").asText()));
        ArrayNode children = v.putArray("children");
        for (JsonNode child : c.path("children")) children.add(categoryView(base, child));
        return v;
    }

    boolean inCategory(JsonNode product, int category) {
        int c = product.path("category_id").asInt();
        return category == 0 || c == category || parentOf.getOrDefault(c, 0) == category;
    }

    /** Products of a category and its children (0 = all); participants don't see experiences. */
    ArrayNode productsIn(int category, boolean participant) {
        ArrayNode out = M.createArrayNode();
        for (ObjectNode p : products.values())
            if (inCategory(p, category) && !(participant && inCategory(p, EXPERIENCES))) out.add(p.deepCopy());
        return out;
    }

    ObjectNode productView(int id) {
        ObjectNode p = products.get(id);
        return p == null ? obj().put("id", id).put("name", "Producto " + id).put("price", 0) : p.deepCopy();
    }

    JsonNode experienceSubcategories(Req r) {
        ArrayNode subs = M.createArrayNode();
        for (JsonNode c : seed.path("categories"))
            if (c.path("id").asInt() == EXPERIENCES)
                for (JsonNode child : c.path("children"))
                    subs.add(obj().put("id", child.path("id").asInt()).put("name", child.path("name").asText()));
        return obj().set("sub_categories", subs);
    }

    // ------------------------------------------------------------------------------------------------
    // Cart and redemption. The cart maps product id -> quantity; a row's id is the product id.

    static ObjectNode cartOf(ObjectNode user) { return (ObjectNode) user.get("cart"); }

    ArrayNode cartRows(ObjectNode user) {
        ArrayNode rows = M.createArrayNode();
        for (Iterator<Map.Entry<String, JsonNode>> it = cartOf(user).fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            ObjectNode p = products.get(Integer.parseInt(e.getKey()));
            if (p == null) continue;
            ObjectNode row = obj().put("id", p.path("id").asInt()).put("product_id", p.path("id").asInt())
                    .put("name", p.path("name").asText()).put("price", p.path("price").asInt())
                    .put("quantity", e.getValue().asInt());
            row.set("images", p.path("images").deepCopy());
            rows.add(row);
        }
        return rows;
    }

    static int cartTotal(ArrayNode rows) {
        int total = 0;
        for (JsonNode row : rows) total += row.path("price").asInt() * row.path("quantity").asInt();
        return total;
    }

    JsonNode cart(Req r) {
        ObjectNode out = obj();
        out.set("cart", cartRows(r.user));
        out.put("cever", r.user.path("cever").asBoolean(false));
        return out;
    }

    JsonNode addToCart(Req r) {
        if (!r.body.hasNonNull("product_id")) throw new Fail(400, "Falta el producto");
        int id = r.body.path("product_id").asInt(), quantity = r.body.path("quantity").asInt(0);
        ObjectNode p = products.get(id);
        if (p == null) throw new Fail(404, "El producto " + id + " no existe");
        ObjectNode cart = cartOf(r.user);
        if (quantity <= 0) {
            cart.remove(String.valueOf(id));
            return ok("Producto eliminado del carrito").set("cart", cartRows(r.user));
        }
        int cost = p.path("price").asInt() * quantity, balance = r.account().path("coronitas").asInt();
        if (cost > balance)
            throw new Fail(400, "No tienes saldo suficiente: " + quantity + " x " + p.path("name").asText()
                    + " cuesta " + cost + " y tienes " + balance);
        cart.put(String.valueOf(id), quantity);
        return ok("Producto agregado al carrito").set("cart", cartRows(r.user));
    }

    JsonNode removeFromCart(Req r) {
        cartOf(r.user).remove(String.valueOf(r.intArg(0)));
        return ok("Producto eliminado del carrito").set("cart", cartRows(r.user));
    }

    /** Redeems the whole cart: one PENDING order per line, balance lowered, cart emptied. */
    JsonNode redeem(Req r) {
        ArrayNode rows = cartRows(r.user);
        if (rows.size() == 0) throw new Fail(400, "Tu carrito está vacío");
        int total = cartTotal(rows), balance = r.account().path("coronitas").asInt();
        if (total > balance) throw new Fail(400, "Saldo insuficiente: el carrito suma " + total + " y tienes " + balance);
        String rfc = text(r.body, "rfc"), ine = text(r.body, "ine"), domicilio = text(r.body, "domicilio");
        if (r.user.path("cever").asBoolean(false) && (rfc.isEmpty() || ine.isEmpty() || domicilio.isEmpty()))
            throw new Fail(400, "Faltan documentos: RFC, INE y comprobante de domicilio");
        String date = now();
        ArrayNode created = M.createArrayNode();
        for (JsonNode row : rows) {
            ObjectNode order = obj().put("id", nextOrderId++).put("product_id", row.path("id").asInt());
            order.set("product", productView(row.path("id").asInt()));
            order.put("quantity", row.path("quantity").asInt())
                    .put("total", row.path("price").asInt() * row.path("quantity").asInt())
                    .put("status", "PENDING").putNull("tracking_number").put("dhl", false).putNull("link")
                    .put("date", date);
            JsonNode address = r.account().get("address");
            order.set("address", address == null ? null : address.deepCopy());
            ((ArrayNode) r.user.get("orders")).add(order);
            created.add(order.deepCopy());
        }
        r.account().put("coronitas", balance - total);
        ObjectNode docs = obj().put("user_id", r.account().path("id").asInt()).put("date", date)
                .put("rfc", rfc).put("ine", ine).put("domicilio", domicilio);
        docs.set("orders", created.deepCopy());
        documents.add(docs);
        cartOf(r.user).removeAll();
        log("redeem: " + r.user.path("username").asText() + " spent " + total + ", balance " + (balance - total));
        ObjectNode out = ok("Canje realizado").put("total", total).put("coronitas", balance - total);
        out.set("orders", created);
        return out;
    }

    // ------------------------------------------------------------------------------------------------
    // Account statement

    /**
     * A ledger as {total_debt, current_debt, data}: total_debt sums the DEUDA entries, current_debt is
     * what the PAGO ADEUDO entries left unpaid. Points are whole numbers, dispersions are decimals.
     */
    JsonNode ledger(ObjectNode user, String key, boolean debtsOnly, boolean decimals) {
        double debt = 0, paid = 0;
        ArrayNode data = M.createArrayNode();
        for (JsonNode e : user.path(key)) {
            String type = e.path("type").asText();
            if (DEUDA.equals(type)) debt += e.path("amount").asDouble();
            if (PAGO_ADEUDO.equals(type)) paid += e.path("amount").asDouble();
            if (!debtsOnly || DEUDA.equals(type) || PAGO_ADEUDO.equals(type)) data.add(e.deepCopy());
        }
        double current = Math.max(0, debt - paid);
        ObjectNode out = obj();
        if (decimals) out.put("total_debt", debt).put("current_debt", current);
        else out.put("total_debt", (int) Math.round(debt)).put("current_debt", (int) Math.round(current));
        out.set("data", data);
        return out;
    }

    JsonNode accumulatedPoints(Req r) {
        ArrayNode items = M.createArrayNode();
        for (JsonNode e : r.user.path("points"))
            if (ABONO.equals(e.path("type").asText()))
                items.add(obj().put("id", e.path("id").asInt()).put("date", e.path("date").asText())
                        .put("comment", e.path("comment").asText()).put("amount", e.path("amount").asInt()));
        return obj().set("response", obj().set("items", items));
    }

    JsonNode redeemedPoints(Req r) {
        ArrayNode items = M.createArrayNode();
        for (JsonNode o : r.user.path("orders")) {
            ObjectNode item = obj().put("id", o.path("id").asInt()).put("created", o.path("date").asText())
                    .put("name", o.path("product").path("name").asText()).put("total", o.path("total").asInt())
                    .put("status", o.path("status").asText());
            item.set("tracking_number", o.get("tracking_number"));
            items.add(item);
        }
        return obj().set("response", obj().set("items", items));
    }

    // ------------------------------------------------------------------------------------------------
    // Small helpers

    static ObjectNode obj() { return M.createObjectNode(); }

    static ObjectNode ok(String message) { return obj().put("code", 200).put("message", message); }

    static String text(JsonNode body, String key) {
        JsonNode v = body.get(key);
        return v == null || v.isNull() ? "" : v.asText();
    }

    static String now() { return LocalDateTime.now().format(STAMP); }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        return buf.toByteArray();
    }

    /** A placeholder image: a small solid-colour PNG whose colour depends on the path. */
    byte[] png(String path) throws IOException {
        byte[] cached = pngs.get(path);
        if (cached != null) return cached;
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        pngs.put(path, out.toByteArray());
        return out.toByteArray();
    }
}
