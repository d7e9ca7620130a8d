/*
 * Each HTTPS request takes one shared lock: serve reads the exchange into a Req, and route matches
 * the method and path against a chain of regular expressions and calls the handler. A Fail thrown
 * there becomes a JSON error with its status, and any other exception becomes a 500. Sessions, API
 * tokens, authorization codes, nonces, enrollments, queued commands and device-trust records live
 * only in this instance's maps, so a stop and start loses them and keeps just the re-read seed and
 * the certificate. The static methods use the same lock, and those that return records hand back
 * deep copies, so changing a returned record leaves the server's state as it was.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the organisation's server (sign-in service, app lists, device management and device
 * trust) that the app talks to, for local runs and tests. Not the real service: it holds everything
 * in memory, seeded from stubs/server/seed.json, and answers over HTTPS on 127.0.0.1 with a
 * certificate made at start for IP:127.0.0.1 only, written into a trust store beside it.
 */
public final class OrgServer {
    public static final String PORT = "orgserver.port", SEED = "orgserver.seed", DIR = "orgserver.dir";
    private static final String TRUST_STORE = "javax.net.ssl.trustStore";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static OrgServer running;
    private static SSLContext ssl;

    private final HttpsServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String base;
    private final JsonObject org;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, String> apiTokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, String> nonces = new HashMap<>();
    private final Map<String, JsonObject> enrollments = new LinkedHashMap<>();
    private final List<JsonObject> commands = new ArrayList<>();
    private final Map<String, JsonObject> devices = new HashMap<>();
    private final Map<String, JsonObject> registrations = new HashMap<>();
    private final Map<String, JsonObject> dtTransactions = new HashMap<>();
    private ScepCa scep;
    private final byte[] logo;

    private static final class Session {
        final String userId;
        long expires;
        boolean mfaDone;

        Session(String userId, long expires, boolean mfaDone) {
            this.userId = userId;
            this.expires = expires;
            this.mfaDone = mfaDone;
        }
    }

    /** An answer other than 2xx, sent as {"errorCode", "errorSummary"}. */
    private static final class Fail extends RuntimeException {
        final int status;
        final String code;

        Fail(int status, String code, String summary) {
            super(summary);
            this.status = status;
            this.code = code;
        }
    }

