/*
 * Stand-in for the app's backend (not part of the app): the server's own store. One list of JSON
 * rows per table, seeded from data/tables/<Table>.json (a row holding "_comment" is skipped),
 * filtered by request keys and updated by uploads. Keys starting with '_' are the server's own (filters, links) and never sent out.
 * Strings in the seed files may hold ${date:N} (today + N days, yyyy-MM-dd), ${now:M} (UTC now +
 * M minutes, yyyy-MM-ddTHH:mm:ss), ${year:N} and ${month:N} (of the month N months back), so the
 * day's route and dated items stay current.
 */
package renbevio.stubs.server;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

public final class Store {

    static final ObjectMapper JSON = new ObjectMapper();
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern TOKEN = Pattern.compile("\\$\\{(date|now|year|month):?([-+]?\\d*)}");

    private final Map<String, List<ObjectNode>> tables = new HashMap<>();
    private final Path tablesDir;

    public Store(Path tablesDir) throws IOException {
        this.tablesDir = tablesDir;
        reload();
    }

    /** Drops every row and seeds the tables again from the data files. */
    public synchronized void reload() throws IOException {
        tables.clear();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(tablesDir, "*.json")) {
            for (Path file : files) {
                String name = file.getFileName().toString().replaceFirst("\\.json$", "");
                List<ObjectNode> rows = new ArrayList<>();
                for (JsonNode row : JSON.readTree(file.toFile())) {
                    if (!row.has("_comment")) {
                        rows.add((ObjectNode) resolve(row));
                    }
                }
                tables.put(name, rows);
            }
        }
    }

    /** Replaces the date tokens in every string of the tree. */
    static JsonNode resolve(JsonNode node) {
        if (node.isTextual()) {
            return new TextNode(resolve(node.asText()));
        }
        if (node.isObject()) {
            Iterator<Map.Entry<String, JsonNode>> it = node.fields();
            while (it.hasNext()) {
                Map.Entry<String, JsonNode> e = it.next();
                e.setValue(resolve(e.getValue()));
            }
        } else if (node.isArray()) {
            for (int i = 0; i < node.size(); i++) {
                ((ArrayNode) node).set(i, resolve(node.get(i)));
            }
        }
        return node;
    }

    static String resolve(String s) {
        Matcher m = TOKEN.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            int n = m.group(2).isEmpty() ? 0 : Integer.parseInt(m.group(2).replace("+", ""));
            String value;
            switch (m.group(1)) {
                case "date":
                    value = LocalDate.now().plusDays(n).toString();
                    break;
                case "now":
                    value = LocalDateTime.now(ZoneOffset.UTC).plusMinutes(n).format(DATE_TIME);
                    break;
                case "year":
                    value = String.valueOf(LocalDate.now().minusMonths(n).getYear());
                    break;
                default:
                    value = String.valueOf(LocalDate.now().minusMonths(n).getMonthValue());
                    break;
            }
            m.appendReplacement(sb, value);
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Copies of the table's rows, in store order. */
    public synchronized List<ObjectNode> rows(String table) {
        List<ObjectNode> copy = new ArrayList<>();
        for (ObjectNode row : tables.getOrDefault(table, List.of())) {
            copy.add(row.deepCopy());
        }
        return copy;
    }

    /** The first row whose field equals value, or null. */
    public synchronized ObjectNode find(String table, String field, String value) {
        for (ObjectNode row : tables.getOrDefault(table, List.of())) {
            if (value != null && value.equalsIgnoreCase(text(row, field))) {
                return row.deepCopy();
            }
        }
        return null;
    }

    /**
     * Inserts the row, or merges it into the row with the same key (all key fields equal, case
     * ignored). A row without its key is added as it is.
     */
    public synchronized void upsert(String table, ObjectNode row, String... keyFields) {
        List<ObjectNode> rows = tables.computeIfAbsent(table, t -> new ArrayList<>());
        if (keyFields.length > 0 && !text(row, keyFields[0]).isEmpty()) {
            for (ObjectNode old : rows) {
                boolean same = true;
                for (String k : keyFields) {
                    same &= text(old, k).equalsIgnoreCase(text(row, k));
                }
                if (same) {
                    old.setAll(row);
                    return;
                }
            }
        }
        rows.add(row.deepCopy());
    }

    /**
     * Rows of the table that pass every filter. A filter maps a request key to a row field: a
     * request array keeps rows whose field (or any element of an array field) is in it; a scalar
     * keeps rows whose field equals it. The field may start with '>=' or '<=' (compare as text),
     * or '?' (an empty field passes too). Request keys that are absent or null filter nothing.
     */
    public List<ObjectNode> select(String table, JsonNode request, Map<String, String> filters) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode row : rows(table)) {
            if (matches(row, request, filters)) {
                out.add(row);
            }
        }
        return out;
    }

    static boolean matches(ObjectNode row, JsonNode request, Map<String, String> filters) {
        if (filters == null || request == null || !request.isObject()) {
            return true;
        }
        for (Map.Entry<String, String> f : filters.entrySet()) {
            JsonNode wanted = request.get(f.getKey());
            if (wanted == null || wanted.isNull()) {
                continue;
            }
            String field = f.getValue();
            if (field.startsWith(">=") || field.startsWith("<=")) {
                int cmp = dateTime(text(row, field.substring(2))).compareTo(dateTime(wanted.asText()));
                if (field.startsWith(">=") ? cmp < 0 : cmp > 0) {
                    return false;
                }
                continue;
            }
            boolean emptyPasses = field.startsWith("?");
            if (emptyPasses) {
                field = field.substring(1);
            }
            Set<String> have = values(row.get(field));
            if (emptyPasses && (have.isEmpty() || have.contains(""))) {
                continue;
            }
            Set<String> want = values(wanted);
            have.retainAll(want);
            if (have.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** The node's values as lower-case text: each element of an array, or the one scalar. */
    static Set<String> values(JsonNode node) {
        Set<String> set = new HashSet<>();
        if (node == null || node.isNull()) {
            return set;
        }
        if (node.isArray()) {
            for (JsonNode n : node) {
                set.add(n.asText().toLowerCase());
            }
        } else {
            set.add(node.asText().toLowerCase());
        }
        return set;
    }

    /**
     * A date-time in the one form yyyy-MM-ddTHH:mm:ss, so that text order is time order: the app
     * sends some with a space instead of 'T', some with milliseconds and 'Z'. Other text is kept.
     */
    static String dateTime(String s) {
        if (s.matches("\\d{4}-\\d{2}-\\d{2}[ T]\\d{2}:\\d{2}:\\d{2}.*")) {
            return s.substring(0, 10) + "T" + s.substring(11, 19);
        }
        return s;
    }

    static String text(JsonNode row, String field) {
        JsonNode n = row == null ? null : row.get(field);
        return n == null || n.isNull() ? "" : n.asText();
    }

    /** The row without the server's own '_' keys, as sent to the app. */
    static ObjectNode visible(ObjectNode row) {
        ObjectNode copy = row.deepCopy();
        copy.remove(hiddenKeys(copy));
        for (Iterator<JsonNode> it = copy.elements(); it.hasNext(); ) {
            JsonNode child = it.next();
            if (child.isArray()) {
                for (JsonNode el : child) {
                    if (el.isObject()) {
                        ((ObjectNode) el).remove(hiddenKeys((ObjectNode) el));
                    }
                }
            }
        }
        return copy;
    }

    private static List<String> hiddenKeys(ObjectNode row) {
        List<String> hidden = new ArrayList<>();
        row.fieldNames().forEachRemaining(k -> {
            if (k.startsWith("_")) {
                hidden.add(k);
            }
        });
        return hidden;
    }
}
