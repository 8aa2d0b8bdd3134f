/*
 * Stand-in for the app's backend (not part of the app): starts and stops the whole stand-in once
 * per JVM. Azurite with the app's storage accounts, containers, queue and seed files (documents,
 * product and assignment photos), then the JSON server. Tests reach it through BackendRule.
 *
 * Robolectric loads test classes again in each sandbox class loader, so "started" is kept in the
 * JVM's system properties as a JDK-typed bridge (BiFunction of JSON texts); a Backend loaded by
 * another class loader talks to the running one through it.
 *
 * System properties: stubs.dir (target/stubs: certificates, hosts file, Azurite data),
 * stubs.data (stubs/server/data), azurite.prefix (target/azurite: where npm installed azurite),
 * stubs.azurite=false to run the JSON server alone.
 */
package renbevio.stubs.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

public final class Backend {

    private static final String BRIDGE = "renbevio.stubs.backend";

    private static Backend running;

    private final Store store;
    private final StubServer server;
    private final Azurite azurite;
    private TimeServer time;
    private final BiFunction<String, String, String> bridge;

    private Backend(Store store, StubServer server, Azurite azurite) {
        this.store = store;
        this.server = server;
        this.azurite = azurite;
        this.bridge = this::call;
    }

    private Backend(BiFunction<String, String, String> bridge) {
        this.store = null;
        this.server = null;
        this.azurite = null;
        this.bridge = bridge;
    }

    /** Starts the stand-ins unless they run already in this JVM; they stop when the JVM exits. */
    @SuppressWarnings("unchecked")
    public static Backend start() throws Exception {
        synchronized (System.getProperties()) {
            if (running == null) {
                Object shared = System.getProperties().get(BRIDGE);
                if (shared == null) {
                    running = launch();
                    System.getProperties().put(BRIDGE, running.bridge);
                } else {
                    running = new Backend((BiFunction<String, String, String>) shared);
                }
            }
            return running;
        }
    }

