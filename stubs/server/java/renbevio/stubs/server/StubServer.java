/*
 * Stand-in for the app's backend (not part of the app): a small HTTPS server (JDK HttpsServer) on
 * the addresses of api.service.example, api.vendor.example and sync.service.example. It checks
 * logins, hands out the service catalog with its own URLs, answers every download from its Store
 * filtered by the request's keys, stores every upload, signs SAS tokens for Azurite and answers
 * the utility services (version, reporting status, route building, order statuses, urgent
 * activities). stubs/server/data/services.json lists the catalog.
 */
package renbevio.stubs.server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public final class StubServer {

    private static final String IDENTITY = "/v1/identityservice/";
    private static final String ENVIRONMENT = "/v1/userenvironment/api/Sync/";
    private static final String CORE = "/v1/core/api/";
    private static final Pattern ASSIGNMENT = Pattern.compile(
            "/api/assignment/([^/]+)/([^/]+)/find/(creator/([^/]+)|tradepoints)");
    private static final String[] USER_KEYS = {"userFIO", "userGuid", "employeeID", "firmName", "roleName", "phone",
            "schemaName", "webRoleID", "subjectId", "userRoles", "licenseCost", "country"};

    private final Store store;
    private final JsonNode settings;
    private final Azurite azure;
    private final Map<String, JsonNode> services = new LinkedHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, List<Long>> failures = new ConcurrentHashMap<>();
    private final Map<String, Integer> routeRequests = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final List<HttpsServer> servers = new ArrayList<>();
    private ExecutorService executor;

    /** azure may be null: then SAS requests fail and the assignment queue is not read. */
    public StubServer(Store store, Path dataDir, Azurite azure) throws IOException {
        this.store = store;
        this.azure = azure;
        this.settings = Store.JSON.readTree(dataDir.resolve("server.json").toFile());
        for (JsonNode s : Store.JSON.readTree(dataDir.resolve("services.json").toFile())) {
            if (s.has("name")) {
                services.put(s.get("path").asText(), s);
            }
        }
        for (ObjectNode answer : store.rows("QuestAnswers")) {
            lastAnswer(answer, null);
        }
    }

    public void start(SSLContext tls) throws IOException {
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        for (String ip : new String[]{Setup.API_IP, Setup.VENDOR_IP, Setup.SYNC_IP}) {
            HttpsServer server = HttpsServer.create(new InetSocketAddress(ip, 443), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.createContext("/", this::handle);
            server.setExecutor(executor);
            server.start();
            servers.add(server);
        }
    }

    public void stop() {
        for (HttpsServer s : servers) {
            s.stop(0);
        }
        servers.clear();
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    /** The version offered to the app: the AppVersions row for android, else the appVersion setting. */
    private String appVersion() {
        ObjectNode row = store.find("AppVersions", "platform", "android");
        return row == null ? settings.get("appVersion").asText() : Store.text(row, "version");
    }

    /** Forgets failed logins and the day's route requests (the store is reset beside it). */
    void reset() {
        failures.clear();
        routeRequests.clear();
        for (ObjectNode answer : store.rows("QuestAnswers")) {
            lastAnswer(answer, null);
        }
    }

    /** A login token for the user, as Login would set it; for runs that skip the login screen. */
    public String issueToken(String login) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        tokens.put(token, login);
        return token;
    }

    // ---------------------------------------------------------------- plumbing

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }
    }

    private static Reply json(int status, JsonNode node) {
        return new Reply(status, "application/json; charset=utf-8", node.toString());
    }

    private static Reply json(JsonNode node) {
        return json(200, node);
    }

    private static Reply message(int status, String text) {
        return json(status, Store.JSON.createObjectNode().put("Message", text));
    }

    private static Reply text(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text);
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] bytes = ex.getRequestBody().readAllBytes();
            String raw = new String(bytes, StandardCharsets.UTF_8);
            JsonNode body = raw.isBlank() ? null : parse(raw);
            reply = route(ex, raw, body);
        } catch (Exception e) {
            e.printStackTrace();
            reply = message(500, e.toString());
        }
        if (reply.status == 0) {
            ex.close(); // the connection drops without an answer
            return;
        }
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        ex.getResponseHeaders().set("Content-Type", reply.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.status, head || reply.body.length == 0 ? -1 : reply.body.length);
        if (!head && reply.body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply.body);
            }
        }
        ex.close();
    }

    private static JsonNode parse(String raw) {
        try {
            return Store.JSON.readTree(raw);
        } catch (IOException e) {
            return null;
        }
    }

    private Reply route(HttpExchange ex, String raw, JsonNode body) throws IOException {
        String path = ex.getRequestURI().getPath();
        switch (path) {
            case IDENTITY + "Login":
                return login(body);
            case IDENTITY + "TrustedLogin":
                return trustedLogin(ex, raw, body);
            case ENVIRONMENT + "GetVer":
                return userOf(ex) == null ? message(401, "Unauthorized") : catalog();
            case ENVIRONMENT + "Version/android":
                return userOf(ex) == null ? text(401, "Unauthorized") : text(200, appVersion());
            case "/v1/questsync/api/version/android":
                return text(200, appVersion());
            case ENVIRONMENT + "IsProdUser": {
                ObjectNode user = userOf(ex);
                return user == null ? text(401, "Unauthorized") : text(200, String.valueOf(user.path("_prodUser").asBoolean(true)));
            }
            case CORE + "UserAccount/RegisterPush":
                return registerPush(ex, body);
            case CORE + "ReportingStatus":
            case CORE + "ReportingStatus/AfterSendingReports":
                return reportingStatus(ex);
            default:
                break;
        }
        Matcher m = ASSIGNMENT.matcher(path);
        if (m.matches()) {
            return assignments(ex, m, body);
        }
        JsonNode service = services.get(path);
        if (service == null) {
            return message(404, "No service at " + path);
        }
        String unknown = unknownUser(body);
        if (unknown != null) {
            return message(403, "Unknown user " + unknown);
        }
        String handler = service.path("handler").asText("rows");
        switch (handler) {
            case "rows":
                return rows(ex, service, body);
            case "single": {
                List<ObjectNode> list = store.rows(table(service));
                return list.isEmpty() ? message(404, "None") : json(Store.visible(list.get(0)));
            }
            case "time":
                return text(200, LocalDateTime.now(ZoneOffset.UTC).format(Store.DATE_TIME));
            case "sas":
                return sas(ex, body);
            case "syncSas":
                return syncSas(body);
            case "visitBlob":
                return visitBlob(ex, body);
            case "orderStatus":
                return orderStatus(body);
            case "buildRoute":
                return buildRoute(body);
            case "pointQuestions":
                return pointQuestions(ex, service, body);
            case "urgentActs":
                return urgentActs(ex);
            case "lastOrderAndVisits":
                return lastOrderAndVisits(body);
            case "rating":
                return rating(body);
            case "folders":
                return folders(body);
            case "lastAnswers":
                return lastAnswers(body);
            case "postLastAnswers":
                return postLastAnswers(ex, body);
            case "questAnswers":
                return questAnswers(ex, body);
            case "orders":
                return orders(ex, body);
            default:
                return message(500, "No handler " + handler);
        }
    }

    private static String table(JsonNode service) {
        return service.path("table").asText(service.get("name").asText());
    }

    private static ArrayNode array(List<ObjectNode> rows) {
        ArrayNode out = Store.JSON.createArrayNode();
        for (ObjectNode row : rows) {
            out.add(Store.visible(row));
        }
        return out;
    }

    private static Map<String, String> filters(JsonNode service) {
        Map<String, String> map = new LinkedHashMap<>();
        service.path("filter").fields().forEachRemaining(e -> map.put(e.getKey(), e.getValue().asText()));
        return map;
    }

    // ---------------------------------------------------------------- users and login

    private ObjectNode userByLogin(String login) {
        return store.find("Users", "_login", login);
    }

    private ObjectNode userByGuid(String guid) {
        return store.find("Users", "userGuid", guid);
    }

    /** The user of the request's AuthToken header, else of its UserId.Token cookie, or null. */
    private ObjectNode userOf(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("AuthToken");
        if (token == null) {
            token = cookieToken(ex);
        }
        String login = token == null ? null : tokens.get(token);
        return login == null ? null : userByLogin(login);
    }

    private static String cookieToken(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String part : header.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("UserId.Token")) {
                        return kv[1];
                    }
                }
            }
        }
        return null;
    }

    /** The user GUID named in the body that no user has, or null. */
    private String unknownUser(JsonNode body) {
        if (body == null || !body.isObject()) {
            return null;
        }
        for (String key : new String[]{"UserGuid", "userGuid"}) {
            String guid = body.path(key).asText("");
            if (!guid.isEmpty() && userByGuid(guid) == null) {
                return guid;
            }
        }
        return null;
    }

    /** The user whose GUID the request names in a header or its body, or the token's user. */
    private ObjectNode requestUser(HttpExchange ex, JsonNode body) {
        for (String h : new String[]{"UserGuid", "user-guid"}) {
            String guid = ex.getRequestHeaders().getFirst(h);
            if (guid != null && userByGuid(guid) != null) {
                return userByGuid(guid);
            }
        }
        if (body != null && body.isObject()) {
            for (String key : new String[]{"UserGuid", "userGuid", "user"}) {
                if (body.has(key) && userByGuid(body.get(key).asText()) != null) {
                    return userByGuid(body.get(key).asText());
                }
            }
        }
        return userOf(ex);
    }

    private boolean blocked(String login) {
        long window = settings.get("blockMinutes").asLong() * 60_000;
        long now = System.currentTimeMillis();
        List<Long> list = failures.computeIfAbsent(login, l -> new ArrayList<>());
        synchronized (list) {
            list.removeIf(t -> now - t > window);
            return list.size() >= settings.get("maxLoginFailures").asInt();
        }
    }

    private void failed(String login) {
        List<Long> list = failures.computeIfAbsent(login, l -> new ArrayList<>());
        synchronized (list) {
            list.add(System.currentTimeMillis());
        }
    }

    /** 200 and the UserId.Token cookie for the right password; 401 else; 429 after too many failures. */
    private Reply login(JsonNode body) {
        String login = body == null ? "" : body.path("login").asText("");
        if (blocked(login)) {
            return message(429, "Too many attempts");
        }
        ObjectNode user = userByLogin(login);
        if (user == null || !user.path("_password").asText().equals(body.path("password").asText())) {
            failed(login);
            return message(401, "Wrong login or password");
        }
        failures.remove(login);
        Reply reply = message(200, "ok");
        reply.headers.put("Set-Cookie", "UserId.Token=" + issueToken(login) + "; Path=/");
        return reply;
    }

    /**
     * The user model for the token set by Login. If the body can be read as JSON (plain or
     * Base64) holding login and password, they must match that user too; without a token they
     * alone must be right. 401 when neither holds (Login has counted the failed attempt), 402
     * without a licence.
     */
    private Reply trustedLogin(HttpExchange ex, String raw, JsonNode body) {
        JsonNode credentials = body;
        if (credentials == null && !raw.isBlank()) {
            try {
                credentials = parse(new String(Base64.getDecoder().decode(raw.trim()), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException ignored) {
                credentials = null;
            }
        }
        ObjectNode user = userOf(ex);
        if (credentials != null && credentials.has("login")) {
            ObjectNode named = userByLogin(credentials.path("login").asText());
            boolean right = named != null && named.path("_password").asText().equals(credentials.path("password").asText());
            if (!right || (user != null && !user.equals(named))) {
                return message(401, "Wrong login or password");
            }
            user = named;
        }
        if (user == null) {
            return message(401, "Not logged in");
        }
        if (!user.path("_licensed").asBoolean(true)) {
            return message(402, "No licence");
        }
        ObjectNode out = Store.JSON.createObjectNode();
        for (String k : USER_KEYS) {
            out.set(k, user.get(k));
        }
        return json(out);
    }

    private Reply registerPush(HttpExchange ex, JsonNode body) {
        ObjectNode user = userOf(ex);
        if (user == null) {
            return message(401, "Unauthorized");
        }
        ObjectNode row = Store.JSON.createObjectNode();
        row.put("userGuid", user.get("userGuid").asText());
        row.put("firebaseToken", body == null ? "" : body.path("firebaseToken").asText(""));
        store.upsert("PushRegistrations", row, "userGuid");
        return message(200, "ok");
    }

    // ---------------------------------------------------------------- catalog and data

    private Reply catalog() {
        ArrayNode out = Store.JSON.createArrayNode();
        for (JsonNode s : services.values()) {
            for (JsonNode type : s.get("types")) {
                ObjectNode row = out.addObject();
                row.put("Name", s.get("name").asText());
                row.put("Url", "https://" + Setup.SYNC_HOST + s.get("path").asText());
                row.put("ID", type.asLong());
                row.put("QueryOrder", 0);
            }
        }
        return json(out);
    }

    /** A download from the service's table, or an upload when the body carries rows. */
    private Reply rows(HttpExchange ex, JsonNode service, JsonNode body) {
        String table = table(service);
        JsonNode items = null;
        if (service.has("items") && body != null && body.path(service.get("items").asText()).isArray()) {
            items = body.get(service.get("items").asText());
        } else if (service.has("key") && body != null && body.isArray()) {
            items = body;
        }
        if (items != null) {
            ObjectNode user = requestUser(ex, body);
            int n = 0;
            for (JsonNode item : items) {
                if (item.isObject()) {
                    store.upsert(table, uploaded((ObjectNode) item, user), keys(service));
                    n++;
                }
            }
            return message(200, "Saved " + n);
        }
        ArrayNode out = array(store.select(table, body, filters(service)));
        if ("OrderHeaders".equals(table)) {
            // the order download names each line's product in ID and the line itself in ItemID (as OrdersH.insert reads them)
            out.forEach(h -> h.path("orderItems").forEach(i -> {
                ObjectNode item = (ObjectNode) i;
                if (!item.has("ItemID")) item.put("ItemID", Store.text(item, "ID"));
                if (item.has("ProductExtID")) item.put("ID", Store.text(item, "ProductExtID"));
            }));
        }
        return json(out);
    }

    private static String[] keys(JsonNode service) {
        List<String> keys = new ArrayList<>();
        service.path("key").forEach(k -> keys.add(k.asText()));
        return keys.toArray(new String[0]);
    }

    /**
     * An uploaded row as stored: without the sender's user fields (kept as _user), with _ttExtId
     * for rows that name only a twin, and _uploaded.
     */
    private ObjectNode uploaded(ObjectNode item, ObjectNode user) {
        ObjectNode row = item.deepCopy();
        String guid = user == null ? "" : user.get("userGuid").asText();
        for (String k : new String[]{"userGuid", "UserGuid", "userName", "UserName"}) {
            if (row.has(k) && guid.isEmpty()) {
                guid = row.get(k).asText();
            }
            row.remove(k);
        }
        row.forEach(child -> {
            if (child.isArray()) {
                child.forEach(el -> {
                    if (el.isObject()) {
                        ((ObjectNode) el).remove(List.of("userGuid", "UserGuid", "userName", "UserName"));
                    }
                });
            }
        });
        row.put("_user", guid);
        row.put("_uploaded", LocalDateTime.now().format(Store.DATE_TIME));
        String twin = Store.text(row, "twinId").isEmpty() ? Store.text(row, "TwinID") : Store.text(row, "twinId");
        if (!twin.isEmpty() && !row.has("ttExtId")) {
            ObjectNode t = store.find("Twins", "ID", twin);
            if (t != null) {
                row.put("_ttExtId", Store.text(t, "TTExtID"));
            }
        }
        return row;
    }

    private Reply rating(JsonNode body) {
        String employee = body == null ? "" : body.path("employeeID").asText("");
        int months = body == null ? 1 : Math.max(1, body.path("amountOfLastMonthes").asInt(1));
        LocalDate from = LocalDate.now().withDayOfMonth(1).minusMonths(months - 1L);
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode row : store.rows("FEMerchRating")) {
            LocalDate month = LocalDate.of(row.path("year").asInt(), row.path("month").asInt(), 1);
            if ((employee.isEmpty() || employee.equalsIgnoreCase(Store.text(row, "_employeeId"))) && !month.isBefore(from)) {
                out.add(row);
            }
        }
        return json(array(out));
    }

    /** Last visit and order dates per point, worked out from the stored visits and orders. */
    private Reply lastOrderAndVisits(JsonNode body) {
        Set<String> points = Store.values(body == null ? null : body.get("salePointsIds"));
        Map<String, String[]> last = new LinkedHashMap<>();
        for (ObjectNode v : store.rows("Visits")) {
            String point = Store.text(v, "ttExtID");
            String[] d = last.computeIfAbsent(point, p -> new String[]{"", ""});
            d[1] = max(d[1], Store.text(v, "begDate"));
        }
        for (ObjectNode o : store.rows("OrderHeaders")) {
            ObjectNode twin = store.find("Twins", "ID", Store.text(o, "TwinID"));
            if (twin != null) {
                String[] d = last.computeIfAbsent(Store.text(twin, "TTExtID"), p -> new String[]{"", ""});
                d[0] = max(d[0], Store.text(o, "DocDate"));
            }
        }
        ArrayNode out = Store.JSON.createArrayNode();
        last.forEach((point, d) -> {
            if (points.isEmpty() || points.contains(point.toLowerCase())) {
                out.addObject().put("extId", point).put("lastOrderDate", d[0]).put("lastVisitDate", d[1]);
            }
        });
        return json(out);
    }

    private static String max(String a, String b) {
        b = Store.dateTime(b);
        return a.compareTo(b) >= 0 ? a : b;
    }

    /** Folders with the files meant for the given points (and, unless OnlyBySalePoint, files for every point). */
    private Reply folders(JsonNode body) {
        Set<String> points = Store.values(body == null ? null : body.get("tradePoints"));
        boolean onlyByPoint = body != null && body.path("OnlyBySalePoint").asBoolean(false);
        ArrayNode out = Store.JSON.createArrayNode();
        for (ObjectNode folder : store.rows("StorageFiles")) {
            ArrayNode files = Store.JSON.createArrayNode();
            for (JsonNode file : folder.path("files")) {
                Set<String> tts = Store.values(file.get("tts"));
                boolean forAll = tts.isEmpty();
                tts.retainAll(points);
                if (!tts.isEmpty() || (forAll && !onlyByPoint)) {
                    files.add(file);
                }
            }
            if (files.size() > 0 || !onlyByPoint) {
                ObjectNode f = Store.visible(folder);
                f.set("files", files);
                out.add(f);
            }
        }
        return json(out);
    }

    private Reply lastAnswers(JsonNode body) {
        List<ObjectNode> out = new ArrayList<>();
        if (body != null && body.isArray()) {
            for (ObjectNode row : store.rows("LastAnswers")) {
                for (JsonNode want : body) {
                    if (Store.text(want, "questItemId").equalsIgnoreCase(Store.text(row, "questItemId"))
                            && Store.text(want, "ttExtId").equalsIgnoreCase(Store.text(row, "ttExtId"))) {
                        out.add(row);
                        break;
                    }
                }
            }
        }
        return json(array(out));
    }

    // ---------------------------------------------------------------- uploads with their own rules

    /** Answers are stored, and each becomes the last answer for its item at the visit's point. */
    private Reply questAnswers(HttpExchange ex, JsonNode body) {
        if (body == null || !body.isArray()) {
            return message(400, "Expected a list of answers");
        }
        ObjectNode user = requestUser(ex, null);
        for (JsonNode a : body) {
            ObjectNode answer = uploaded((ObjectNode) a, user);
            if (user == null) {
                user = userByGuid(Store.text(answer, "_user"));
            }
            store.upsert("QuestAnswers", answer, "id");
            lastAnswer(answer, user);
        }
        return message(200, "Saved " + body.size());
    }

    /** Makes the answer the last one for its item at its visit's point (when the visit is known). */
    private void lastAnswer(ObjectNode answer, ObjectNode user) {
        ObjectNode visit = store.find("Visits", "id", Store.text(answer, "visitId"));
        if (visit == null) {
            return;
        }
        if (user == null) {
            user = store.find("Users", "employeeID", Store.text(visit, "employeeExtId"));
        }
        ObjectNode last = Store.JSON.createObjectNode();
        last.put("questItemId", Store.text(answer, "questItemId"));
        last.put("ttExtId", Store.text(visit, "ttExtID"));
        last.put("begDate", millis(Store.text(visit, "begDate")));
        last.put("questAnswerId", Store.text(answer, "id"));
        last.put("answerText", Store.text(answer, "answer"));
        last.put("answerComment", Store.text(answer, "comments"));
        ArrayNode photos = last.putArray("photos");
        answer.path("photos").forEach(p -> photos.add(p.isObject() ? Store.text(p, "id") : p.asText()));
        last.put("CreatedByEmployeeFio", user == null ? "" : Store.text(user, "userFIO"));
        store.upsert("LastAnswers", last, "questItemId", "ttExtId");
    }

    private static long millis(String dateTime) {
        try {
            String s = dateTime.length() > 19 ? dateTime.substring(0, 19) : dateTime;
            return LocalDateTime.parse(s.replace(' ', 'T')).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Marks given answers as the last ones for their item and point. */
    private Reply postLastAnswers(HttpExchange ex, JsonNode body) {
        if (body == null || !body.isArray()) {
            return message(400, "Expected a list");
        }
        ObjectNode user = requestUser(ex, null);
        for (JsonNode a : body) {
            ObjectNode last = Store.JSON.createObjectNode();
            last.put("questItemId", Store.text(a, "questItemId"));
            last.put("ttExtId", Store.text(a, "ttExtId"));
            last.put("begDate", a.path("begDate").isNumber() ? a.get("begDate").asLong() : millis(Store.text(a, "begDate")));
            last.put("questAnswerId", Store.text(a, "questAnswerId"));
            ObjectNode answer = store.find("QuestAnswers", "id", Store.text(a, "questAnswerId"));
            if (answer != null) {
                last.put("answerText", Store.text(answer, "answer"));
                last.put("answerComment", Store.text(answer, "comments"));
            }
            if (user != null) {
                last.put("CreatedByEmployeeFio", Store.text(user, "userFIO"));
            }
            store.upsert("LastAnswers", last, "questItemId", "ttExtId");
        }
        return message(200, "Saved " + body.size());
    }

    /** Orders with items, stored as order headers in the form the OrderHeaders download sends. */
    private Reply orders(HttpExchange ex, JsonNode body) {
        if (body == null || !body.isArray()) {
            return message(400, "Expected a list of orders");
        }
        ObjectNode user = requestUser(ex, null);
        for (JsonNode o : body) {
            store.upsert("OrderHeaders", uploaded(orderHeader(o), user), "ID");
        }
        return message(200, "Saved " + body.size());
    }

    private ObjectNode orderHeader(JsonNode o) {
        ObjectNode h = Store.JSON.createObjectNode();
        String id = Store.text(o, "id");
        h.put("ID", id);
        h.put("Code", Store.text(o, "code"));
        h.put("DocTypeID", o.has("docTypeId") ? Store.text(o, "docTypeId") : settings.get("orderDocTypeId").asText());
        h.put("TwinID", Store.text(o, "twinId"));
        h.put("EmployeeExtID", Store.text(o, "employeeId"));
        h.put("CreateDate", Store.text(o, "createDate"));
        h.put("DocDate", Store.text(o, "docDate"));
        h.set("DelayLimit", o.get("delayLimit"));
        h.set("DocSum", o.get("docSum"));
        h.set("DocTaxSum", o.get("docTaxSum"));
        h.set("TotalSum", o.get("totalSum"));
        h.set("PrepSum", o.get("prepSum"));
        h.put("PriceHeaderExtID", Store.text(o, "priceHeaderId"));
        h.put("Comments", Store.text(o, "comments"));
        h.put("RGB", Store.text(o, "rgb"));
        h.put("Payment", Store.text(o, "payment"));
        h.put("VisitID", Store.text(o, "visitId"));
        h.put("WarehouseExtID", Store.text(o, "warehouseId"));
        h.set("PromoDiscountSum", o.get("promoDiscountSum"));
        h.put("DeliveryTimeFrom", Store.text(o, "deliveryTimeFrom"));
        h.put("DeliveryTimeTo", Store.text(o, "deliveryTimeTo"));
        h.put("ContactExtID", Store.text(o, "contactExtId"));
        h.put("PairedPromoOrderId", Store.text(o, o.has("PairedPromoOrderId") ? "PairedPromoOrderId" : "pairedPromoOrderId"));
        h.put("IsPromoOrder", o.path(o.has("IsPromoOrder") ? "IsPromoOrder" : "isPromoOrder").asInt(0));
        ArrayNode items = h.putArray("orderItems");
        for (JsonNode i : o.path("orderItems")) {
            ObjectNode item = items.addObject();
            item.put("ID", Store.text(i, "id"));
            item.put("OrderHeaderID", id);
            item.put("ProductExtID", Store.text(i, "productId"));
            item.set("Quantity", i.get("quantity"));
            item.set("Price", i.get("price"));
            item.set("Discount", i.get("discount"));
            item.put("tradePromoActionId", Store.text(i, "tradePromoActionId"));
            item.set("tradePromoReason", i.get("tradePromoReason"));
        }
        h.put("_extStatus", settings.get("newOrderStatus").asText());
        return h;
    }

    private Reply orderStatus(JsonNode body) {
        ArrayNode out = Store.JSON.createArrayNode();
        if (body != null) {
            for (JsonNode id : body.path("orderHeaderIds")) {
                ObjectNode order = store.find("OrderHeaders", "ID", id.asText());
                if (order != null) {
                    String status = Store.text(order, "_extStatus");
                    if (status.isEmpty() && order.has("_uploaded")) {
                        status = settings.get("newOrderStatus").asText();
                    }
                    out.addObject().put("OrderHeaderId", id.asText()).put("extStatus", status);
                }
            }
        }
        return json(out);
    }

    // ---------------------------------------------------------------- storage

    private String expiry(ZonedDateTime at) {
        return at.withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime().format(Store.DATE_TIME);
    }

    /** One account SAS per resource name asked for, signed with that resource's account key. */
    private Reply sas(HttpExchange ex, JsonNode body) {
        if (userOf(ex) == null) {
            return message(401, "Unauthorized");
        }
        if (azure == null || body == null || !body.isArray()) {
            return message(400, "Expected a list of resource names");
        }
        ZonedDateTime until = ZonedDateTime.now().plusHours(settings.get("sasHours").asLong());
        ArrayNode out = Store.JSON.createArrayNode();
        for (JsonNode name : body) {
            JsonNode account = settings.get("sasResources").get(name.asText());
            if (account == null) {
                return message(400, "Unknown resource " + name.asText());
            }
            out.addObject().put("sasToken", azure.accountSas(account.asText(), until))
                    .put("sharedAccessExpiryTime", expiry(until));
        }
        return json(out);
    }

    /** The SAS for the sync-data account, for a known user. */
    private Reply syncSas(JsonNode body) {
        if (azure == null || body == null || userByGuid(body.path("userGuid").asText()) == null) {
            return message(403, "Unknown user");
        }
        ZonedDateTime until = ZonedDateTime.now().plusHours(settings.get("sasHours").asLong());
        return json(Store.JSON.createObjectNode()
                .put("sasToken", azure.accountSas(settings.get("syncAccount").asText(), until))
                .put("sharedAccessExpiryTime", expiry(until)));
    }

    /**
     * Reads the visit document the app put in sync-data and stores what it holds as if each part
     * had been uploaded on its own. 404 when the blob is not there.
     */
    private Reply visitBlob(HttpExchange ex, JsonNode body) throws IOException {
        if (azure == null || body == null || !body.has("blobPath")) {
            return message(400, "Expected blobPath");
        }
        byte[] blob = azure.getBlob(settings.get("syncAccount").asText(), settings.get("syncContainer").asText(),
                body.get("blobPath").asText());
        if (blob == null) {
            return message(404, "No blob " + body.get("blobPath").asText());
        }
        ObjectNode doc = (ObjectNode) Store.JSON.readTree(blob);
        ObjectNode user = userByGuid(Store.text(doc, "userGuid"));
        if (user == null) {
            user = requestUser(ex, body);
        }
        ObjectNode visit = Store.JSON.createObjectNode();
        doc.fields().forEachRemaining(e -> {
            if (!e.getValue().isArray()) {
                visit.set(e.getKey().equals("ttExtId") ? "ttExtID" : e.getKey(), e.getValue());
            }
        });
        store.upsert("Visits", uploaded(visit, user), "id");
        storeAll("Contacts", doc.path("contacts"), user, "extID");
        storeAll("StepsLogs", doc.path("stepsLogs"), user, "id");
        storeAll("GPSBackgroundLogs", doc.path("gpsBackgroundLog"), user, "id");
        storeAll("GPSLogs", doc.path("gpsLogs"), user, "id");
        storeAll("FakeEvents", doc.path("fakes"), user, "visitId", "fakeEventId");
        storeAll("OrderHeaders", doc.path("orderHeaderWithoutItems"), user, "ID");
        storeAll("RemnantDocuments", doc.path("createDocRemains"), user, "id");
        storeAll("ReturnDocuments", doc.path("createDocReturn"), user, "id");
        storeAll("PaymentDocuments", doc.path("createDocPayment"), user, "id");
        for (JsonNode o : doc.path("docOrderWithItems")) {
            store.upsert("OrderHeaders", uploaded(orderHeader(o), user), "ID");
        }
        if (doc.path("answers").isArray()) {
            for (JsonNode a : doc.get("answers")) {
                if (a.isObject() && !a.has("visitId")) {
                    ((ObjectNode) a).set("visitId", doc.get("id"));
                }
            }
            questAnswers(ex, doc.get("answers"));
        }
        return message(200, "ok");
    }

    private void storeAll(String table, JsonNode list, ObjectNode user, String... key) {
        for (JsonNode item : list) {
            if (item.isObject()) {
                store.upsert(table, uploaded((ObjectNode) item, user), key);
            }
        }
    }

    /** Moves the assignments the app queued on Azure Storage into the store. */
    private void readAssignmentQueue() throws IOException {
        if (azure == null) {
            return;
        }
        for (String text : azure.drainQueue(settings.get("assignmentAccount").asText(),
                settings.get("assignmentQueue").asText())) {
            JsonNode msg = parse(text);
            if (msg == null || !msg.isObject() || !msg.has("id")) {
                continue;
            }
            ObjectNode row = ((ObjectNode) msg).deepCopy();
            JsonNode photo = row.get("needPhotoReport");
            if (photo != null && photo.isBoolean()) {
                row.put("needPhotoReport", photo.asBoolean() ? 1 : 0);
            }
            row.remove(List.of("schemaName", "version", "execFileLog"));
            store.upsert("PersonalAssignments", row, "id");
        }
    }

    /** Assignments by their creator (GET) or for given points and roles (POST), in the user's schema. */
    private Reply assignments(HttpExchange ex, Matcher m, JsonNode body) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            return message(401, "Basic authentication required");
        }
        String schema = m.group(1);
        String subject = m.group(2);
        readAssignmentQueue();
        List<ObjectNode> out = new ArrayList<>();
        if (m.group(4) != null) {
            ObjectNode user = store.find("Users", "employeeID", m.group(4));
            if (user == null || !schema.equals(Store.text(user, "schemaName")) || !subject.equals(Store.text(user, "subjectId"))) {
                return message(404, "Unknown employee");
            }
            for (ObjectNode row : store.rows("PersonalAssignments")) {
                if (m.group(4).equalsIgnoreCase(Store.text(row, "createdBy"))) {
                    out.add(row);
                }
            }
        } else {
            Map<String, String> filter = new HashMap<>();
            filter.put("tradePointIds", "tradePointId");
            filter.put("roleIds", "?webRoleId");
            for (ObjectNode row : store.select("PersonalAssignments", body, filter)) {
                if (subject.equals(Store.text(row, "subjectId"))) {
                    out.add(row);
                }
            }
        }
        return json(array(out));
    }

    // ---------------------------------------------------------------- utility services

    /**
     * Orders the given points by distance from the given position, nearest first; points without
     * coordinates come last. Each user may ask max_requests_route_building times a day (setting;
     * unlimited when absent or 0), then 403.
     */
    private Reply buildRoute(JsonNode body) {
        if (body == null || !body.isObject()) {
            return message(400, "Expected a request object");
        }
        double lat = Double.NaN;
        double lon = Double.NaN;
        List<String> ids = new ArrayList<>();
        String guid = "";
        for (Map.Entry<String, JsonNode> e : iterable(body)) {
            String k = e.getKey().toLowerCase();
            if (e.getValue().isArray()) {
                e.getValue().forEach(id -> ids.add(id.asText()));
            } else if (k.startsWith("lat")) {
                lat = e.getValue().asDouble();
            } else if (k.startsWith("lon") || k.startsWith("lng")) {
                lon = e.getValue().asDouble();
            } else if (k.contains("guid")) {
                guid = e.getValue().asText();
            }
        }
        if (Double.isNaN(lat) || Double.isNaN(lon) || ids.isEmpty()) {
            return message(400, "Expected a position and points");
        }
        Reply fault = fault(ids);
        if (fault != null) {
            return fault;
        }
        ObjectNode limitRow = store.find("LocalSettings", "Name", "max_requests_route_building");
        int limit = limitRow == null ? 0 : limitRow.path("Value").asInt(0);
        String counter = guid + "/" + LocalDate.now();
        int used = routeRequests.merge(counter, 1, Integer::sum);
        if (limit > 0 && used > limit) {
            return message(403, "The number of requests exceeded.");
        }
        List<Object[]> points = new ArrayList<>();
        for (String id : ids) {
            ObjectNode p = store.find("TT", "ExtID", id);
            double d = p == null || !p.hasNonNull("Latitude") ? Double.MAX_VALUE
                    : distance(lat, lon, p.get("Latitude").asDouble(), p.get("Longitude").asDouble());
            points.add(new Object[]{id, d});
        }
        points.sort(Comparator.comparingDouble(o -> (Double) o[1]));
        ArrayNode out = Store.JSON.createArrayNode();
        int order = 1;
        for (Object[] p : points) {
            ObjectNode row = out.addObject().put("salePointId", (String) p[0]).put("sortId", order++);
            if ((Double) p[1] != Double.MAX_VALUE) {
                row.put("distance", Math.round((Double) p[1]));
            }
        }
        return json(out);
    }

    /**
     * Questions of the points added to a route. Points closed on the server (TT row with _closed)
     * are refused: 400 with their ids in the header msg ("...:id1,id2."), as the app reads it.
     */
    private Reply pointQuestions(HttpExchange ex, JsonNode service, JsonNode body) {
        List<String> closed = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        (body == null ? Store.JSON.createArrayNode() : body.path("tradePoints")).forEach(id -> ids.add(id.asText()));
        Reply fault = fault(ids);
        if (fault != null) {
            return fault;
        }
        for (String id : ids) {
            ObjectNode p = store.find("TT", "ExtID", id);
            if (p != null && p.path("_closed").asBoolean()) {
                closed.add(id);
            }
        }
        if (closed.isEmpty()) {
            return rows(ex, service, body);
        }
        Reply refused = message(400, "Trade points not available");
        refused.headers.put("msg", "Trade points not available:" + String.join(",", closed) + ".");
        return refused;
    }

    /**
     * The failure a test set on one of the points (TT row with _fail: the HTTP status the route
     * building and the added points' questions answer; 0 drops the connection), or null.
     */
    private Reply fault(List<String> ids) {
        for (String id : ids) {
            ObjectNode p = store.find("TT", "ExtID", id);
            if (p != null && p.has("_fail")) {
                return message(p.get("_fail").asInt(), "Request failed for " + id);
            }
        }
        return null;
    }

    private static Iterable<Map.Entry<String, JsonNode>> iterable(JsonNode node) {
        return node::fields;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Urgent activities not yet ended (running or coming) that the token's user has not yet sent a result for. */
    private Reply urgentActs(HttpExchange ex) {
        ObjectNode user = userOf(ex);
        if (user == null) {
            return message(401, "Unauthorized");
        }
        String now = LocalDateTime.now(ZoneOffset.UTC).format(Store.DATE_TIME);
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode a : store.rows("UrgentActivity")) {
            boolean running = Store.text(a, "endDateTime").compareTo(now) > 0;
            boolean done = false;
            for (ObjectNode r : store.rows("UrgentActivityResults")) {
                done |= Store.text(r, "urgentActivityId").equalsIgnoreCase(Store.text(a, "id"))
                        && Store.text(r, "_user").equalsIgnoreCase(Store.text(user, "userGuid"));
            }
            if (running && !done) {
                out.add(a);
            }
        }
        return json(array(out));
    }

    /**
     * The week's report for the token's user, from the route and what was uploaded. plans: this
     * week's route points still without a visit, and visits still without answers (only counts
     * above 0, so an empty list means all is reported); facts: visits and orders per week of this
     * month against this week's route; lastVisitDate; questionnairesCompleted when every visit of
     * the week has answers.
     */
    private Reply reportingStatus(HttpExchange ex) {
        ObjectNode user = userOf(ex);
        if (user == null) {
            return message(401, "Unauthorized");
        }
        String employee = Store.text(user, "employeeID");
        LocalDate today = LocalDate.now();
        LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1L);
        List<ObjectNode> visits = new ArrayList<>();
        for (ObjectNode v : store.rows("Visits")) {
            if (employee.equalsIgnoreCase(Store.text(v, "employeeExtId"))) {
                visits.add(v);
            }
        }
        int routeThisWeek = 0;
        int notVisited = 0;
        int[] planned = new int[5];
        for (ObjectNode r : store.rows("SalerRoutes")) {
            String day = Store.text(r, "routeDate");
            count(planned, day, today);
            if (inWeek(day, monday)) {
                routeThisWeek++;
                boolean visited = false;
                for (ObjectNode v : visits) {
                    visited |= Store.text(v, "ttExtID").equalsIgnoreCase(Store.text(r, "ttExtID"))
                            && Store.text(v, "begDate").startsWith(day.substring(0, 10));
                }
                notVisited += visited ? 0 : 1;
            }
        }
        int withoutAnswers = 0;
        int visitsThisWeek = 0;
        String lastVisit = "";
        int[] visited = new int[5];
        for (ObjectNode v : visits) {
            lastVisit = max(lastVisit, Store.text(v, "begDate"));
            count(visited, Store.text(v, "begDate"), today);
            if (inWeek(Store.text(v, "begDate"), monday)) {
                visitsThisWeek++;
                withoutAnswers += store.find("QuestAnswers", "visitId", Store.text(v, "id")) == null ? 1 : 0;
            }
        }
        int[] ordered = new int[5];
        for (ObjectNode o : store.rows("OrderHeaders")) {
            if (employee.equalsIgnoreCase(Store.text(o, "EmployeeExtID"))) {
                count(ordered, Store.text(o, "DocDate"), today);
            }
        }
        ObjectNode out = Store.JSON.createObjectNode();
        ArrayNode plans = out.putArray("plans");
        if (notVisited > 0) {
            plans.addObject().put("name", "Visits").put("quantity", notVisited);
        }
        if (withoutAnswers > 0) {
            plans.addObject().put("name", "Questionnaires").put("quantity", withoutAnswers);
        }
        int weeks = (today.getDayOfMonth() - 1) / 7 + 1;
        ArrayNode facts = out.putArray("facts");
        facts.add(fact("Visits", routeThisWeek, visited, weeks));
        facts.add(fact("Orders", routeThisWeek, ordered, weeks));
        out.put("lastVisitDate", lastVisit);
        out.put("questionnairesCompleted", visitsThisWeek > 0 && withoutAnswers == 0);
        return json(out);
    }

    private static boolean inWeek(String date, LocalDate monday) {
        if (date.length() < 10) {
            return false;
        }
        LocalDate day = LocalDate.parse(date.substring(0, 10));
        return !day.isBefore(monday) && day.isBefore(monday.plusDays(7));
    }

    private static void count(int[] byWeek, String date, LocalDate today) {
        if (date.length() >= 10 && date.startsWith(today.toString().substring(0, 7))) {
            int day = Integer.parseInt(date.substring(8, 10));
            byWeek[Math.min(4, (day - 1) / 7)]++;
        }
    }

    private static ObjectNode fact(String name, int plan, int[] byWeek, int weeks) {
        ObjectNode f = Store.JSON.createObjectNode().put("name", name).put("planForTheWeek", plan);
        ArrayNode list = f.putArray("factByWeek");
        for (int i = 0; i < weeks; i++) {
            list.add(byWeek[i]);
        }
        return f;
    }
}
