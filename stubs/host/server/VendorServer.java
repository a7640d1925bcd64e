// Stand-in for the vendor's servers (the app REST API, the AI gateway with its SSE and WebSocket streams, tracking and
// A/B traffics, the OSS object storage and its STS keys) and for the privacy gate's catalog server: one local HTTP
// server on localhost:8787 (okhttp's mockwebserver, a Dispatcher computing each answer), its state in memory, serving
// the paths the jobs call.
// start() also points the app's vendor hosts at it through the app's domain config (DomainDao), and names it as the
// object storage's address on this machine (System property host.oss.url) for the services that read objects by URL.
package host.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class VendorServer {

    /** The catalog's port (assets/public/privacy-gate-environments.json). */
    public static final int PORT = 8787;
    /** The domain config's cache key (DomainDao, through CacheManager) that DomainInterceptor reads. */
    private static final String DOMAIN_CONFIG_KEY = "domain_config_and_timeout";
    /** Base paths of the app's vendor hosts (test, production and root hosts); each vendor path is set under each. */
    private static final String[] BASE_PATHS = {"", "/apptest", "/appapi"};

    interface Answer {
        MockResponse answer(RecordedRequest request) throws Exception;
    }

    static final Gson GSON = new Gson();
    private static final Map<String, Answer> VENDOR = new LinkedHashMap<>();
    private static final Map<String, Answer> CATALOG = new LinkedHashMap<>();
    private static JsonObject data;

    static {
        CATALOG.put("/health", request -> json("{\"status\":\"UP\",\"deployments\":" + deployments().size() + "}"));
        CATALOG.put("/api/mrs/running", request -> json(GSON.toJson(Collections.singletonMap("data", deployments()))));

        VENDOR.put("/sys/device/bluetoothNameList", request -> {
            List<String> names = new ArrayList<>();
            for (JsonElement device : devices()) names.add(device.getAsJsonObject().get("bluetoothName").getAsString());
            return ok(GSON.toJsonTree(names));
        });
        VENDOR.put("/sys/device/infoList", request -> {
            JsonArray infos = new JsonArray();
            for (JsonElement device : devices()) {
                JsonObject info = new JsonObject();
                info.add("bluetoothName", device.getAsJsonObject().get("bluetoothName"));
                info.add("productId", device.getAsJsonObject().get("productId"));
                infos.add(info);
            }
            return ok(infos);
        });
        VENDOR.put("/user/auth/device/connect", VendorServer::bind);
        VENDOR.put("/user/auth/device/updateSn", request -> {
            JsonObject body = body(request);
            JsonObject bound = bound(string(body, "mac"));
            if (bound == null) return fail(30104, "device not bound");
            bound.addProperty("sn", string(body, "sn"));
            bound().put(string(body, "mac"), bound.toString());
            return ok(GSON.toJsonTree("success"));
        });
        VENDOR.put("/user/auth/device/untie", request -> {
            String mac = request.getRequestUrl().queryParameter("mac");
            if (mac == null || bound().remove(mac) == null) return fail(30104, "device not bound");
            return ok(GSON.toJsonTree("success"));
        });
        VENDOR.put("/sys/shortVideoControl", request -> {
            JsonObject device = device(request.getRequestUrl().queryParameter("bluetoothName"));
            if (device == null) return fail(30105, "unknown device");
            JsonObject control = new JsonObject();
            control.add("shortSwitch", device.get("shortSwitch"));
            return ok(control);
        });
        VENDOR.put("/sys/getFunctionFreeList", request -> {
            JsonObject device = device(request.getRequestUrl().queryParameter("bluetoothName"));
            if (device == null) return fail(30105, "unknown device");
            return ok(device.get("freeFunctions"));
        });
        // No licence code is ever valid here: activation always refuses.
        VENDOR.put("/agentLicense/activateLicense", request -> fail(403, "licence not activated"));
        VENDOR.put("/user/auth/feedback", request -> {
            Map<String, String> form = form(request.getBody().readUtf8());
            if (!form.containsKey("issue")) return fail(400, "issue missing");
            feedback().add(GSON.toJson(form));
            return ok(GSON.toJsonTree(String.valueOf(feedback().size())));
        });
        // the app's download page for the asker's language, which the share cards show as a QR code
        VENDOR.put("/sys/code/download", request -> ok(GSON.toJsonTree(HttpUrl.get(baseUrl()).newBuilder()
                .addPathSegment("download").addQueryParameter("locale", request.getRequestUrl().queryParameter("locale"))
                .build().toString())));
        VENDOR.put("/weather/allInfo", Weather::allInfo);
        VENDOR.put("/microLife/tracking/push", request -> {
            JsonArray events = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonArray();
            for (JsonElement event : events) buryPoints().add(event.toString());
            return ok(GSON.toJsonTree(true));
        });
        VENDOR.put("/microLife/north-star/api/v1/traffics", VendorServer::traffics);
        AiGateway.register(VENDOR);
        Screens.register(VENDOR);
        ObjectStorage.register(VENDOR);
    }

    private VendorServer() {
    }

    /**
     * Starts the server once per JVM (Robolectric loads this class once per sandbox, so the socket and the state are
     * kept where every sandbox sees them) and points the app's vendor hosts at it. Returns the port: 8787, or a free
     * one when another program holds 8787 (the catalog is then that program's).
     */
    public static synchronized int start() {
        Map<String, Object> state = state();
        if (!state.containsKey("port")) {
            state.put("port", serveOutsideSandboxes());
        }
        pointHostsHere();
        System.setProperty("host.oss.url", baseUrl());
        return (Integer) state.get("port");
    }

    /**
     * Starts the server through the test run's own class loader, outside every sandbox: Robolectric closes the class
     * loader of a sandbox it drops, and a server living in one could then no longer load the classes it answers with.
     */
    private static int serveOutsideSandboxes() {
        try {
            return (Integer) Class.forName(VendorServer.class.getName(), true, ClassLoader.getSystemClassLoader())
                    .getMethod("serve").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the server on 8787, or on a free port when another program holds 8787; returns the port. */
    public static int serve() {
        MockWebServer server = serve(PORT);
        // another program holds the catalog's port: the vendor hosts are still served, on a free port
        if (server == null) server = serve(0);
        return server.getPort();
    }

    /** A started server on the port (0: a free one), or null when the port is taken. */
    private static MockWebServer serve(int port) {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return VendorServer.dispatch(request);
            }
        });
        try {
            server.start(InetAddress.getByName("localhost"), port);
        } catch (BindException e) {
            return null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    static String baseUrl() {
        return "http://localhost:" + state().get("port");
    }

    /** The app's domain config: every vendor path, under each base path, is sent to this server. */
    private static void pointHostsHere() {
        JsonObject requestConfig = new JsonObject();
        for (String path : VENDOR.keySet()) {
            for (String base : BASE_PATHS) {
                JsonObject target = new JsonObject();
                target.addProperty("url", baseUrl());
                requestConfig.add(base + path, target);
            }
        }
        // the OSS endpoint, whose SDK client reads this config too (DomainDao.domainUrl)
        JsonObject storage = new JsonObject();
        storage.addProperty("url", baseUrl());
        requestConfig.add(ObjectStorage.ENDPOINT, storage);
        JsonObject config = new JsonObject();
        config.add("requestConfig", requestConfig);
        // written to the store CacheManager reads (MMKV's default store), which needs no app context yet
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).encode(DOMAIN_CONFIG_KEY, config.toString());
    }

    static MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url == null ? "" : url.encodedPath();
        requests().add(request.getMethod() + " " + path);
        try {
            Answer answer = CATALOG.get(path);
            if (answer == null) answer = VENDOR.get(path);
            for (int i = 1; answer == null && i < BASE_PATHS.length; i++) {
                if (path.startsWith(BASE_PATHS[i] + "/")) answer = VENDOR.get(path.substring(BASE_PATHS[i].length()));
            }
            if (answer == null && path.endsWith("/app-entry")) answer = VendorServer::appEntry;
            if (answer == null && Screens.isMusicFile(path)) answer = Screens::musicFile;
            if (answer == null && ObjectStorage.isObjectRequest(request)) answer = ObjectStorage::object;
            if (answer == null) return new MockResponse().setResponseCode(404);
            return answer.answer(request);
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    // ------------------------------------------------------------------ catalog

    /** The running deployments: the data file's, each served by this server under its id. */
    private static List<Map<String, String>> deployments() {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement element : data().getAsJsonArray("deployments")) {
            JsonObject deployment = element.getAsJsonObject();
            Map<String, String> item = new LinkedHashMap<>();
            item.put("id", deployment.get("id").getAsString());
            item.put("name", deployment.get("name").getAsString());
            item.put("url", baseUrl() + "/" + deployment.get("id").getAsString());
            list.add(item);
        }
        return list;
    }

    /** The page a deployment (or the catalog's own environment at /app-entry) opens with. */
    private static MockResponse appEntry(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        String id = path.substring(0, path.length() - "/app-entry".length()).replace("/", "");
        String title = "Zalrolia";
        if (!id.isEmpty()) {
            Map<String, String> deployment = null;
            for (Map<String, String> item : deployments()) if (item.get("id").equals(id)) deployment = item;
            if (deployment == null) return new MockResponse().setResponseCode(404);
            title = deployment.get("name");
        }
        String page = "<!DOCTYPE html>\n<html lang=\"en\">\n<head><meta charset=\"utf-8\"><title>" + title
                + "</title></head>\n<body><p>" + title + "</p></body>\n</html>\n";
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(page);
    }

    // ------------------------------------------------------------------ A/B traffics

    /**
     * The assignment for the request's traffic config and user: the user id, hashed with the config id, picks one of
     * the config's variants in the data file; an unknown config or a request without a user gets no assignment.
     */
    private static MockResponse traffics(RecordedRequest request) {
        JsonObject body = body(request);
        JsonObject user = body.has("user") && body.get("user").isJsonObject() ? body.getAsJsonObject("user") : null;
        JsonObject traffic = data().getAsJsonObject("traffics").getAsJsonObject(string(body, "trafficConfigId"));
        if (user == null || string(user, "id").isEmpty() || traffic == null) return json("{\"data\":null}");
        JsonArray variants = traffic.getAsJsonArray("variants");
        String key = string(body, "trafficConfigId") + "/" + string(user, "id");
        JsonObject variant = variants.get(Math.floorMod(key.hashCode(), variants.size())).getAsJsonObject();
        JsonObject domain = new JsonObject();
        domain.add("id", traffic.get("domainId"));
        domain.add("name", traffic.get("domainName"));
        domain.addProperty("type", "experiment");
        domain.add("experimentConfigs", variant.get("configs"));
        JsonArray domains = new JsonArray();
        domains.add(domain);
        JsonArray experimentIds = new JsonArray();
        experimentIds.add(variant.get("experimentId"));
        JsonObject assignment = new JsonObject();
        assignment.add("domains", domains);
        assignment.add("experimentIds", experimentIds);
        assignment.add("experimentConfigs", variant.get("configs"));
        assignment.addProperty("reqTime", System.currentTimeMillis());
        JsonObject result = new JsonObject();
        result.add("data", assignment);
        return json(result.toString());
    }

    // ------------------------------------------------------------------ devices

    private static MockResponse bind(RecordedRequest request) {
        JsonObject body = body(request);
        String mac = string(body, "mac");
        JsonObject device = device(string(body, "bluetoothName"));
        if (device == null || mac.isEmpty()) return fail(30105, "unknown device");
        JsonObject record = bound(mac);
        if (record == null) {
            record = new JsonObject();
            record.addProperty("equipmentId", EQUIPMENT_IDS.incrementAndGet());
        }
        record.addProperty("mac", mac);
        record.addProperty("name", string(body, "bluetoothName"));
        record.addProperty("bluetoothName", string(body, "bluetoothName"));
        record.addProperty("code", string(body, "code"));
        record.addProperty("version", string(body, "version"));
        record.addProperty("supports", string(body, "supports"));
        record.addProperty("sn", string(body, "sn"));
        record.add("productId", device.get("productId"));
        if (device.has("chipType")) {
            record.add("chipType", device.get("chipType"));
        }
        bound().put(mac, record.toString());
        return ok(record);
    }

    private static final AtomicLong EQUIPMENT_IDS = new AtomicLong();

    private static JsonObject bound(String mac) {
        String record = bound().get(mac);
        return record == null ? null : JsonParser.parseString(record).getAsJsonObject();
    }

    private static JsonObject device(String bluetoothName) {
        for (JsonElement device : devices()) {
            if (device.getAsJsonObject().get("bluetoothName").getAsString().equals(bluetoothName)) {
                return device.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray devices() {
        return data().getAsJsonArray("devices");
    }

    static synchronized JsonObject data() {
        if (data == null) {
            try (Reader reader = new InputStreamReader(
                    VendorServer.class.getResourceAsStream("vendor-data.json"), StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return data;
    }

    // ------------------------------------------------------------------ state (shared by every sandbox of the JVM)

    @SuppressWarnings("unchecked")
    static Map<String, Object> state() {
        return (Map<String, Object>) System.getProperties()
                .computeIfAbsent(VendorServer.class.getName(), key -> new ConcurrentHashMap<String, Object>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> bound() {
        return (Map<String, String>) state().computeIfAbsent("bound", key -> new ConcurrentHashMap<String, String>());
    }

    /** The requests served so far, each as "METHOD path", in the order they came (the server's access log). */
    @SuppressWarnings("unchecked")
    public static List<String> requests() {
        return (List<String>) state().computeIfAbsent("requests", key -> Collections.synchronizedList(new ArrayList<String>()));
    }

    /** The bury-point events pushed so far, each as its JSON, in the order they came. */
    @SuppressWarnings("unchecked")
    public static List<String> buryPoints() {
        return (List<String>) state().computeIfAbsent("buryPoints", key -> Collections.synchronizedList(new ArrayList<String>()));
    }

    /** The feedback forms posted so far, each as the JSON of its fields. */
    @SuppressWarnings("unchecked")
    public static List<String> feedback() {
        return (List<String>) state().computeIfAbsent("feedback", key -> Collections.synchronizedList(new ArrayList<String>()));
    }

    // ------------------------------------------------------------------ helpers

    static JsonObject body(RecordedRequest request) {
        String text = request.getBody().clone().readUtf8();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    /** The vendor's envelope: {code, msg, data}, code 200 for success. */
    static MockResponse ok(JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", 200);
        result.addProperty("msg", "success");
        result.add("data", data);
        return json(result.toString());
    }

    static MockResponse fail(int code, String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        result.add("data", null);
        return json(result.toString());
    }
}