    private static Backend launch() throws Exception {
        Path dir = Paths.get(System.getProperty("stubs.dir", "target/stubs"));
        Path data = Paths.get(System.getProperty("stubs.data", "stubs/server/data"));
        if (System.getProperty("jdk.net.hosts.file") == null) {
            System.err.println("Stand-in backend: -Djdk.net.hosts.file=" + dir.resolve("hosts")
                    + " is not set, so the app's hosts will not reach it");
        }
        Setup.ensure(dir);
        SSLContext tls = SSLContext.getInstance("TLS");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(load(dir.resolve("server.p12")), Setup.STORE_PASSWORD.toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(load(dir.resolve("trust.p12")));
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

        Store store = new Store(data.resolve("tables"));
        Azurite azurite = "false".equals(System.getProperty("stubs.azurite")) ? null : new Azurite(Setup.ACCOUNTS, tls);
        StubServer server = null;
        try {
            if (azurite != null) {
                azurite.start(Azurite.defaultPrefix().toAbsolutePath(), dir.toAbsolutePath(),
                        dir.toAbsolutePath().resolve("azurite-data"));
            }
            server = new StubServer(store, data, azurite);
            Backend backend = new Backend(store, server, azurite);
            if (azurite != null) {
                backend.seedStorage(data);
            }
            server.start(tls);
            backend.time = new TimeServer(Setup.TIME_IP);
            Runtime.getRuntime().addShutdownHook(new Thread(backend::shutdown));
            return backend;
        } catch (Exception e) {
            if (server != null) {
                server.stop();
            }
            if (azurite != null) {
                azurite.stop();
            }
            throw e;
        }
    }

    /** Runs the stand-ins by hand until the process is stopped. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-in backend running; stop with Ctrl-C");
        Thread.currentThread().join();
    }

    private void shutdown() {
        server.stop();
        time.stop();
        if (azurite != null) {
            azurite.stop();
        }
    }

    /** The bridge: "rows" (table) gives the table's rows, "token" (login) a login token, "put" ({table, keys, row}) upserts,
     *  "time" (true/false) lets the time server answer or not. */
    private String call(String op, String arg) {
        try {
            switch (op) {
                case "rows":
                    return Store.JSON.writeValueAsString(store.rows(arg));
                case "token":
                    return server.issueToken(arg);
                case "reset":
                    store.reload();
                    server.reset();
                    time.answering(true);
                    return "ok";
                case "time":
                    time.answering(Boolean.parseBoolean(arg));
                    return "ok";
                case "put": {
                    JsonNode put = Store.JSON.readTree(arg);
                    List<String> keys = new ArrayList<>();
                    put.path("keys").forEach(k -> keys.add(k.asText()));
                    store.upsert(put.get("table").asText(), (ObjectNode) put.get("row"), keys.toArray(new String[0]));
                    return "ok";
                }
                default:
                    throw new IllegalArgumentException(op);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Copies of the rows the server holds in a table, '_' keys included. */
    public List<ObjectNode> rows(String table) {
        try {
            List<ObjectNode> rows = new ArrayList<>();
            for (JsonNode row : Store.JSON.readTree(bridge.apply("rows", table))) {
                rows.add((ObjectNode) row);
            }
            return rows;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Inserts the row into the server's table, or merges it into the row with the same keys. */
    public void put(String table, ObjectNode row, String... keys) {
        ObjectNode put = Store.JSON.createObjectNode().put("table", table);
        put.set("row", row);
        ArrayNode k = put.putArray("keys");
        for (String key : keys) {
            k.add(key);
        }
        bridge.apply("put", put.toString());
    }

    /** Puts the store back to its seed and forgets failed logins and route requests, so each test starts alike. */
    public void reset() {
        bridge.apply("reset", "");
    }

    /** Whether the time server answers (it does again after reset). */
    public void timeServerAnswers(boolean answers) {
        bridge.apply("time", String.valueOf(answers));
    }

    /** A login token for the user, as Login sets it; for runs that skip the login screen. */
    public String token(String login) {
        return bridge.apply("token", login);
    }

    private static KeyStore load(Path file) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(file)) {
            ks.load(in, Setup.STORE_PASSWORD.toCharArray());
        }
        return ks;
    }

    /**
     * Creates the containers and the queue, and puts in what the app reads by plain URL: each
     * document of StorageFiles (container = folder id) from data/files, and a plain one-colour
     * picture for each product photo (also a question's goods photo), assignment photo and last-answer photo the
     * tables name.
     */
    private void seedStorage(Path data) throws IOException {
        JsonNode settings = Store.JSON.readTree(data.resolve("server.json").toFile());
        for (JsonNode c : settings.get("containers")) {
            azurite.createContainer(c.get("account").asText(), c.get("name").asText(), c.get("public").asBoolean());
            Path dir = data.resolve("files").resolve(c.get("name").asText());
            if (Files.isDirectory(dir)) {
                try (DirectoryStream<Path> files = Files.newDirectoryStream(dir)) {
                    for (Path f : files) {
                        azurite.putBlob(c.get("account").asText(), c.get("name").asText(), f.getFileName().toString(),
                                Files.readAllBytes(f), "application/vnd.android.package-archive");
                    }
                }
            }
        }
        azurite.createQueue(settings.get("assignmentAccount").asText(), settings.get("assignmentQueue").asText());
        String docs = settings.get("documentsAccount").asText();
        for (ObjectNode folder : store.rows("StorageFiles")) {
            String container = folder.get("id").asText().toLowerCase();
            azurite.createContainer(docs, container, true);
            for (JsonNode file : folder.path("files")) {
                Path source = data.resolve("files").resolve(folder.get("id").asText()).resolve(file.get("name").asText());
                azurite.putBlob(docs, container, file.get("name").asText(), Files.readAllBytes(source),
                        Files.probeContentType(source) == null ? "application/octet-stream" : Files.probeContentType(source));
            }
        }
        for (ObjectNode m : store.rows("Manufacturers")) {
            for (JsonNode b : m.path("brands")) {
                for (JsonNode sb : b.path("subBrands")) {
                    for (JsonNode p : sb.path("products")) {
                        String photo = p.path("photoName").asText("");
                        if (!photo.isEmpty()) {
                            picture(settings.get("productPhotosAccount").asText(),
                                    settings.get("productPhotosContainer").asText(), photo);
                        }
                    }
                }
            }
        }
        for (ObjectNode q : store.rows("QuestItems")) {
            if (!Store.text(q, "ProductPhotoName").isEmpty()) {
                picture(settings.get("productPhotosAccount").asText(), settings.get("productPhotosContainer").asText(),
                        Store.text(q, "ProductPhotoName"));
            }
        }
        for (ObjectNode pa : store.rows("PersonalAssignments")) {
            ObjectNode author = store.find("Users", "subjectId", Store.text(pa, "subjectId"));
            String schema = author == null ? "" : Store.text(author, "schemaName") + "/";
            for (String list : new String[]{"createFiles", "execFiles"}) {
                for (JsonNode f : pa.path(list)) {
                    picture(settings.get("assignmentAccount").asText(), "persassign-photos", schema + f.asText());
                }
            }
        }
        for (ObjectNode last : store.rows("LastAnswers")) {
            for (JsonNode f : last.path("photos")) {
                picture(settings.get("documentsAccount").asText(), "photos", f.asText());
            }
        }
    }

    private void picture(String account, String container, String name) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        boolean png = name.toLowerCase().endsWith(".png");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, png ? "png" : "jpg", out);
        azurite.putBlob(account, container, name, out.toByteArray(), png ? "image/png" : "image/jpeg");
    }
}
