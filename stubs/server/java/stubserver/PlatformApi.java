// Server replacement (test support, not part of the app): the platform services around the detection SDK - the
// shell's access-token refresh (a plain sign-in stand-in), analytics collection, the app upgrade check, React Native
// bundle publishing, the panoramic (VR) task service and its feedback.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

final class PlatformApi extends Api {

    PlatformApi(StubServer server) {
        super(server);
    }

    @Override
    void register() {
        server.route("api.example", "/api/auth/v2/refresh-access-token", this::accessToken);
        for (String host : new String[]{"datacenter-report.example", "datacenter-report-test.example"}) {
            server.route(host, "/appzip/report", r -> analytics(r, true));
            server.route(host, "/app/report", r -> analytics(r, false));
        }
        server.route("uniapi.example", "/home/BuryingPointOfWebapiCompatibility", this::userActions);
        server.route("*", "/api/v1/app/piebridge/version", this::upgrade);
        server.route("*", "/app/piebridge/version", this::upgrade);
        server.routePrefix("*", "/download/app/", this::release);
        server.route("rn-bundle.example", "/api/bundle/check", this::bundleCheck);
        server.route("rn-bundle.example", "/api/bundle/latest", this::bundleLatest);
        server.route("rn-bundle.example", "/api/bundle/history", this::bundleHistory);
        server.routePrefix("rn-bundle.example", "/bundles/", this::bundleFile);
        for (String host : new String[]{"vr.example", "vr.prepub.example", "vr.stable.example"}) {
            server.route(host, "/imageVR/newVrTask.json", this::vrTask);
            server.route(host, "/imageVR/reverseQueryByTaskId", this::vrResult);
        }
        server.route("traffic.example", "/api/trackApi/commonAdd.json", this::vrFeedback);
    }

    // ---------------------------------------------------------------- sign-in stand-in

