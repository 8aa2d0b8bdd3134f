/*
 * Stand-in for the app's backend (not part of the app): writes what the test JVM needs before it
 * starts. The JVM hosts file that points every host the app and the stand-in's catalog name at its
 * own loopback address (the NTP hosts too), and one self-signed certificate (wildcard names for the Azure Storage
 * hosts) as PEM files for Azurite, a PKCS12 key store for the JSON server and a PKCS12 trust store
 * for the test JVM. Run it before the tests: java renbevio.stubs.server.Setup [dir].
 */
package renbevio.stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Setup {

    /** Password of both PKCS12 stores; they hold a throwaway certificate made at each setup. */
    public static final String STORE_PASSWORD = "changeit";

    /** The loopback /24 the stand-ins listen in (-Dstubs.net), so that two test JVMs on one machine don't collide. */
    public static final String NET = System.getProperty("stubs.net", "127.0.0");
    public static final String BLOB_IP = NET + ".2";
    public static final String QUEUE_IP = NET + ".3";
    public static final String TABLE_IP = NET + ".4";
    public static final String API_IP = NET + ".10";
    public static final String VENDOR_IP = NET + ".11";
    public static final String SYNC_IP = NET + ".12";
    /** The time servers the app asks (TimeServer, UDP 123). */
    public static final String TIME_IP = NET + ".13";

    public static final String API_HOST = "api.service.example";
    public static final String VENDOR_HOST = "api.vendor.example";
    /** Host of every URL the catalog (Sync/GetVer) hands out. */
    public static final String SYNC_HOST = "sync.service.example";

    /** Storage accounts Azurite serves: the three the app signs into, and the two it reads by plain URL. */
    public static final List<String> ACCOUNTS = Arrays.asList(
            "prodapp0sync", "appprodstorage", "prodapp0persassign", "app0product0prod", "prodapp0apk");

    private Setup() {
    }

    public static void main(String[] args) throws Exception {
        Path dir = Paths.get(args.length > 0 ? args[0] : System.getProperty("stubs.dir", "target/stubs"));
        write(dir);
        System.out.println("Stand-in setup written to " + dir.toAbsolutePath());
    }

    /** Writes the files unless they are all there already. */
    public static void ensure(Path dir) throws IOException, InterruptedException {
        for (String f : new String[]{"hosts", "cert.pem", "key.pem", "server.p12", "trust.p12"}) {
            if (!Files.exists(dir.resolve(f))) {
                write(dir);
                return;
            }
        }
    }

    public static void write(Path dir) throws IOException, InterruptedException {
        Files.createDirectories(dir);
        Files.write(dir.resolve("hosts"), hostsFile().getBytes(StandardCharsets.US_ASCII));
        for (String f : new String[]{"cert.pem", "key.pem", "server.p12", "trust.p12"}) {
            Files.deleteIfExists(dir.resolve(f));
        }
        run(dir, "openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-sha256", "-days", "30",
                "-keyout", "key.pem", "-out", "cert.pem", "-subj", "/CN=renbevio-stubs",
                "-addext", "subjectAltName=" + subjectAltNames());
        run(dir, "openssl", "pkcs12", "-export", "-in", "cert.pem", "-inkey", "key.pem", "-name", "server",
                "-out", "server.p12", "-passout", "pass:" + STORE_PASSWORD);
        run(dir, "keytool", "-importcert", "-noprompt", "-alias", "stubs", "-file", "cert.pem",
                "-keystore", "trust.p12", "-storetype", "PKCS12", "-storepass", STORE_PASSWORD);
    }

    /** Address to the host names on it, in the order the hosts file lists them. */
    public static Map<String, List<String>> hosts() {
        Map<String, List<String>> map = new LinkedHashMap<>();
        map.put("127.0.0.1", List.of("localhost"));
        List<String> blob = new ArrayList<>();
        List<String> queue = new ArrayList<>();
        for (String account : ACCOUNTS) {
            blob.add(account + ".blob.core.windows.net");
            blob.add(account + ".blob.example");
            queue.add(account + ".queue.core.windows.net");
        }
        map.put(BLOB_IP, blob);
        map.put(QUEUE_IP, queue);
        map.put(API_IP, List.of(API_HOST));
        map.put(VENDOR_IP, List.of(VENDOR_HOST));
        map.put(SYNC_IP, List.of(SYNC_HOST));
        map.put(TIME_IP, List.of("time.google.com", "time.apple.com"));
        return map;
    }

    static String hostsFile() {
        StringBuilder sb = new StringBuilder("# Stand-in backend: JVM hosts file (-Djdk.net.hosts.file)\n");
        for (Map.Entry<String, List<String>> e : hosts().entrySet()) {
            sb.append(e.getKey()).append(' ').append(String.join(" ", e.getValue())).append('\n');
        }
        return sb.toString();
    }

    private static String subjectAltNames() {
        List<String> names = new ArrayList<>(Arrays.asList("DNS:*.blob.core.windows.net",
                "DNS:*.queue.core.windows.net", "DNS:*.blob.example", "DNS:" + API_HOST, "DNS:" + VENDOR_HOST,
                "DNS:" + SYNC_HOST, "DNS:localhost"));
        for (String ip : hosts().keySet()) {
            names.add("IP:" + ip);
        }
        names.add("IP:" + TABLE_IP);
        return String.join(",", names);
    }

    private static void run(Path dir, String... command) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true)
                .redirectOutput(new File(dir.toFile(), "setup.log")).start();
        if (p.waitFor() != 0) {
            throw new IOException(command[0] + " failed: " + new String(
                    Files.readAllBytes(dir.resolve("setup.log")), StandardCharsets.UTF_8));
        }
    }
}
