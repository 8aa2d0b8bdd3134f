/*
 * Stand-in for the app's backend (not part of the app): runs Azurite, the Azure Storage emulator
 * from npm, with the storage accounts the app uses, each with a fresh key. It signs account SAS
 * tokens with those keys (the Azure SAS scheme, HMAC-SHA256) for the server to hand out, creates
 * the containers and the queue, and talks to Azurite over plain REST calls signed with such a
 * token.
 */
package renbevio.stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class Azurite {

    static final String SAS_VERSION = "2019-12-12";
    private static final DateTimeFormatter SAS_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");

    private final Map<String, byte[]> keys = new LinkedHashMap<>();
    private final SSLContext client;
    private Process process;

    /** Makes a fresh random key for each account. */
    public Azurite(List<String> accounts, SSLContext client) {
        SecureRandom random = new SecureRandom();
        for (String account : accounts) {
            byte[] key = new byte[64];
            random.nextBytes(key);
            keys.put(account, key);
        }
        this.client = client;
    }

    /** The AZURITE_ACCOUNTS value: account:base64key pairs joined by ';'. */
    String accountsVariable() {
        List<String> parts = new ArrayList<>();
        keys.forEach((name, key) -> parts.add(name + ":" + Base64.getEncoder().encodeToString(key)));
        return String.join(";", parts);
    }

    /**
     * Starts node with the installed azurite package (blob, queue and table on their own
     * addresses, port 443, with the stand-in's certificate) and waits until blob and queue accept
     * connections.
     */
    public void start(Path prefix, Path certDir, Path location) throws IOException, InterruptedException {
        Path script = prefix.resolve("node_modules/azurite/dist/src/azurite.js");
        if (!Files.exists(script)) {
            throw new IllegalStateException("Azurite is not installed: run npm install --prefix " + prefix
                    + " azurite@3.37.0");
        }
        deleteTree(location);
        Files.createDirectories(location);
        ProcessBuilder pb = new ProcessBuilder("node", script.toString(),
                "--blobHost", Setup.BLOB_IP, "--blobPort", "443",
                "--queueHost", Setup.QUEUE_IP, "--queuePort", "443",
                "--tableHost", Setup.TABLE_IP, "--tablePort", "443",
                "--cert", certDir.resolve("cert.pem").toString(), "--key", certDir.resolve("key.pem").toString(),
                "--location", location.toString(), "--skipApiVersionCheck", "--loose", "--silent",
                "--disableTelemetry");
        pb.environment().put("AZURITE_ACCOUNTS", accountsVariable());
        pb.redirectErrorStream(true).redirectOutput(location.resolveSibling("azurite.log").toFile());
        process = pb.start();
        long deadline = System.currentTimeMillis() + 60_000;
        while (!(listening(Setup.BLOB_IP) && listening(Setup.QUEUE_IP))) {
            if (!process.isAlive()) {
                throw new IOException("Azurite exited: " + new String(Files.readAllBytes(
                        location.resolveSibling("azurite.log")), StandardCharsets.UTF_8));
            }
            if (System.currentTimeMillis() > deadline) {
                throw new IOException("Azurite did not start within 60 s");
            }
            Thread.sleep(200);
        }
    }

    public void stop() {
        if (process != null) {
            process.destroy();
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            process = null;
        }
    }

    private static boolean listening(String ip) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(ip, 443), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    boolean knows(String account) {
        return keys.containsKey(account);
    }

    /**
     * An account SAS for blob and queue (ss=bq) on service, container and object level, signed
     * with the account key: HMAC-SHA256 over account, permissions, services, resource types,
     * start, expiry, IP, protocol and version, each followed by a newline.
     */
    public String accountSas(String account, ZonedDateTime expiry) {
        byte[] key = keys.get(account);
        if (key == null) {
            throw new IllegalArgumentException("Unknown storage account " + account);
        }
        String sp = "rwdlacup";
        String ss = "bq";
        String srt = "sco";
        String se = expiry.withZoneSameInstant(ZoneOffset.UTC).format(SAS_TIME);
        String spr = "https";
        String toSign = account + "\n" + sp + "\n" + ss + "\n" + srt + "\n" + "\n" + se + "\n" + "\n" + spr + "\n"
                + SAS_VERSION + "\n";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            String sig = Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)));
            return "sv=" + SAS_VERSION + "&ss=" + ss + "&srt=" + srt + "&sp=" + sp + "&se=" + enc(se)
                    + "&spr=" + spr + "&sig=" + enc(sig);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates a container; publicRead lets plain GETs without a token read its blobs. */
    public void createContainer(String account, String container, boolean publicRead) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        if (publicRead) {
            headers.put("x-ms-blob-public-access", "blob");
        }
        int code = call("PUT", blobUrl(account, container, null, "restype=container"), headers, new byte[0], null);
        if (code != 201 && code != 409) {
            throw new IOException("Create container " + account + "/" + container + ": HTTP " + code);
        }
    }

    public void createQueue(String account, String queue) throws IOException {
        int code = call("PUT", queueUrl(account, queue, null), Map.of(), new byte[0], null);
        if (code != 201 && code != 204) {
            throw new IOException("Create queue " + account + "/" + queue + ": HTTP " + code);
        }
    }

    public void putBlob(String account, String container, String blob, byte[] data, String contentType)
            throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("x-ms-blob-type", "BlockBlob");
        headers.put("Content-Type", contentType);
        int code = call("PUT", blobUrl(account, container, blob, null), headers, data, null);
        if (code != 201) {
            throw new IOException("Put blob " + container + "/" + blob + ": HTTP " + code);
        }
    }

    /** The blob's bytes, or null when it does not exist. */
    public byte[] getBlob(String account, String container, String blob) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int code = call("GET", blobUrl(account, container, blob, null), Map.of(), null, out);
        if (code == 404) {
            return null;
        }
        if (code != 200) {
            throw new IOException("Get blob " + container + "/" + blob + ": HTTP " + code);
        }
        return out.toByteArray();
    }

    /** Takes every waiting message off the queue (read, then deleted) and returns their texts. */
    public List<String> drainQueue(String account, String queue) throws IOException {
        List<String> texts = new ArrayList<>();
        while (true) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int code = call("GET", queueUrl(account, queue, "/messages") + "&numofmessages=32&visibilitytimeout=30",
                    Map.of(), null, out);
            if (code != 200) {
                throw new IOException("Get messages " + queue + ": HTTP " + code);
            }
            NodeList list;
            try {
                list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new java.io.ByteArrayInputStream(out.toByteArray()))
                        .getElementsByTagName("QueueMessage");
            } catch (Exception e) {
                throw new IOException(e);
            }
            if (list.getLength() == 0) {
                return texts;
            }
            for (int i = 0; i < list.getLength(); i++) {
                Element m = (Element) list.item(i);
                texts.add(text(m, "MessageText"));
                call("DELETE", queueUrl(account, queue, "/messages/" + text(m, "MessageId")) + "&popreceipt="
                        + enc(text(m, "PopReceipt")), Map.of(), null, null);
            }
        }
    }

    private static String text(Element e, String tag) {
        return e.getElementsByTagName(tag).item(0).getTextContent();
    }

    /** Path-style URL on Azurite's blob address, so the call needs neither DNS nor the hosts file. */
    private String blobUrl(String account, String container, String blob, String query) {
        String path = "/" + account + "/" + container + (blob == null ? "" : "/" + encPath(blob));
        return "https://" + Setup.BLOB_IP + path + "?" + (query == null ? "" : query + "&")
                + accountSas(account, ZonedDateTime.now().plusHours(1));
    }

    private String queueUrl(String account, String queue, String suffix) {
        return "https://" + Setup.QUEUE_IP + "/" + account + "/" + queue + (suffix == null ? "" : suffix) + "?"
                + accountSas(account, ZonedDateTime.now().plusHours(1));
    }

    private int call(String method, String url, Map<String, String> headers, byte[] body, OutputStream out)
            throws IOException {
        HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
        c.setSSLSocketFactory(client.getSocketFactory());
        c.setRequestMethod(method);
        c.setRequestProperty("x-ms-version", SAS_VERSION);
        headers.forEach(c::setRequestProperty);
        if (body != null) {
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(body.length);
            try (OutputStream os = c.getOutputStream()) {
                os.write(body);
            }
        }
        int code = c.getResponseCode();
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        if (in != null) {
            try (in) {
                byte[] bytes = in.readAllBytes();
                if (out != null && code < 400) {
                    out.write(bytes);
                }
            }
        }
        c.disconnect();
        return code;
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String encPath(String path) {
        StringBuilder sb = new StringBuilder();
        for (String part : path.split("/", -1)) {
            if (sb.length() > 0) {
                sb.append('/');
            }
            sb.append(enc(part).replace("+", "%20"));
        }
        return sb.toString();
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            s.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }

    static Path defaultPrefix() {
        return Paths.get(System.getProperty("azurite.prefix", "target/azurite"));
    }
}