    private OrgServer(int port, String seedPath) throws Exception {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        base = "https://127.0.0.1:" + server.getAddress().getPort();
        String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8).replace("${baseUrl}", base);
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        org = seed.getAsJsonObject("org");
        for (JsonElement u : seed.getAsJsonArray("users")) users.put(str(u, "id"), u.getAsJsonObject());
        for (JsonElement t : seed.getAsJsonArray("apiTokens")) apiTokens.put(str(t, "token"), str(t, "user"));
        for (JsonElement e : seed.getAsJsonArray("enrollments")) enrollments.put(str(e, "id"), e.getAsJsonObject());
        for (JsonElement r : seed.getAsJsonArray("deviceTrustRegistrations")) registrations.put(str(r, "userId") + "/" + str(r, "clientId"), r.getAsJsonObject());
        for (JsonElement c : seed.getAsJsonArray("commands")) queue(str(c, "enrollmentId"), c.getAsJsonObject().getAsJsonObject("dictionary"));
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(Color.decode(str(org, "logoColor")));
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        logo = png.toByteArray();
        server.createContext("/", this::serve);
        server.setExecutor(executor);
        server.start();
    }

    /**
     * Starts the stand-in. Port, seed file and the folder for the certificate files come from the
     * system properties orgserver.port (0 = any free port), orgserver.seed and orgserver.dir. Unless
     * javax.net.ssl.trustStore is set already, it is pointed at the trust store made here. The
     * certificate is made once per JVM and kept across restarts.
     *
     * @return the org URL, https://127.0.0.1:PORT
     */
    public static synchronized String start() throws Exception {
        stop();
        File dir = new File(System.getProperty(DIR, "target/orgserver"));
        if (ssl == null) ssl = makeCertificate(dir);
        // Robolectric puts Conscrypt first among the providers: the JDK's TLS tables, set up once per
        // JVM, must be made from the JDK's own EC parameters, so Conscrypt stands aside meanwhile.
        java.security.Provider conscrypt = java.security.Security.getProvider("Conscrypt");
        java.security.Security.removeProvider("Conscrypt");
        try {
            ssl.createSSLEngine();
        } finally {
            if (conscrypt != null) java.security.Security.insertProviderAt(conscrypt, 1);
        }
        running = new OrgServer(Integer.getInteger(PORT, 8443), System.getProperty(SEED, "stubs/server/seed.json"));
        if (System.getProperty(TRUST_STORE) == null) {
            System.setProperty(TRUST_STORE, new File(dir, "truststore.jks").getAbsolutePath());
        }
        return running.base;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    public static synchronized String baseUrl() {
        return running.base;
    }

    /**
     * Queues a management command. Keys missing from the dictionary are taken from the seed's
     * template for its requestType; a type without a template (one the app may not know) is queued as given.
     *
     * @param enrollmentId the enrollment it is for, or null for whichever device checks in first
     * @return the command id
     */
    public static String queueCommand(String enrollmentId, JsonObject dictionary) {
        synchronized (running) {
            return running.queue(enrollmentId, dictionary);
        }
    }

    /** The command record: id, enrollmentId, dictionary, status, and error or deviceInfo once answered. */
    public static JsonObject command(String id) {
        synchronized (running) {
            return running.findCommand(id).deepCopy();
        }
    }

    /** The enrollment record: id, mimToken, status, and pushToken once the device sent one. */
    public static JsonObject enrollment(String id) {
        synchronized (running) {
            return running.enrollments.get(id).deepCopy();
        }
    }

    /** Changes an org setting (a key of the seed's "org"), as its admin would. */
    public static void setOrg(String key, JsonElement value) {
        synchronized (running) {
            running.org.add(key, value);
        }
    }

    /** The SCEP CA behind {base}/scep, made at its first use. */
    public static ScepCa scepCa() throws Exception {
        synchronized (running) {
            if (running.scep == null) running.scep = new ScepCa();
            return running.scep;
        }
    }

    /** The records of the commands queued for an enrollment, oldest first. */
    public static List<JsonObject> commands(String enrollmentId) {
        synchronized (running) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : running.commands) {
                if (enrollmentId.equals(str(c, "enrollmentId"))) list.add(c.deepCopy());
            }
            return list;
        }
    }

    /** The admin removes the device from management: its enrollment is checked out. */
    public static void unenroll(String id) {
        synchronized (running) {
            running.enrollments.get(id).addProperty("status", "CHECKOUT");
        }
    }

    /** Changes the org's policy as an admin would: group "settings" or "features", e.g. ("features", "OM_ANDROID_SECURITY_SETTINGS", true). */
    public static void setOrgValue(String group, String key, Object value) {
        synchronized (running) {
            running.org.getAsJsonObject(group).add(key, obj("v", value).get("v"));
        }
    }

    /** A device-trust registration record (device, publicKey, active), or null. */
    public static JsonObject registration(String userId, String clientId) {
        synchronized (running) {
            JsonObject r = running.registrations.get(userId + "/" + clientId);
            return r == null ? null : r.deepCopy();
        }
    }

    /** A device-trust transaction by user code (request, authorized, authorization or refused), or null. */
    public static JsonObject dtTransaction(String userCode) {
        synchronized (running) {
            JsonObject t = running.dtTransactions.get(userCode);
            return t == null ? null : t.deepCopy();
        }
    }

    /** The device state last sent for an oktaMobileId (enrollment status, device update or DeviceInformation), or null. */
    public static JsonObject device(String oktaMobileId) {
        synchronized (running) {
            JsonObject d = running.devices.get(oktaMobileId);
            return d == null ? null : d.deepCopy();
        }
    }

    /** A user's record, with the appInventory last sent in the user's session. */
    public static JsonObject user(String id) {
        synchronized (running) {
            return running.users.get(id).deepCopy();
        }
    }

    /** A user's app assignment record: id, metadata, profile and the credentials last stored. */
    public static JsonObject appAssignment(String userId, String id) {
        synchronized (running) {
            return running.assignment(running.users.get(userId), id).deepCopy();
        }
    }

    public static void main(String[] args) throws Exception {
        System.out.println("Org server stand-in at " + start() + ", trust store " + new File(System.getProperty(DIR, "target/orgserver"), "truststore.jks").getAbsolutePath());
        Thread.currentThread().join();
    }

    /**
     * Makes a key pair and a self-signed certificate for IP:127.0.0.1 (no DNS name) with keytool,
     * keeps the key in memory only, and writes the certificate alone into DIR/truststore.jks
     * (password "changeit").
     */
    private static SSLContext makeCertificate(File dir) throws Exception {
        dir.mkdirs();
        File keys = new File(dir, "server-" + RANDOM.nextInt(Integer.MAX_VALUE) + ".p12");
        char[] pass = ("k" + token()).toCharArray(); // keytool takes an argument starting "-J" as a JVM option
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
                "-alias", "org", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30", "-dname", "CN=127.0.0.1, O=Org server stand-in",
                "-ext", "SAN=IP:127.0.0.1", "-storetype", "PKCS12", "-keystore", keys.getPath(),
                "-storepass", new String(pass), "-keypass", new String(pass)).inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            keyStore.load(in, pass);
        } finally {
            Files.delete(keys.toPath());
        }
        KeyStore trust = KeyStore.getInstance("JKS");
        trust.load(null, null);
        trust.setCertificateEntry("org-server-stand-in", keyStore.getCertificate("org"));
        try (OutputStream out = new FileOutputStream(new File(dir, "truststore.jks"))) {
            trust.store(out, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, pass);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    // ---------------------------------------------------------------- request plumbing

    private static final class Req {
        final HttpExchange ex;
        final String method, path, body;
        final byte[] raw;
        final Map<String, String> query = new HashMap<>(), cookies = new HashMap<>();
        Matcher m;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            raw = ex.getRequestBody().readAllBytes();
            body = new String(raw, StandardCharsets.UTF_8);
            parsePairs(ex.getRequestURI().getRawQuery(), query);
            List<String> cookieHeaders = ex.getRequestHeaders().get("Cookie");
            for (String header : cookieHeaders == null ? List.<String>of() : cookieHeaders) {
                for (String pair : header.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim().replace("\"", ""));
                }
            }
        }

        boolean is(String method, String regex) {
            if (!this.method.equals(method)) return false;
            m = Pattern.compile(regex).matcher(path);
            return m.matches();
        }

        String g(int i) {
            return m.group(i);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        JsonObject json() {
            if (body.trim().isEmpty()) return new JsonObject();
            try {
                return JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(400, "E0000003", "The request body was not well-formed");
            }
        }
    }

    private static void parsePairs(String raw, Map<String, String> into) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            synchronized (this) {
                route(r);
            }
        } catch (Fail f) {
            if (f.status == 401) ex.getResponseHeaders().set("WWW-Authenticate", "SSWS realm=\"org\"");
            send(ex, f.status, obj("errorCode", f.code, "errorSummary", f.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, obj("errorCode", "E0000009", "errorSummary", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "image/png"
                : body instanceof JsonElement ? "application/json; charset=utf-8" : "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }

    /** A 302 with no body: the app glues any body onto the Location. */
    private static void redirect(Req r, String location) throws IOException {
        r.ex.getResponseHeaders().set("Location", location);
        r.ex.sendResponseHeaders(302, -1);
    }

    private void route(Req r) throws Exception {
        HttpExchange ex = r.ex;
        if (r.is("GET", "/\\.well-known/okta-organization")) {
            JsonObject links = obj("organization", obj("href", base), "alternate", obj("href", base));
            send(ex, 200, obj("id", str(org, "id"), "_links", links, "pipeline", str(org, "pipeline"), "settings", obj("omEnabled", org.get("omEnabled"))));
        } else if (r.is("POST", "/api/v1/internal/device/nonce")) {
            String nonce = token();
            nonces.put(nonce, r.header("X-Device-Token"));
            send(ex, 200, obj("nonce", nonce));
        } else if (r.is("POST", "/api/v1/sessions")) {
            signIn(r);
        } else if (r.is("POST", "/api/v1/sessions/me")) {
            JsonObject u = tokenUser(r);
            send(ex, 200, newSession(u, !u.has("mfaCode")));
        } else if (r.is("POST", "/api/v1/sessions/me/lifecycle/refresh")) {
            refresh(r);
        } else if (r.is("GET", "/oauth2/authorize")) {
            authorize(r);
        } else if (r.is("POST", "/oauth2/token")) {
            exchangeCode(r);
        } else if (r.is("DELETE", "/api/v1/tokens")) {
            tokenUser(r);
            apiTokens.remove(r.header("Authorization").substring(5));
            send(ex, 204, "");
        } else if (r.is("GET", "/app/UserHome")) {
            Session s = session(r, false);
            if (s == null) redirect(r, base + "/login/login.htm");
            else if (!s.mfaDone) redirect(r, base + "/login/second-factor?fromURI=%2Fapp%2FUserHome");
            else send(ex, 200, "<html><body><h1>Home of " + str(users.get(s.userId), "login") + "</h1></body></html>");
        } else if (r.path.startsWith("/login/second-factor")) {
            secondFactor(r);
        } else if (r.is("GET", "/login/login\\.htm")) {
            send(ex, 200, "<html><body><h1>Sign in</h1><p>Your session has ended.</p></body></html>");
        } else if (r.is("GET", "/home/([^/]+)/([^/]+)")) {
            sessionUser(r);
            send(ex, 200, "<html><body><h1>" + r.g(1) + "</h1><p>App " + r.g(2) + "</p></body></html>");
        } else if (r.is("GET", "/api/v1/users/me")) {
            JsonObject u = sessionUser(r);
            send(ex, 200, obj("id", str(u, "id"), "status", "ACTIVE", "profile", obj("login", str(u, "login"), "email", str(u, "login"),
                    "firstName", str(u, "firstName"), "lastName", str(u, "lastName"))));
        } else if (r.is("GET", "/api/v1/users/me/home/tabs")) {
            send(ex, 200, tabs(tokenUser(r)));
        } else if (r.is("GET", "/api/internal/v1/mobile/instances/([^/]+)/nativeApps")) {
            sessionUser(r); // the path holds the install's own id (oktaId), not the user's
            send(ex, 200, org.has("nativeApps") ? org.get("nativeApps") : new JsonObject());
        } else if (r.is("GET", "/api/v1/appAssignments/([^/]+)")) {
            send(ex, 200, assignmentJson(assignment(tokenUser(r), r.g(1))));
        } else if (r.is("PUT", "/api/v1/appAssignments/([^/]+)")) {
            updateAssignment(r);
        } else if (r.is("GET", "/api/plugin/1/sites")) {
            sessionUser(r);
            send(ex, 200, org.get("sites"));
        } else if (r.is("GET", "/api/plugin/1/app/([^/]+)/([^/]+)/flow")) {
            JsonObject user = sessionUser(r);
            JsonElement flow = org.getAsJsonObject("siteFlows").get(r.g(1) + "/" + r.g(2));
            if (flow == null) throw new Fail(404, "E0000007", "Not found: site flow");
            send(ex, 200, flowFor(user, r.g(2), flow.getAsJsonObject()));
        } else if (r.is("GET", "/api/v1/mobile/org/logo")) {
            send(ex, 200, logo);
        } else if (r.is("GET", "/api/internal/v1/mobile/settings")) {
            sessionUser(r);
            send(ex, 200, obj("features", org.get("features"), "orgId", str(org, "id"), "settings", org.get("settings")));
        } else if (r.is("PUT", "/api/internal/v2/mim/enrollmentStatus")) {
            enrollmentStatus(r, tokenUser(r));
        } else if (r.is("PUT", "/api/internal/v3/mim/enrollmentStatus")) {
            enrollmentStatus(r, sessionUser(r));
        } else if (r.is("POST", "/api/internal/mim/enroll")) {
            enroll(r);
        } else if (r.is("PUT", "/api/internal/mim/enroll/([^/]+)")) {
            updateEnrollment(r);
        } else if (r.is("PUT", "/api/internal/mim/device/([^/]+)")) {
            ownEnrollment(tokenUser(r), r.g(1));
            devices.put(r.g(1), r.json());
            send(ex, 200, new JsonObject());
        } else if (r.is("POST", "/api/internal/mim/sendEas")) {
            JsonObject b = r.json();
            ownEnrollment(tokenUser(r), str(b, "oktaMobileId")).add("easCredentials", obj("username", str(b, "username"), "password", str(b, "password")));
            send(ex, 200, new JsonObject());
        } else if (r.is("GET", "/api/internal/mim/easDelauth")) {
            tokenUser(r);
            send(ex, 200, obj("eligible", org.get("easDelauthEligible")));
        } else if (r.is("GET", "/api/internal/mim/command")) {
            nextCommand(r);
        } else if ((r.is("PUT", "/api/internal/mim/command/([^/]+)") || r.is("POST", "/api/internal/mim/command/([^/]+)"))) {
            answerCommand(r);
        } else if (r.is("PUT", "/api/internal/mim/appInventory")) {
            sessionUser(r).add("appInventory", r.json().get("installed_apps"));
            send(ex, 200, new JsonObject());
        } else if (r.is("GET", "/api/internal/v1/afw/fetchGoogleAccount")) {
            JsonElement account = sessionUser(r).get("googleAccount");
            if (account == null) throw new Fail(404, "E0000007", "Not found: Google account");
            send(ex, 200, account);
        } else if (r.is("GET", "/api/internal/v1/apps/([^/]+)/managedAppConfig")) {
            mimEnrollment(r);
            JsonElement config = org.getAsJsonObject("managedAppConfig").get(r.g(1));
            if (config == null) throw new Fail(404, "E0000007", "Not found: managed app config");
            send(ex, 200, config);
        } else if (r.is("PUT", "/api/internal/v1/afw/postenrollment/([^/]+)")) {
            JsonObject e = mimEnrollment(r);
            if (!r.g(1).equals(str(e, "id"))) throw new Fail(403, "E0000006", "Not this device's enrollment");
            JsonObject b = r.json();
            e.add("afwDeviceId", b.get("deviceId"));
            e.add("compliant", b.get("isDeviceCompliant"));
            send(ex, 200, new JsonObject());
        } else if (r.path.startsWith("/api/internal/v1/users/")) {
            deviceRegistration(r);
        } else if (r.is("POST", "/oauth2/auth/jwt")) {
            userConsent(r);
        } else if (r.is("POST", "/oauth2/authorized/jwt")) {
            authorizeDeviceTrust(r);
        } else if (r.is("POST", "/api/internal/v1/devicetrust/sync")) {
            deviceTrustSync(r);
        } else if (r.is("GET", "/api/v1/internal/mobile/upgradeApp/check")) {
            if (r.query.get("bundleId") == null || !"ANDROID".equals(r.query.get("platform"))) throw new Fail(400, "E0000001", "bundleId and platform are required");
            send(ex, 200, org.has("appUpgrade") ? org.get("appUpgrade") : obj("status", "NONE"));
        } else if (r.is("GET", "/scep") || r.is("POST", "/scep")) {
            byte[] answer = scepCa().answer(r.query.get("operation"), r.raw);
            if (answer == null) throw new Fail(400, "E0000001", "Unknown SCEP operation");
            r.ex.getResponseHeaders().set("Content-Type", "application/x-pki-message");
            r.ex.sendResponseHeaders(200, answer.length);
            r.ex.getResponseBody().write(answer);
        } else if (r.is("POST", "/_stand-in/commands")) {
            if (!bool(tokenUser(r), "admin")) throw new Fail(403, "E0000006", "Only an admin may queue commands");
            send(ex, 200, obj("id", queue(r.query.get("enrollmentId"), r.json())));
        } else if (r.method.equals("GET") && credUris().contains(r.path)) {
            JsonElement cred = sessionUser(r).getAsJsonObject("siteCredentials").get(r.path);
            if (cred == null) throw new Fail(404, "E0000007", "Not found: site credentials");
            send(ex, 200, cred);
        } else {
            throw new Fail(404, "E0000022", "The endpoint does not support the provided HTTP method or path");
        }
    }

    // ---------------------------------------------------------------- credentials

    private Session session(Req r, boolean mfaNeeded) {
        String sid = r.cookies.get("sid");
        Session s = sid == null ? null : sessions.get(sid);
        if (s == null || s.expires < System.currentTimeMillis()) {
            if (mfaNeeded) throw new Fail(401, "E0000011", "Invalid session");
            return null;
        }
        if (mfaNeeded && !s.mfaDone) throw new Fail(403, "E0000006", "The session needs a second factor");
        return s;
    }

    private JsonObject sessionUser(Req r) {
        return users.get(session(r, true).userId);
    }

    private JsonObject tokenUser(Req r) {
        String auth = r.header("Authorization");
        String userId = auth != null && auth.startsWith("SSWS ") ? apiTokens.get(auth.substring(5)) : null;
        if (userId == null) throw new Fail(401, "E0000011", "Invalid token provided");
        return users.get(userId);
    }

    private JsonObject mimEnrollment(Req r) {
        String auth = r.header("MimAuthorization");
        for (JsonObject e : enrollments.values()) {
            if (auth != null && auth.equals("MIM " + str(e, "mimToken")) && !"CHECKOUT".equals(str(e, "status"))) return e;
        }
        throw new Fail(401, "E0000011", "Invalid device management token");
    }

    private JsonObject ownEnrollment(JsonObject user, String oktaMobileId) {
        for (JsonObject e : enrollments.values()) {
            if (str(e, "userId").equals(str(user, "id")) && String.valueOf(oktaMobileId).equals(str(e, "oktaMobileId"))
                    && !"CHECKOUT".equals(str(e, "status"))) return e;
        }
        throw new Fail(404, "E0000007", "Not found: enrolled device " + oktaMobileId);
    }

    // ---------------------------------------------------------------- sign-in

    private void signIn(Req r) throws IOException {
        JsonObject b = r.json();
        String name = String.valueOf(str(b, "username")).toLowerCase();
        JsonObject user = null;
        for (JsonObject u : users.values()) {
            String login = str(u, "login").toLowerCase();
            if (login.equals(name) || login.startsWith(name + "@")) user = u;
        }
        if (user == null || !str(user, "password").equals(str(b, "password"))) throw new Fail(401, "E0000004", "Authentication failed");
        if (bool(user, "passwordExpired")) throw new Fail(401, "E0000064", "Password is expired and must be changed");
        send(r.ex, 200, newSession(user, !user.has("mfaCode")));
    }

    private JsonObject newSession(JsonObject user, boolean mfaDone) {
        String sid = token();
        sessions.put(sid, new Session(str(user, "id"), System.currentTimeMillis() + org.get("sessionMinutes").getAsLong() * 60_000, mfaDone));
        return sessionJson(sid);
    }

    private JsonObject sessionJson(String sid) {
        Session s = sessions.get(sid);
        JsonObject links = obj("refresh", obj("href", base + "/api/v1/sessions/me/lifecycle/refresh"));
        return obj("id", sid, "userId", s.userId, "login", str(users.get(s.userId), "login"), "status", s.mfaDone ? "ACTIVE" : "MFA_REQUIRED",
                "expiresAt", java.time.Instant.ofEpochMilli(s.expires).toString(), "links", links, "_links", links.deepCopy());
    }

    private void refresh(Req r) throws IOException {
        String userId = str(tokenUser(r), "id");
        String latest = null;
        for (Map.Entry<String, Session> e : sessions.entrySet()) {
            if (e.getValue().userId.equals(userId) && e.getValue().expires >= System.currentTimeMillis()) {
                e.getValue().expires = System.currentTimeMillis() + org.get("sessionMinutes").getAsLong() * 60_000;
                latest = e.getKey();
            }
        }
        if (latest == null) throw new Fail(404, "E0000007", "Not found: session");
        send(r.ex, 200, sessionJson(latest));
    }

    private void authorize(Req r) throws IOException {
        Session s = session(r, false);
        if (s == null) {
            redirect(r, base + "/login/login.htm");
        } else if (!s.mfaDone) {
            redirect(r, base + "/login/second-factor?fromURI=" + URLEncoder.encode(r.ex.getRequestURI().toString(), StandardCharsets.UTF_8));
        } else if (!str(org, "oauthClientId").equals(r.query.get("client_id")) || !"code".equals(r.query.get("response_type"))
                || r.query.get("request_uri") == null) {
            throw new Fail(400, "invalid_request", "Unknown client, response type or redirect");
        } else {
            String code = token();
            codes.put(code, new String[] {s.userId, r.query.get("client_id")});
            redirect(r, r.query.get("request_uri") + "?code=" + code);
        }
    }

    private void exchangeCode(Req r) throws IOException {
        String[] grant = codes.remove(String.valueOf(r.query.get("code")));
        if (grant == null || !grant[1].equals(r.query.get("client_id")) || !"api_token".equals(r.query.get("grant_type"))) {
            throw new Fail(400, "invalid_grant", "The authorization code is invalid or has expired");
        }
        String apiToken = token();
        apiTokens.put(apiToken, grant[0]);
        send(r.ex, 200, obj("api_token", apiToken));
    }

    private void secondFactor(Req r) throws IOException {
        Map<String, String> form = new HashMap<>(r.query);
        parsePairs(r.body, form);
        String from = form.getOrDefault("fromURI", "/app/UserHome");
        Session s = session(r, false);
        if (r.method.equals("POST") && s != null && form.get("passCode") != null
                && form.get("passCode").equals(str(users.get(s.userId), "mfaCode"))) {
            s.mfaDone = true;
            redirect(r, from.startsWith("/") ? base + from : base + "/app/UserHome");
            return;
        }
        send(r.ex, r.method.equals("POST") ? 403 : 200, "<html><body><form method=\"post\" id=\"factor_selector\">"
                + "<input type=\"hidden\" name=\"fromURI\" value=\"" + from.replace("\"", "&quot;") + "\">"
                + "<input name=\"passCode\"><button type=\"submit\">Verify</button></form></body></html>");
    }

    // ---------------------------------------------------------------- apps

    private JsonArray tabs(JsonObject user) {
        Map<String, JsonObject> apps = new HashMap<>();
        for (JsonElement a : user.getAsJsonArray("apps")) apps.put(str(a, "appInstanceId"), a.getAsJsonObject());
        JsonArray tabs = new JsonArray();
        for (JsonElement t : user.getAsJsonArray("tabs")) {
            JsonArray items = new JsonArray();
            for (JsonElement id : t.getAsJsonObject().getAsJsonArray("apps")) {
                JsonObject app = apps.get(id.getAsString());
                if (app != null) items.add(obj("id", id.getAsString(), "sortOrder", items.size(), "_embedded", obj("resource", app)));
            }
            tabs.add(obj("id", str(t, "id"), "label", str(t, "label"), "sortOrder", tabs.size(), "_embedded", obj("items", items)));
        }
        return tabs;
    }

    private JsonObject assignment(JsonObject user, String id) {
        for (JsonElement a : user.getAsJsonArray("appAssignments")) {
            if (id.equals(str(a, "id"))) return a.getAsJsonObject();
        }
        throw new Fail(404, "E0000007", "Not found: app assignment " + id);
    }

    private static JsonObject assignmentJson(JsonObject a) {
        JsonObject profile = a.getAsJsonObject("profile").deepCopy();
        profile.add("userName", a.getAsJsonObject("credentials").get("username"));
        return obj("id", str(a, "id"), "metadata", a.get("metadata"), "profile", profile);
    }

    private void updateAssignment(Req r) throws IOException {
        JsonObject user = tokenUser(r);
        JsonObject a = assignment(user, r.g(1));
        JsonObject b = r.json();
        if (str(b, "username") == null || str(b, "password") == null) throw new Fail(400, "E0000001", "username and password are required");
        a.add("credentials", obj("username", str(b, "username"), "password", str(b, "password")));
        for (JsonElement app : user.getAsJsonArray("apps")) {
            if (r.g(1).equals(str(app, "appAssignmentId"))) app.getAsJsonObject().addProperty("credentialsSetup", true);
        }
        send(r.ex, 200, assignmentJson(a));
    }

    /** The site flow with each fill of "username" or "password" given the user's stored credentials for the app. */
    private JsonObject flowFor(JsonObject user, String instanceId, JsonObject flow) {
        JsonObject creds = new JsonObject();
        for (JsonElement app : user.getAsJsonArray("apps")) {
            if (instanceId.equals(str(app, "appInstanceId"))) creds = assignment(user, str(app, "appAssignmentId")).getAsJsonObject("credentials");
        }
        JsonObject copy = flow.deepCopy();
        for (JsonElement script : copy.getAsJsonObject("scripts").getAsJsonArray("script")) {
            for (JsonElement action : script.getAsJsonObject().getAsJsonArray("action")) {
                String value = str(action, "value");
                if ("fill".equals(str(action, "type")) && ("username".equals(value) || "password".equals(value))) {
                    action.getAsJsonObject().addProperty("value", creds.has(value) ? str(creds, value) : "");
                }
            }
        }
        return copy;
    }

    private List<String> credUris() {
        List<String> uris = new ArrayList<>();
        for (JsonElement s : org.getAsJsonObject("sites").getAsJsonArray("authSite")) uris.add(str(s, "credURI"));
        return uris;
    }

    // ---------------------------------------------------------------- device management

    private void enrollmentStatus(Req r, JsonObject user) throws IOException {
        JsonObject b = r.json();
        b.addProperty("userId", str(user, "id"));
        devices.put(str(b, "oktaMobileId") != null ? str(b, "oktaMobileId") : String.valueOf(str(b, "deviceUDID")), b);
        send(r.ex, 200, org.get("enrollmentInfo"));
    }

    private void enroll(Req r) throws IOException {
        JsonObject user = tokenUser(r);
        if (org.has("refuseEnroll") && org.get("refuseEnroll").getAsBoolean()) throw new Fail(403, "E0000006", "Enrollment refused");
        JsonObject e = r.json();
        if (str(e, "oktaMobileId") == null || str(e, "deviceUDID") == null) throw new Fail(400, "E0000001", "oktaMobileId and deviceUDID are required");
        e.addProperty("id", "enr" + token().substring(0, 12));
        e.addProperty("mimToken", token());
        e.addProperty("userId", str(user, "id"));
        e.addProperty("status", "ENROLLED");
        enrollments.put(str(e, "id"), e);
        send(r.ex, 200, obj("id", str(e, "id"), "mimToken", str(e, "mimToken"), "oktaMobileId", str(e, "oktaMobileId"), "status", "ENROLLED"));
    }

    private void updateEnrollment(Req r) throws IOException {
        JsonObject e = mimEnrollment(r);
        if (!r.g(1).equals(str(e, "id"))) throw new Fail(403, "E0000006", "Not this device's enrollment");
        JsonObject change = r.json().getAsJsonObject("enrollment");
        if (change == null) throw new Fail(400, "E0000001", "enrollment is required");
        if (change.has("pushToken")) e.add("pushToken", change.get("pushToken"));
        String status = str(change, "status");
        if ("CHECKOUT".equals(status)) {
            e.addProperty("status", "CHECKOUT");
        } else if ("GETPOLICYPROFILE".equals(status)) {
            queue(str(e, "id"), obj("requestType", "GetPolicy"));
        } else if (status != null) {
            throw new Fail(400, "E0000001", "Unknown enrollment status " + status);
        }
        send(r.ex, 200, obj("id", str(e, "id"), "status", str(e, "status")));
    }

    private String queue(String enrollmentId, JsonObject dictionary) {
        String type = str(dictionary, "requestType");
        JsonObject template = type == null ? null : org.getAsJsonObject("commandTemplates").getAsJsonObject(type);
        if (type == null) throw new Fail(400, "E0000001", "requestType is required");
        JsonObject dict = template == null ? new JsonObject() : template.deepCopy();
        for (Map.Entry<String, JsonElement> kv : dictionary.entrySet()) dict.add(kv.getKey(), kv.getValue());
        String id = "cmd" + token().substring(0, 12);
        commands.add(obj("id", id, "enrollmentId", enrollmentId, "dictionary", dict, "status", "QUEUED", "notBefore", 0));
        return id;
    }

    private JsonObject findCommand(String id) {
        for (JsonObject c : commands) {
            if (c.get("id").getAsString().equals(id)) return c;
        }
        throw new Fail(404, "E0000007", "Not found: command " + id);
    }

    private void nextCommand(Req r) throws IOException {
        String enrollmentId = str(mimEnrollment(r), "id");
        for (JsonObject c : commands) {
            String status = str(c, "status"), owner = str(c, "enrollmentId");
            if ((owner == null || owner.equals(enrollmentId)) && (status.equals("QUEUED") || status.equals("SENT")
                    || status.equals("NOTNOW") && c.get("notBefore").getAsLong() <= System.currentTimeMillis())) {
                c.addProperty("enrollmentId", enrollmentId);
                c.addProperty("status", "SENT");
                send(r.ex, 200, obj("commandURL", base + "/api/internal/mim/command/" + str(c, "id"),
                        "commandDictionary", c.getAsJsonObject("dictionary").toString()));
                return;
            }
        }
        send(r.ex, 204, "");
    }

    private void answerCommand(Req r) throws IOException {
        JsonObject e = mimEnrollment(r);
        JsonObject c = findCommand(r.g(1));
        if (!str(e, "id").equals(str(c, "enrollmentId"))) throw new Fail(404, "E0000007", "Not found: command " + r.g(1));
        JsonObject b = r.json();
        String status = String.valueOf(str(b, "status"));
        if (status.equals("NOTNOW")) {
            c.addProperty("notBefore", System.currentTimeMillis() + org.get("notNowSeconds").getAsLong() * 1000);
        } else if (!status.equals("ACKNOWLEDGED") && !status.equals("ERROR")) {
            throw new Fail(400, "E0000001", "Unknown command status " + status);
        }
        c.addProperty("status", status);
        if (b.has("error")) c.add("error", b.get("error"));
        if (b.has("deviceInfoQueryResponse")) {
            c.add("deviceInfo", b.get("deviceInfoQueryResponse"));
            devices.put(str(e, "oktaMobileId"), b.getAsJsonObject("deviceInfoQueryResponse"));
        }
        send(r.ex, 200, new JsonObject());
    }

    // ---------------------------------------------------------------- device trust

    private void deviceRegistration(Req r) throws Exception {
        if (!r.is("POST", "/api/internal/v1/users/([^/]+)/clients/([^/]+)/(device|register|deactivate)")
                && !r.is("PUT", "/api/internal/v1/users/([^/]+)/clients/([^/]+)/(device)")) {
            throw new Fail(404, "E0000022", "The endpoint does not support the provided HTTP method or path");
        }
        String userId = r.g(1), clientId = r.g(2), key = userId + "/" + clientId, action = r.method + " " + r.g(3);
        JsonObject reg = registrations.get(key);
        if (action.equals("POST device")) {
            if (!userId.equals(str(sessionUser(r), "id"))) throw new Fail(403, "E0000006", "Not this user");
            if (reg != null && bool(reg, "active")) {
                send(r.ex, 200, obj("activationToken", ""));
                return;
            }
            reg = obj("userId", userId, "clientId", clientId, "device", r.json(), "activationToken", token(), "active", false);
            registrations.put(key, reg);
            send(r.ex, 200, obj("activationToken", str(reg, "activationToken")));
            return;
        }
        if (reg == null) throw new Fail(404, "E0000007", "Not found: device registration");
        if (action.equals("POST register")) {
            String auth = r.header("Authorization");
            if (str(reg, "activationToken") == null || !("OTDT " + str(reg, "activationToken")).equals(auth)) {
                throw new Fail(401, "E0000011", "Invalid activation token");
            }
            JsonObject b = r.json();
            try {
                publicKey(str(b, "publicKey"));
            } catch (Exception e) {
                throw new Fail(400, "E0000001", "publicKey is not an RSA public key");
            }
            reg.add("device", b);
            reg.addProperty("publicKey", str(b, "publicKey"));
            reg.addProperty("active", true);
            reg.remove("activationToken");
        } else if (action.equals("PUT device")) {
            jwtRegistration(r, userId, clientId);
            JsonObject b = r.json();
            b.addProperty("publicKey", str(reg.getAsJsonObject("device"), "publicKey"));
            reg.add("device", b);
        } else {
            Session s = session(r, false);
            if (s == null || !s.mfaDone) jwtRegistration(r, userId, clientId);
            else if (!s.userId.equals(userId)) throw new Fail(403, "E0000006", "Not this user");
            reg.addProperty("active", false);
            reg.remove("publicKey");
        }
        send(r.ex, 200, new JsonObject());
    }

    private static PublicKey publicKey(String text) throws Exception {
        String b64 = text.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(b64)));
    }

    /** Checks the RS256 JWT in "Authorization: SSWS" against the registered device key and returns its claims. */
    private JsonObject jwtRegistration(Req r, String userId, String clientId) throws Exception {
        String auth = r.header("Authorization");
        String[] parts = auth != null && auth.startsWith("SSWS ") ? auth.substring(5).split("\\.") : new String[0];
        if (parts.length != 3) throw new Fail(401, "E0000011", "A signed device token is required");
        Base64.Decoder url = Base64.getUrlDecoder();
        JsonObject header, claims;
        byte[] signature;
        try {
            header = JsonParser.parseString(new String(url.decode(parts[0]), StandardCharsets.UTF_8)).getAsJsonObject();
            claims = JsonParser.parseString(new String(url.decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            signature = url.decode(parts[2]);
        } catch (RuntimeException e) {
            throw new Fail(401, "E0000011", "Invalid device token");
        }
        if (userId != null && (!userId.equals(str(claims, "sub")) || !clientId.equals(str(claims, "iss")))) {
            throw new Fail(403, "E0000006", "The device token is for another device");
        }
        JsonObject reg = registrations.get(str(claims, "sub") + "/" + str(claims, "iss"));
        if (reg == null || !bool(reg, "active") || !"RS256".equals(str(header, "alg"))) throw new Fail(401, "E0000011", "Unknown device");
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(publicKey(str(reg, "publicKey")));
        verifier.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
        long now = System.currentTimeMillis() / 1000;
        boolean signed;
        try {
            signed = verifier.verify(signature);
        } catch (java.security.SignatureException e) {
            signed = false;
        }
        if (!signed || !claims.has("exp") || claims.get("exp").getAsLong() < now
                || claims.has("nbf") && claims.get("nbf").getAsLong() > now + 60 || !base.equals(String.valueOf(str(claims, "aud")).replaceAll("/$", ""))) {
            throw new Fail(401, "E0000011", "Invalid device token");
        }
        return claims;
    }

    private void userConsent(Req r) throws Exception {
        JsonObject claims = jwtRegistration(r, null, null);
        JsonObject b = r.json();
        if (str(b, "code") == null) throw new Fail(400, "E0000001", "code is required");
        dtTransactions.put(str(b, "code"), obj("userId", str(claims, "sub"), "clientId", str(claims, "iss"), "request", b, "authorized", false));
        JsonElement consent = org.getAsJsonObject("deviceTrust").get("appConsent");
        send(r.ex, 200, b.has("data") && consent != null && !consent.isJsonNull() ? obj("appConsent", consent) : new JsonObject());
    }

    private void authorizeDeviceTrust(Req r) throws Exception {
        JsonObject claims = jwtRegistration(r, null, null);
        JsonObject t = dtTransactions.get(String.valueOf(r.query.get("code")));
        if (t == null || !"code".equals(r.query.get("response_type")) || !str(t, "userId").equals(str(claims, "sub"))
                || !str(t, "clientId").equals(str(claims, "iss"))) {
            throw new Fail(400, "invalid_grant", "Unknown device trust transaction");
        }
        JsonObject b = r.json();
        JsonElement granted = b.has("userConsentGranted") ? b.get("userConsentGranted") : claims.get("userConsentGranted");
        JsonElement consent = org.getAsJsonObject("deviceTrust").get("appConsent");
        if (consent != null && !consent.isJsonNull() && (granted == null || !granted.getAsBoolean())) {
            t.addProperty("refused", true);
            throw new Fail(403, "access_denied", "The user did not consent");
        }
        t.addProperty("authorized", true);
        t.add("authorization", b);
        send(r.ex, 200, new JsonObject());
    }

    private void deviceTrustSync(Req r) throws IOException {
        JsonObject user = sessionUser(r);
        JsonObject b = r.json();
        JsonObject reg = registrations.get(str(user, "id") + "/" + str(b, "clientId"));
        String hint = String.valueOf(str(b, "managementHint")), type = String.valueOf(str(b, "managementHintType"));
        boolean valid;
        if (type.equals("SERIAL_NUMBER")) {
            valid = reg != null && hint.equals(str(reg.getAsJsonObject("device"), "serialNumber"));
        } else if (type.equals("OMM_ENROLLMENT_ID")) {
            JsonObject e = enrollments.get(hint);
            valid = e != null && str(e, "userId").equals(str(user, "id")) && !"CHECKOUT".equals(str(e, "status"));
        } else {
            valid = type.equals("MANAGED_APP_CONFIG") && hint.equals(str(org.getAsJsonObject("deviceTrust"), "managedAppConfigHint"));
        }
        String result = reg == null || !bool(reg, "active") ? "NOT_REGISTERED" : valid ? "TRUSTED" : "INVALID_MANAGEMENT_HINT";
        send(r.ex, 200, obj("configuration", org.getAsJsonObject("deviceTrust").get("configuration"), "result", result));
    }

    // ---------------------------------------------------------------- JSON helpers

    private static String token() {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o == null ? null : o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : v instanceof Number ? new JsonPrimitive((Number) v)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }
}
