// Server replacement (test support, not part of the app): everything the app saves - reports and their parts,
// uploaded files, sessions, valuation orders, analytics batches - kept in memory and mirrored under the folder
// given at start (state.json plus one file per stored object), so a restart on the same folder keeps it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class Store {

    private final File dir;
    private final File objectsDir;
    final JsonObject state;

    Store(File dir) throws IOException {
        this.dir = dir;
        this.objectsDir = new File(dir, "objects");
        if (!objectsDir.isDirectory() && !objectsDir.mkdirs()) {
            throw new IOException("cannot create " + objectsDir);
        }
        File file = new File(dir, "state.json");
        JsonObject loaded = null;
        if (file.isFile()) {
            JsonElement e = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            loaded = e.isJsonObject() ? e.getAsJsonObject() : null;
        }
        state = loaded != null ? loaded : new JsonObject();
    }

    /** A top-level table of the state (created when absent). */
    JsonObject table(String name) {
        return Json.child(state, name);
    }

    JsonArray list(String name) {
        JsonElement e = state.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            state.add(name, e);
        }
        return e.getAsJsonArray();
    }

    JsonObject report(String code) {
        return code == null || code.isEmpty() ? null : Json.obj(table("reports"), code);
    }

    /** A new report under a fresh code. */
    JsonObject newReport(String kind) {
        String code = nextCode("R");
        JsonObject r = Json.o("reportCode", code, "kind", kind, "status", "draft",
                "createTime", now(), "updateTime", now());
        table("reports").add(code, r);
        return r;
    }

    /** Codes such as R20240501000123: prefix, day, counter. */
    String nextCode(String prefix) {
        JsonObject counters = table("counters");
        int n = Json.i(counters, prefix, 0) + 1;
        counters.addProperty(prefix, n);
        return prefix + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%06d", n);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static void touch(JsonObject report) {
        report.addProperty("updateTime", now());
    }

    /** Stores bytes under key (a relative path) and returns its record. */
    JsonObject putObject(String key, byte[] data, String contentType, String originalName) throws IOException {
        key = key.replace('\\', '/').replaceAll("^/+", "").replaceAll("\\.\\.+", ".");
        File f = new File(objectsDir, key);
        File parent = f.getParentFile();
        if (!parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        Files.write(f.toPath(), data);
        JsonObject rec = Json.o("key", key, "size", data.length, "contentType", contentType == null ? guessType(key) : contentType,
                "name", originalName == null ? f.getName() : originalName, "md5", md5(data), "time", now());
        table("objects").add(key, rec);
        return rec;
    }

    JsonObject objectRecord(String key) {
        return Json.obj(table("objects"), key.replaceAll("^/+", ""));
    }

    File objectFile(String key) {
        return new File(objectsDir, key.replaceAll("^/+", ""));
    }

    synchronized void save() {
        try {
            File tmp = new File(dir, "state.json.tmp");
            Files.write(tmp.toPath(), Json.GSON.toJson(state).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), new File(dir, "state.json").toPath(), StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            System.err.println("stubserver: state not saved: " + e);
        }
    }

    static String md5(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(data)) {
                sb.append(String.format(Locale.ROOT, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String guessType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".zip")) return "application/zip";
        if (n.endsWith(".json")) return "application/json";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        if (n.endsWith(".txt") || n.endsWith(".csv")) return "text/plain; charset=utf-8";
        if (n.endsWith(".jsbundle") || n.endsWith(".js")) return "application/javascript";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }
}
