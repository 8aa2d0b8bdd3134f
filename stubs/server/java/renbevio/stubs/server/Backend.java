/*
 * Stand-in for the app's backend (not part of the app): starts and stops the whole stand-in once
 * per JVM. Azurite with the app's storage accounts, containers, queue and seed files (documents,
 * product and assignment photos), then the JSON server. Tests reach it through BackendRule.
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

public final class Backend {

    private static Backend running;

    private final Store store;
    private final StubServer server;
    private final Azurite azurite;

    private Backend(Store store, StubServer server, Azurite azurite) {
        this.store = store;
        this.server = server;
        this.azurite = azurite;
    }

    /** Starts the stand-ins unless they run already; they stop when the JVM exits. */
    public static synchronized Backend start() throws Exception {
        if (running != null) {
            return running;
        }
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
        Azurite azurite = null;
        if (!"false".equals(System.getProperty("stubs.azurite"))) {
            azurite = new Azurite(Setup.ACCOUNTS, tls);
            azurite.start(Azurite.defaultPrefix().toAbsolutePath(), dir.toAbsolutePath(),
                    dir.toAbsolutePath().resolve("azurite-data"));
        }
        StubServer server = new StubServer(store, data, azurite);
        Backend backend = new Backend(store, server, azurite);
        try {
            if (azurite != null) {
                backend.seedStorage(data);
            }
            server.start(tls);
        } catch (Exception e) {
            backend.shutdown();
            throw e;
        }
        running = backend;
        Runtime.getRuntime().addShutdownHook(new Thread(Backend::stop));
        return backend;
    }

    /** Runs the stand-ins by hand until the process is stopped. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-in backend running; stop with Ctrl-C");
        Thread.currentThread().join();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.shutdown();
            running = null;
        }
    }

    private void shutdown() {
        server.stop();
        if (azurite != null) {
            azurite.stop();
        }
    }

    public Store store() {
        return store;
    }

    public StubServer server() {
        return server;
    }

    public Azurite azurite() {
        return azurite;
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
     * picture for each product photo, assignment photo and last-answer photo the tables name.
     */
    private void seedStorage(Path data) throws IOException {
        JsonNode settings = Store.JSON.readTree(data.resolve("server.json").toFile());
        for (JsonNode c : settings.get("containers")) {
            azurite.createContainer(c.get("account").asText(), c.get("name").asText(), c.get("public").asBoolean());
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