    /**
     * An access token for a well-formed request (device serial named). A new detection (no car id) and a copy ("c_" car
     * id) get a new car id.
     */
    private Object accessToken(Req r) {
        String device = r.param("deviceId");
        String car = r.param("carId");
        if (device.isEmpty()) {
            return Json.o("code", "400", "msg", "缺少设备编号", "data", null);
        }
        if (car.isEmpty() || car.startsWith("c_")) {
            car = store.nextCode("CAR");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        store.table("accessTokens").add(token, Json.o("deviceId", device, "carId", car, "time", Store.now()));
        return Json.o("code", "200", "msg", "成功", "data", Json.o("access_token", token, "carId", car));
    }

    // ---------------------------------------------------------------- analytics

    /** A batch of events: a CSV (\u0001 between fields, \u0002 after each row, header row first), zipped or not. */
    private Object analytics(Req r, boolean zipped) throws IOException {
        Req.Part file = r.part("file");
        if (file == null || file.data.length == 0) {
            return Json.o("code", "400", "msg", "没有数据", "success", false);
        }
        byte[] csv = file.data;
        if (zipped) {
            try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(file.data))) {
                ZipEntry e = zin.getNextEntry();
                if (e == null) {
                    return Json.o("code", "400", "msg", "压缩包为空", "success", false);
                }
                csv = zin.readAllBytes();
            }
        }
        String[] rows = new String(csv, StandardCharsets.UTF_8).split("\u0002");
        if (rows.length < 2) {
            return Json.o("code", "400", "msg", "没有事件", "success", false);
        }
        String[] header = rows[0].split("\u0001", -1);
        JsonArray events = store.list("analytics");
        int n = 0;
        for (int i = 1; i < rows.length; i++) {
            if (rows[i].trim().isEmpty()) {
                continue;
            }
            String[] values = rows[i].split("\u0001", -1);
            JsonObject ev = Json.o("requestId", r.param("requestId"), "projectId", r.param("projectId"),
                    "appName", r.param("appName"), "udid", r.param("udid"), "received", Store.now());
            for (int k = 0; k < header.length && k < values.length; k++) {
                ev.addProperty(header[k].trim(), values[k]);
            }
            events.add(ev);
            n++;
        }
        return Json.o("code", "200", "msg", "接收" + n + "条", "success", true, "data", n);
    }

    private Object userActions(Req r) {
        JsonElement list = Json.parseLoose(Json.el(r.param("param")));
        if (list == null || !list.isJsonArray()) {
            return Json.o("ResultCode", 1, "StateDescription", "参数格式错误");
        }
        for (JsonElement e : list.getAsJsonArray()) {
            store.list("userActions").add(e);
        }
        return Json.o("ResultCode", 0, "StateDescription", "成功");
    }

    // ---------------------------------------------------------------- upgrade

    /** Compares dotted versions ("1.10" > "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** The newest release of the app above the caller's version; upgradeType 0 when it is current. */
    private Object upgrade(Req r) throws IOException {
        String app = r.param("appCode");
        String sub = r.param("subType");
        String version = r.param("version");
        if (app.isEmpty() || version.isEmpty()) {
            return Json.o("success", false, "message", "缺少appCode或version");
        }
        JsonObject newest = null;
        for (JsonElement e : cat.arr("appReleases")) {
            JsonObject rel = e.getAsJsonObject();
            if (!app.equals(Json.s(rel, "appCode")) || !(Json.s(rel, "subType").isEmpty() || sub.equals(Json.s(rel, "subType")))) {
                continue;
            }
            if (compareVersions(Json.s(rel, "version"), version) > 0
                    && (newest == null || compareVersions(Json.s(rel, "version"), Json.s(newest, "version")) > 0)) {
                newest = rel;
            }
        }
        if (newest == null) {
            return Json.o("success", true, "message", "已是最新版本", "data", Json.o("upgradeType", 0, "version", version,
                    "title", "", "description", "", "downloadUrl", "", "md5", "", "size", 0));
        }
        byte[] pkg = Pictures.zip(Json.obj(newest, "files"));
        String url = "https://" + (r.host.isEmpty() ? "upgrade.example" : r.host) + "/download/app/" + app + "-" + Json.s(newest, "version") + ".apk";
        return Json.o("success", true, "message", "有新版本", "data", Json.o("upgradeType", Json.i(newest, "upgradeType", 1),
                "version", Json.s(newest, "version"), "title", Json.s(newest, "title"), "description", Json.s(newest, "description"),
                "downloadUrl", url, "md5", Store.md5(pkg), "size", pkg.length));
    }

    private Object release(Req r) throws IOException {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".apk", "");
        int dash = name.lastIndexOf('-');
        for (JsonElement e : cat.arr("appReleases")) {
            JsonObject rel = e.getAsJsonObject();
            if (dash > 0 && name.substring(0, dash).equals(Json.s(rel, "appCode")) && name.substring(dash + 1).equals(Json.s(rel, "version"))) {
                return new StubServer.Resp(200, "application/vnd.android.package-archive",
                        Pictures.zip(Json.obj(rel, "files")));
            }
        }
        return StubServer.Resp.text(404, "text/plain", "no such release");
    }

    // ---------------------------------------------------------------- React Native bundles

    private List<JsonObject> bundles(String name, String branch) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : cat.arr("rnBundles")) {
            JsonObject b = e.getAsJsonObject();
            if (name.equals(Json.s(b, "name")) && (branch == null || branch.equals(Json.s(b, "branch")))) {
                out.add(b);
            }
        }
        out.sort((a, b) -> compareVersions(Json.s(b, "version"), Json.s(a, "version")));
        return out;
    }

    private JsonObject bundleItem(JsonObject b) {
        String base = "https://rn-bundle.example/bundles/" + Json.s(b, "name") + "/" + Json.s(b, "version") + "/";
        return Json.o("name", Json.s(b, "name"), "repository", base + "index.android.jsbundle",
                "miniRepository", Json.s(b, "minCode").isEmpty() ? "" : base + "index.android.smallest.jsbundle",
                "branch", Json.s(b, "branch"), "version", Json.s(b, "version"), "hosts", Json.s(b, "hosts"),
                "createdAt", Json.s(b, "createdAt"), "state", Json.s(b, "state"));
    }

    /** {env, dependencies: {name: version | {version, branch}}}: the bundles with a newer published version. */
    private Object bundleCheck(Req r) {
        JsonObject deps = Json.obj(r.obj(), "dependencies");
        if (deps == null) {
            return Json.o("success", false, "debug", false, "data", "缺少dependencies");
        }
        JsonArray items = new JsonArray();
        for (Map.Entry<String, JsonElement> d : deps.entrySet()) {
            String version;
            String branch = "master";
            if (d.getValue().isJsonObject()) {
                version = Json.s(d.getValue().getAsJsonObject(), "version");
                branch = Json.s(d.getValue().getAsJsonObject(), "branch");
            } else {
                version = d.getValue().getAsString();
            }
            List<JsonObject> published = bundles(d.getKey(), branch);
            if (!published.isEmpty() && compareVersions(Json.s(published.get(0), "version"), version) > 0) {
                items.add(bundleItem(published.get(0)));
            }
        }
        return Json.o("success", true, "data", Json.o("items", items));
    }

    private Object bundleLatest(Req r) {
        JsonObject deps = Json.obj(r.obj(), "dependencies");
        JsonArray items = new JsonArray();
        if (deps != null) {
            for (Map.Entry<String, JsonElement> d : deps.entrySet()) {
                List<JsonObject> published = bundles(d.getKey(), null);
                if (!published.isEmpty()) {
                    items.add(Json.o("name", d.getKey(), "version", Json.s(published.get(0), "version"),
                            "createdAt", Json.s(published.get(0), "createdAt")));
                }
            }
        }
        return Json.o("success", true, "data", Json.o("items", items));
    }

    private Object bundleHistory(Req r) {
        JsonArray items = new JsonArray();
        for (JsonObject b : bundles(r.param("name"), null)) {
            items.add(bundleItem(b));
        }
        return Json.o("success", true, "data", Json.o("items", items));
    }

    private Object bundleFile(Req r) {
        String[] p = r.path.split("/");
        if (p.length >= 5) {
            for (JsonObject b : bundles(p[2], null)) {
                if (Json.s(b, "version").equals(p[3])) {
                    String code = p[4].contains("smallest") ? Json.s(b, "minCode") : Json.s(b, "code");
                    return StubServer.Resp.text(200, "application/javascript", code);
                }
            }
        }
        return StubServer.Resp.text(404, "text/plain", "no such bundle");
    }

    // ---------------------------------------------------------------- panoramic (VR) tasks

    /** A VR task over an uploaded archive of frames; its result is the frames re-packed in order. */
    private Object vrTask(Req r) throws IOException {
        String url = r.param("fileUrl");
        JsonObject obj = MediaApi.objectFor(store, url);
        if (obj == null) {
            return Json.o("success", false, "data", null, "message", "文件不存在");
        }
        byte[] frames = Files.readAllBytes(store.objectFile(Json.s(obj, "key")).toPath());
        TreeMap<String, byte[]> images = new TreeMap<>();
        try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(frames))) {
            ZipEntry e;
            while ((e = zin.getNextEntry()) != null) {
                String n = e.getName().toLowerCase(Locale.ROOT);
                if (!e.isDirectory() && (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png"))) {
                    images.put(e.getName(), zin.readAllBytes());
                }
            }
        }
        if (images.isEmpty()) {
            return Json.o("success", false, "data", null, "message", "没有可用的图像帧");
        }
        String taskId = store.nextCode("VR");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            int i = 0;
            for (Map.Entry<String, byte[]> e : images.entrySet()) {
                String ext = e.getKey().substring(e.getKey().lastIndexOf('.'));
                zip.putNextEntry(new ZipEntry(String.format(Locale.ROOT, "%03d%s", i++, ext)));
                zip.write(e.getValue());
                zip.closeEntry();
            }
        }
        JsonObject rec = store.putObject("img.example/vr/" + taskId + ".zip", out.toByteArray(), "application/zip", taskId + ".zip");
        store.table("vrTasks").add(taskId, Json.o("fileUrl", url, "appName", r.param("appName"), "bizAttrs", r.param("bizAttrs"),
                "result", objectUrl(Json.s(rec, "key")), "frames", images.size(), "time", Store.now()));
        return Json.o("success", true, "data", taskId);
    }

    private Object vrResult(Req r) {
        JsonObject task = Json.obj(store.table("vrTasks"), r.param("taskId"));
        if (task == null) {
            return Json.o("success", false, "data", null, "message", "任务不存在");
        }
        return Json.o("success", true, "data", Json.s(task, "result"));
    }

    private Object vrFeedback(Req r) {
        JsonObject task = Json.obj(store.table("vrTasks"), r.param("taskId"));
        if (task == null) {
            return Json.o("success", false, "message", "任务不存在");
        }
        task.add("feedback", Json.o("usertag", r.param("usertag"), "isGood", r.param("isGood"), "typeId", r.param("typeId"),
                "platform", r.param("platform"), "time", Store.now()));
        return Json.o("success", true, "message", "成功");
    }
}
