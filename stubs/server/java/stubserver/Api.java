// Server replacement (test support, not part of the app): what the handler groups share - the store, the
// catalogue, answer envelopes and the caller's identity.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.function.Predicate;

abstract class Api {

    final StubServer server;
    final Store store;
    final Catalogue cat;

    Api(StubServer server) {
        this.server = server;
        this.store = server.store;
        this.cat = server.catalogue;
    }

    abstract void register();

    /**
     * The usual envelope. code keeps its JSON type (the app compares "200", "1" and "0" as strings and 0 / 1 as
     * numbers, per endpoint); the text goes out as both msg and message, which the beans read under either name.
     */
    static JsonObject ok(Object code, Object data) {
        return Json.o("code", code, "msg", "成功", "message", "成功", "success", true, "data", data);
    }

    static JsonObject fail(Object code, String text) {
        return Json.o("code", code, "msg", text, "message", text, "success", false, "ErrorMessage", text, "data", null);
    }

    /** The caller's member code: from the request fields, else the businessid header. */
    static String member(Req r) {
        for (String k : new String[]{"memberCode", "shopMemberCode", "thirdMemberCode", "userMemberCode"}) {
            String v = r.param(k);
            if (!v.isEmpty()) {
                return v;
            }
        }
        String h = r.header("businessid");
        return h == null ? "" : h;
    }

    /** The report a request names (reportCode, or one of the older names), or null. */
    JsonObject reportOf(Req r) {
        for (String k : new String[]{"reportCode", "reportNo", "tradeCode", "evaluationNo", "detectionNo"}) {
            String v = r.param(k);
            if (!v.isEmpty()) {
                JsonObject rep = store.report(v);
                if (rep == null) {
                    rep = byEvaluationNo(v);
                }
                if (rep != null) {
                    return rep;
                }
            }
        }
        return null;
    }

    JsonObject byEvaluationNo(String evaluationNo) {
        for (java.util.Map.Entry<String, JsonElement> e : store.table("reports").entrySet()) {
            JsonObject rep = e.getValue().getAsJsonObject();
            if (evaluationNo.equals(Json.s(rep, "evaluationNo"))) {
                return rep;
            }
        }
        return null;
    }

    /** A model from the catalogue with its series and brand: {brand, series, model}, or null. */
    JsonObject[] model(String modelId) {
        return model(m -> Json.s(m, "modelId").equals(modelId));
    }

    /** The first catalogue model that passes the test, as {brand, series, model}, or null. */
    JsonObject[] model(Predicate<JsonObject> test) {
        for (JsonElement b : cat.arr("brands")) {
            for (JsonElement s : Json.arr(b.getAsJsonObject(), "series")) {
                for (JsonElement m : Json.arr(s.getAsJsonObject(), "models")) {
                    if (test.test(m.getAsJsonObject())) {
                        return new JsonObject[]{b.getAsJsonObject(), s.getAsJsonObject(), m.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
    }

    JsonObject[] series(String seriesId) {
        for (JsonElement b : cat.arr("brands")) {
            for (JsonElement s : Json.arr(b.getAsJsonObject(), "series")) {
                if (Json.s(s.getAsJsonObject(), "seriesId").equals(seriesId)) {
                    return new JsonObject[]{b.getAsJsonObject(), s.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    JsonObject brand(String brandId) {
        return Json.find(cat.arr("brands"), "brandId", brandId);
    }

    /** A province, city or district of the catalogue by code (any level), or null. */
    JsonObject area(String code) {
        return findArea(cat.arr("areas"), code);
    }

    private static JsonObject findArea(JsonArray list, String code) {
        for (JsonElement e : list) {
            JsonObject a = e.getAsJsonObject();
            if (Json.s(a, "code").equals(code) || Json.s(a, "name").equals(code)) {
                return a;
            }
            JsonObject inner = findArea(Json.arr(a, "children"), code);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The province that holds a city code. */
    JsonObject provinceOf(String cityCode) {
        for (JsonElement e : cat.arr("areas")) {
            JsonObject p = e.getAsJsonObject();
            if (Json.find(Json.arr(p, "children"), "code", cityCode) != null) {
                return p;
            }
        }
        return null;
    }

    /** A catalogue condition label as the report's label list carries it. */
    static JsonObject label(String reportCode, JsonObject l, int checked) {
        return Json.o("reportCode", reportCode, "labelID", Json.s(l, "labelID"), "labelTypeName", Json.s(l, "labelTypeName"),
                "labelName", Json.s(l, "labelName"), "labelOrder", Json.i(l, "labelOrder", 0), "checked", checked);
    }

    /** A photo slot's address: its full path, else its path. */
    static String photoPath(JsonObject img) {
        String full = Json.s(img, "fullPhotoPath");
        return full.isEmpty() ? Json.s(img, "photoPath") : full;
    }

    /** The URL under which a stored object is served (keys begin with the host that serves them). */
    static String objectUrl(String key) {
        return "https://" + key;
    }

    static boolean contains(String hay, String needle) {
        return hay != null && hay.toLowerCase(Locale.ROOT).contains(needle.toLowerCase(Locale.ROOT));
    }

    static JsonArray page(JsonArray all, int pageNumber, int pageSize) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (pageNumber - 1) * pageSize);
        for (int i = from; i < all.size() && i < from + pageSize; i++) {
            out.add(all.get(i));
        }
        return out;
    }
}
