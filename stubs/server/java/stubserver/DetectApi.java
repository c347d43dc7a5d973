// Server replacement (test support, not part of the app): the detection API's catalogue look-ups (brands, areas,
// colours, car sources, people, shops and products, field configs) and the vehicle forms and reports: cloud and
// channel entry forms, report info, garage lists, copy / confirm / dispute, the SDK's report calls, the user's
// personal data. Paths are relative to /detect/cloud/ (the values of the R.string endpoint names).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class DetectApi extends Api {

    DetectApi(StubServer server) {
        super(server);
    }

    @Override
    void register() {
        // brands and models
        server.detect("brand/list", this::brandList);
        server.detect("brand/series", this::brandSeries);
        server.detect("brand/models", this::brandModels);
        server.detect("brand/search", this::brandSearch);
        server.detect("brand/modelByVin", this::modelByVin);
        server.detect("OpenPlatform/QueryAllBrand", this::oldAllBrands);
        server.detect("OpenPlatform/QuerySubBrandAndSeries", this::oldSeries);
        server.detect("OpenPlatform/QueryCarModels", this::oldModels);
        // areas
        server.detect("area/provinceCity", this::provinceCity);
        server.detect("areaApi/getFullArea", r -> Json.o("code", "200", "data", areasTree()));
        server.detect("Api/YscMisc/GetProvinceAndCity", this::currentCity);
        // dictionaries
        server.detect("dict/bodyColour", r -> ok("1", Json.copy(cat.arr("bodyColours"))));
        server.detect("detection/config", this::detectionConfig);
        server.detect("carSource/search", this::carSourceSearch);
        server.detect("carSource/labels", this::carSourceLabels);
        server.detect("carSource/list", this::carSourceList);
        server.detect("followPeople/defaultList", r -> ok("1", Json.copy(cat.arr("followPeople"))));
        server.detect("followPeople/list", this::followPeopleList);
        server.detect("peopleCarSource/search", this::peopleCarSourceSearch);
        server.detect("peopleCarSource/history", this::peopleCarSourceHistory);
        server.detect("Api/YscGoodsList/GetWangBaoQuanInfo", r -> Json.o("code", "200",
                "data", Json.o("SellAndInstock", Json.copy(cat.obj("wangbaoquan")))));
        server.detect("api/FunctionManagerAPI/GetUserConfigByUser", r -> ok("1", Json.copy(cat.obj("functionRights"))));
        server.detect("Thematic/GetActivityList", this::activities);
        // cloud detection form (step 1) and report read-back
        server.detect("detection/entry/save", this::cloudEntrySave);
        server.detect("detection/quickEntry", this::quickEntry);
        server.detect("detection/entry/show", r -> showInfo(r, "1"));
        server.detect("report/info", r -> showInfo(r, "1"));
        server.detect("car/queryLicensePlate", r -> plateHistory(r, 0));
        server.detect("license/query", r -> plateHistory(r, 200));
        // channel detection form
        server.detect("social/shops", r -> ok("200", shops()));
        server.detect("social/products", this::products);
        server.detect("social/report", this::socialReport);
        server.detect("social/entry/config", this::socialEntryConfig);
        server.detect("social/entry/save", this::socialEntrySave);
        // reports
        server.detect("report/url", this::reportUrl);
        server.detect("report/copyPermission", this::copyPermission);
        server.detect("report/copy", this::copyReport);
        server.detect("report/confirm", r -> confirm(r));
        server.detect("report/dispute", this::dispute);
        server.detect("report/conflictLabels", this::conflictLabels);
        server.detect("report/valuationStatus", this::valuationStatus);
        server.detect("archives/carDetail", this::carDetail);
        server.detect("edApi/jgb/queryEDList", r -> garageList(r, false));
        server.detect("edApi/searchCopyEDInfo", r -> garageList(r, true));
        server.detect("edApi/jgb/deleteEDInfo", this::garageDelete);
        server.detect("detection/uploadData", this::uploadDetectionData);
        // SDK entry points (shop apps driving the detection SDK)
        server.detect("sdk/auth", this::sdkAuth);
        server.detect("sdk/createDetectOrder", this::sdkCreateOrder);
        server.detect("sdk/copyReport", this::copyReport);
        server.detect("sdk/confirmReport", r -> confirm(r));
        server.detect("sdk/deleteReport", this::deleteReport);
        // the user
        server.detect("personal/center", this::personalCenter);
        server.detect("user/setRealName", this::setRealName);
        server.detect("user/uploadHeaderImage", this::uploadHeaderImage);
        server.detect("auth/outAuthorization", this::outAuthorization);
        // valuation orders
        server.detect("valuation/imageList", r -> Json.o("code", 1, "msg", "成功",
                "data", Json.o("imageCategories", Json.copy(Json.arr(cat.obj("valuation"), "imageCategories")))));
        server.detect("valuation/save", this::valuationSave);
        server.detect("evaluation/save", this::valuationSave);
        server.detect("valuation/query", this::valuationQuery);
        server.detect("sku/info", this::sku);
        // the evaluators' side (no app call): moves a handed-in report on, as the back office does
        server.route("*", "/stubserver/report-status", this::evaluate);
    }

    /**
     * POST {reportCode, status: processing | completed | rejected, rejectReason, appraiser}: what the evaluators do
     * with a report handed in (the garage tabs "in hand", "completed" and "rejected" list the results).
     */
    private Object evaluate(Req r) {
        JsonObject rep = reportOf(r);
        String status = r.param("status");
        if (rep == null || !java.util.Arrays.asList("processing", "completed", "rejected").contains(status)) {
            return fail("400", "reportCode and status (processing, completed, rejected) are required");
        }
        if (jgbStatus(rep) == null) {
            return fail("409", "the report has not been handed in");
        }
        rep.addProperty("status", status);
        if ("rejected".equals(status)) {
            rep.addProperty("rejectReason", r.param("rejectReason").isEmpty() ? "照片不清晰，请重新拍摄" : r.param("rejectReason"));
            rep.addProperty("rejectTime", Store.now());
        }
        if (!r.param("appraiser").isEmpty()) {
            rep.addProperty("appraiser", r.param("appraiser"));
        }
        Store.touch(rep);
        return ok("200", Json.s(rep, "reportCode"));
    }

    // ---------------------------------------------------------------- brands

    private List<JsonObject> brands() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : cat.arr("brands")) {
            out.add(e.getAsJsonObject());
        }
        out.sort((a, b) -> Json.s(a, "letter").compareTo(Json.s(b, "letter")));
        return out;
    }

    private static JsonObject brandBean(JsonObject b) {
        return Json.o("brandId", Json.s(b, "brandId"), "chineseName", Json.s(b, "brandName"),
                "firstLetter", Json.s(b, "letter"), "logoImageUri", logo(b));
    }

    private static String logo(JsonObject b) {
        return "https://img.example/catalogue/brand/" + Json.s(b, "brandId") + ".png";
    }

    /** Brands grouped by first letter; history = brands of the models in the caller's latest reports. */
    private Object brandList(Req r) {
        Map<String, JsonArray> byLetter = new LinkedHashMap<>();
        for (JsonObject b : brands()) {
            byLetter.computeIfAbsent(Json.s(b, "letter"), k -> new JsonArray()).add(brandBean(b));
        }
        JsonArray history = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject rep : reportsNewestFirst()) {
            JsonObject[] m = model(modelIdOf(rep));
            if (m != null && seen.add(Json.s(m[0], "brandId")) && seen.size() <= 5) {
                history.add(brandBean(m[0]));
            }
        }
        return Json.o("code", "200", "msg", "成功", "data", Json.o("brandGroups", groups(byLetter, "label", "options"), "historyBrands", history));
    }

    /** One {labelKey: key, listKey: items} per group. */
    private static JsonArray groups(Map<String, JsonArray> grouped, String labelKey, String listKey) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : grouped.entrySet()) {
            out.add(Json.o(labelKey, e.getKey(), listKey, e.getValue()));
        }
        return out;
    }

    private Object brandSeries(Req r) {
        JsonObject b = brand(r.param("brandId"));
        if (b == null) {
            return fail("404", "没有该品牌");
        }
        Map<String, JsonArray> byMaker = new LinkedHashMap<>();
        for (JsonElement e : Json.arr(b, "series")) {
            JsonObject s = e.getAsJsonObject();
            byMaker.computeIfAbsent(Json.s(s, "manufacturer"), k -> new JsonArray()).add(Json.o(
                    "istitle", false, "brandId", Json.s(b, "brandId"), "brandName", Json.s(b, "brandName"),
                    "manufacturerName", Json.s(s, "manufacturer"),
                    "mainSeriesId", Json.s(s, "seriesId"), "mainSeriesNameCH", Json.s(s, "seriesName"),
                    "subSeriesId", Json.s(s, "seriesId"), "subSeriesNameCH", Json.s(s, "seriesName")));
        }
        return ok("200", groups(byMaker, "label", "options"));
    }

    private Object brandModels(Req r) {
        JsonObject[] bs = series(r.param("seriesId"));
        if (bs == null) {
            return fail("404", "没有该车系");
        }
        Map<String, JsonArray> byYear = new LinkedHashMap<>();
        for (JsonElement e : Json.arr(bs[1], "models")) {
            JsonObject m = e.getAsJsonObject();
            byYear.computeIfAbsent(Json.s(m, "year") + "款", k -> new JsonArray()).add(Json.o(
                    "istitle", false, "brandId", Json.s(bs[0], "brandId"), "newSeriesId", Json.s(bs[1], "seriesId"),
                    "carModelId", Json.s(m, "modelId"), "modelName", Json.s(m, "modelName"),
                    "manufacturerName", Json.s(bs[1], "manufacturer"),
                    "miitEnduranceMileage", "电动".equals(Json.s(m, "engineVolume")) ? "605" : ""));
        }
        return ok("200", groups(byYear, "label", "options"));
    }

    private Object brandSearch(Req r) {
        String key = r.param("key").trim();
        JsonArray data = new JsonArray();
        for (JsonObject b : brands()) {
            for (JsonElement e : Json.arr(b, "series")) {
                JsonObject s = e.getAsJsonObject();
                if (!key.isEmpty() && (contains(Json.s(b, "brandName"), key) || contains(Json.s(s, "seriesName"), key)
                        || contains(Json.s(b, "pinyin"), key))) {
                    data.add(Json.o("brandCode", Json.s(b, "brandId"), "brandName", Json.s(b, "brandName"),
                            "seriesCode", Json.s(s, "seriesId"), "seriesName", Json.s(s, "seriesName")));
                }
            }
        }
        return ok("200", data);
    }

    /** VIN decoding: the models whose VIN prefix (manufacturer and vehicle descriptor) starts the VIN. */
    private Object modelByVin(Req r) {
        String vin = r.param("vin").trim().toUpperCase(Locale.ROOT);
        Map<String, JsonArray> byYear = new LinkedHashMap<>();
        Set<String> gearboxes = new LinkedHashSet<>();
        Set<String> volumes = new LinkedHashSet<>();
        for (JsonObject b : brands()) {
            for (JsonElement se : Json.arr(b, "series")) {
                JsonObject s = se.getAsJsonObject();
                for (JsonElement me : Json.arr(s, "models")) {
                    JsonObject m = me.getAsJsonObject();
                    String prefix = Json.s(m, "vinPrefix");
                    if (vin.length() == 17 && !prefix.isEmpty() && vin.startsWith(prefix)) {
                        byYear.computeIfAbsent(Json.s(m, "year"), k -> new JsonArray()).add(Json.o(
                                "code", Json.s(m, "modelId"), "name", Json.s(m, "modelName"),
                                "brandCode", Json.s(b, "brandId"), "seriesCode", Json.s(s, "seriesId"),
                                "gearbox", Json.s(m, "gearbox"), "engineVolume", Json.s(m, "engineVolume")));
                        gearboxes.add(Json.s(m, "gearbox"));
                        volumes.add(Json.s(m, "engineVolume"));
                    }
                }
            }
        }
        if (byYear.isEmpty()) {
            return fail("201", "未匹配到车型，请手动选择");
        }
        return ok("200", Json.o("models", groups(byYear, "modelYear", "modelList"),
                "gearbox", Json.o("title", "变速箱", "list", Json.el(new ArrayList<>(gearboxes))),
                "engineVolume", Json.o("title", "排量", "list", Json.el(new ArrayList<>(volumes)))));
    }

    private Object oldAllBrands(Req r) {
        Map<String, JsonArray> byLetter = new LinkedHashMap<>();
        JsonArray hot = new JsonArray();
        int sort = 0;
        for (JsonObject b : brands()) {
            JsonObject bean = Json.o("BrandId", Integer.parseInt(Json.s(b, "brandId")), "BrandName", Json.s(b, "brandName"),
                    "LogoImageUri", logo(b), "Pinyin", Json.s(b, "pinyin"), "sortId", ++sort);
            byLetter.computeIfAbsent(Json.s(b, "letter"), k -> new JsonArray()).add(bean);
            if (b.has("hot") && b.get("hot").getAsBoolean()) {
                hot.add(Json.copy(bean));
            }
        }
        JsonArray list = new JsonArray();
        JsonArray letters = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byLetter.entrySet()) {
            list.add(Json.o("Brand", e.getValue(), "FirstByte", e.getKey()));
            letters.add(e.getKey());
        }
        return Json.o("resultCode", 0, "StateDescription", "成功",
                "Data", Json.o("BrandList", list, "FirstLetters", letters, "HotBrands", hot));
    }

    private Object oldSeries(Req r) {
        JsonObject b = brand(r.param("brandId"));
        JsonArray data = new JsonArray();
        if (b != null) {
            Map<String, JsonArray> byMaker = new LinkedHashMap<>();
            for (JsonElement e : Json.arr(b, "series")) {
                JsonObject s = e.getAsJsonObject();
                int id = Integer.parseInt(Json.s(s, "seriesId"));
                byMaker.computeIfAbsent(Json.s(s, "manufacturer"), k -> new JsonArray()).add(Json.o(
                        "BrandId", Integer.parseInt(Json.s(b, "brandId")), "BrandName", Json.s(b, "brandName"),
                        "Display", Json.s(s, "seriesName"), "SeriesId", id, "SeriesName", Json.s(s, "seriesName"),
                        "SubSeriesId", id, "SubSeriesName", Json.s(s, "seriesName")));
            }
            int sub = 0;
            for (Map.Entry<String, JsonArray> e : byMaker.entrySet()) {
                data.add(Json.o("SubBrandId", ++sub, "SubBrandName", e.getKey(), "Series", e.getValue()));
            }
        }
        return Json.o("resultCode", 0, "StateDescription", b == null ? "没有该品牌" : "成功", "Data", data);
    }

    private Object oldModels(Req r) {
        JsonObject[] bs = series(r.param("subSeriesId"));
        JsonArray data = new JsonArray();
        if (bs != null) {
            Map<String, JsonArray> byYear = new LinkedHashMap<>();
            for (JsonElement e : Json.arr(bs[1], "models")) {
                JsonObject m = e.getAsJsonObject();
                int sid = Integer.parseInt(Json.s(bs[1], "seriesId"));
                byYear.computeIfAbsent(Json.s(m, "year") + "款", k -> new JsonArray()).add(Json.o(
                        "BrandId", Integer.parseInt(Json.s(bs[0], "brandId")), "BrandName", Json.s(bs[0], "brandName"),
                        "CC", Json.s(m, "engineVolume"), "Display", Json.s(m, "modelName"), "Gear", Json.s(m, "gearbox"),
                        "GuidePrice", Json.s(m, "guidePrice"), "ModelId", Integer.parseInt(Json.s(m, "modelId")),
                        "ModelName", Json.s(m, "modelName"), "SeriesId", sid, "SeriesName", Json.s(bs[1], "seriesName"),
                        "SubSeriesId", sid, "SubSeriesName", Json.s(bs[1], "seriesName"), "Suffix", "",
                        "Year", Json.s(m, "year")));
            }
            data = groups(byYear, "AnnualModel", "CarModelList");
        }
        return Json.o("resultCode", 0, "StateDescription", bs == null ? "没有该车系" : "成功", "Data", data);
    }

    // ---------------------------------------------------------------- areas

    private JsonArray areasTree() {
        return strip(cat.arr("areas"));
    }

    private static JsonArray strip(JsonArray list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject a = e.getAsJsonObject();
            out.add(Json.o("code", Json.s(a, "code"), "name", Json.s(a, "name"), "children", strip(Json.arr(a, "children"))));
        }
        return out;
    }

    /** type 1 provinces, 2 cities of provincesCode, 3 districts of cityCode; flag 4: car points of a city. */
    private Object provinceCity(Req r) {
        JsonArray data = new JsonArray();
        if ("4".equals(r.param("flag"))) {
            JsonObject city = area(r.param("parentCode"));
            String cityCode = city == null ? r.param("parentCode") : Json.s(city, "code");
            for (JsonElement e : cat.arr("carPoints")) {
                JsonObject p = e.getAsJsonObject();
                if (Json.s(p, "cityCode").equals(cityCode)) {
                    data.add(Json.o("Code", Json.s(p, "Code"), "Name", Json.s(p, "Name")));
                }
            }
            return Json.o("code", "200", "data", data);
        }
        JsonArray source;
        String type = r.param("type");
        if ("2".equals(type)) {
            source = Json.arr(area(r.param("provincesCode")), "children");
        } else if ("3".equals(type)) {
            source = Json.arr(area(r.param("cityCode")), "children");
        } else {
            source = cat.arr("areas");
        }
        for (JsonElement e : source) {
            JsonObject a = e.getAsJsonObject();
            data.add(Json.o("Code", Json.s(a, "code"), "Name", Json.s(a, "name")));
        }
        return Json.o("code", "200", "data", data);
    }

    /** The caller's city: nearest catalogue city to the "ll" header (longitude,latitude), else the shop's city. */
    private Object currentCity(Req r) {
        JsonObject best = null;
        String ll = r.header("ll");
        if (ll != null && ll.contains(",")) {
            try {
                double lng = Double.parseDouble(ll.split(",")[0].trim());
                double lat = Double.parseDouble(ll.split(",")[1].trim());
                double bestD = Double.MAX_VALUE;
                for (JsonElement pe : cat.arr("areas")) {
                    for (JsonElement ce : Json.arr(pe.getAsJsonObject(), "children")) {
                        JsonObject c = ce.getAsJsonObject();
                        if (!c.has("lat")) {
                            continue;
                        }
                        double d = Math.pow(c.get("lat").getAsDouble() - lat, 2) + Math.pow(c.get("lng").getAsDouble() - lng, 2);
                        if (d < bestD) {
                            bestD = d;
                            best = c;
                        }
                    }
                }
            } catch (RuntimeException ignored) {
                best = null;
            }
        }
        if (best == null) {
            String shopId = r.header("shopId");
            JsonObject shop = shopId == null ? null : Json.find(cat.arr("shops"), "shopId", shopId);
            best = area(shop != null ? Json.s(shop, "cityCode") : Json.s(cat.arr("shops").get(0).getAsJsonObject(), "cityCode"));
        }
        JsonObject p = provinceOf(Json.s(best, "code"));
        return Json.o("code", "200", "data", Json.o("provinceCode", Json.s(p, "code"), "provinceName", Json.s(p, "name"),
                "cityCode", Json.s(best, "code"), "cityName", Json.s(best, "name")));
    }

    // ---------------------------------------------------------------- dictionaries

    private Object detectionConfig(Req r) {
        String mode = "Fast".equalsIgnoreCase(r.param("modelCode")) ? "Fast" : "Standard";
        return ok("1", Json.o("fieldConfig", Json.copy(Json.arr(cat.obj("detectionFieldConfig"), mode))));
    }

    private Object carSourceSearch(Req r) {
        JsonObject q = Json.obj(r.obj(), "searchTxt");
        if (q == null) {
            JsonElement t = Json.parseLoose(r.obj().get("searchTxt"));
            q = t != null && t.isJsonObject() ? t.getAsJsonObject() : new JsonObject();
        }
        String name = Json.s(q, "UserName");
        String city = Json.s(q, "CityCodeID");
        JsonArray data = new JsonArray();
        for (JsonElement e : cat.arr("carSources")) {
            JsonObject s = e.getAsJsonObject();
            if ((name.isEmpty() || contains(Json.s(s, "SLongName"), name))
                    && (city.isEmpty() || city.equals(Json.s(s, "cityCode")))) {
                data.add(carSource(s));
            }
        }
        return data.size() == 0 ? Json.o("code", 20001, "msg", "未找到车源", "data", data) : Json.o("code", 0, "msg", "成功", "data", data);
    }

    private static JsonObject carSource(JsonObject s) {
        return Json.o("SCarSourceID", Json.s(s, "SCarSourceID"), "SLongName", Json.s(s, "SLongName"),
                "UID", Json.s(s, "UID"), "UserMemberCode", Json.s(s, "UserMemberCode"));
    }

    private Object carSourceLabels(Req r) {
        String mode = "Fast".equalsIgnoreCase(r.param("modelCode")) ? "Fast" : "Standard";
        JsonArray data = new JsonArray();
        for (JsonElement e : cat.arr("carSourceLabels")) {
            JsonObject l = e.getAsJsonObject();
            if (Json.arr(l, "modelCodes").contains(Json.el(mode))) {
                data.add(Json.o("carSourceId", Json.s(l, "carSourceId"), "carSourceName", Json.s(l, "carSourceName"), "isselect", false));
            }
        }
        return ok("1", data);
    }

    private Object carSourceList(Req r) {
        String uid = r.param("userId");
        JsonArray data = new JsonArray();
        for (JsonElement e : cat.arr("carSources")) {
            JsonObject s = e.getAsJsonObject();
            if (uid.isEmpty() || uid.equals(Json.s(s, "UID")) || uid.equals(Json.s(s, "UserMemberCode"))) {
                data.add(carSource(s));
            }
        }
        if (data.size() == 0) {
            for (JsonElement e : cat.arr("carSources")) {
                data.add(carSource(e.getAsJsonObject()));
            }
        }
        return Json.o("code", 0, "msg", "成功", "data", data);
    }

    private Object followPeopleList(Req r) {
        // the app URL-encodes the name itself before the form encoding: decode it once more
        String name = Req.urlDecode(r.param("userName"));
        JsonArray data = new JsonArray();
        for (JsonElement e : cat.arr("followPeople")) {
            JsonObject p = e.getAsJsonObject();
            if (name.isEmpty() || contains(Json.s(p, "realName"), name) || contains(Json.s(p, "userName"), name)) {
                data.add(Json.copy(p));
            }
        }
        return ok("1", data);
    }

    private Object peopleCarSourceSearch(Req r) {
        // the app URL-encodes the words itself before the form encoding: decode them once more
        String words = Req.urlDecode(r.param("keyWords"));
        JsonArray data = new JsonArray();
        for (JsonElement e : Json.arr(cat.obj("dicts"), r.param("commonDictType"))) {
            JsonObject d = e.getAsJsonObject();
            if (words.isEmpty() || contains(Json.s(d, "dictName"), words)) {
                data.add(Json.copy(d));
            }
        }
        return ok("200", data);
    }

    /** The examiners or car sources chosen in the caller's saved channel forms, newest first. */
    private Object peopleCarSourceHistory(Req r) {
        String type = r.param("commonDictType");
        JsonArray dict = Json.arr(cat.obj("dicts"), type);
        JsonArray data = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject rep : reportsNewestFirst()) {
            JsonObject f = Json.obj(Json.obj(rep, "fields"), type);
            String v = Json.s(f, "value");
            JsonObject d = Json.find(dict, "dictValue", v);
            if (d != null && seen.add(v)) {
                data.add(Json.copy(d));
            }
        }
        return ok("200", data);
    }

    private Object activities(Req r) {
        JsonArray all = Json.copy(cat.arr("activities"));
        int index = Math.max(1, Json.toInt(r.param("pageIndex"), 1));
        int size = Math.max(1, Json.toInt(r.param("pageSize"), 10));
        JsonArray items = page(all, index, size);
        return Json.o("resultCode", "10000", "resultMsg", "成功", "msg", "成功",
                "data", Json.o("dataList", items, "items", items, "total", all.size()));
    }

    // ---------------------------------------------------------------- reports (shared)

    List<JsonObject> reportsNewestFirst() {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : store.table("reports").entrySet()) {
            JsonObject rep = e.getValue().getAsJsonObject();
            if (!"deleted".equals(Json.s(rep, "status"))) {
                out.add(rep);
            }
        }
        out.sort((a, b) -> Json.s(b, "updateTime").compareTo(Json.s(a, "updateTime")) != 0
                ? Json.s(b, "updateTime").compareTo(Json.s(a, "updateTime"))
                : Json.s(b, "reportCode").compareTo(Json.s(a, "reportCode")));
        return out;
    }

    /** A vehicle field of a report, from the cloud form or the channel form. */
    static String vehicle(JsonObject rep, String key) {
        String v = Json.si(Json.obj(rep, "entry"), key);
        if (v.isEmpty()) {
            v = Json.s(Json.obj(Json.obj(rep, "fields"), key), "value");
        }
        if (v.isEmpty() && "carRegDate".equals(key)) {
            v = Json.s(Json.obj(Json.obj(rep, "fields"), "registerDate"), "value");
        }
        return v;
    }

    static String modelIdOf(JsonObject rep) {
        return vehicle(rep, "modelId");
    }

    /** "brand series model" of a catalogue model, or null. */
    private String modelName(String modelId) {
        JsonObject[] m = model(modelId);
        return m == null ? null : Json.s(m[0], "brandName") + " " + Json.s(m[1], "seriesName") + " " + Json.s(m[2], "modelName");
    }

    String modelNameOf(JsonObject rep) {
        String name = modelName(modelIdOf(rep));
        if (name != null) {
            return name;
        }
        String desc = Json.s(Json.obj(Json.obj(rep, "fields"), "modelId"), "desc");
        return desc.isEmpty() ? vehicle(rep, "licenseModel") : desc;
    }

    // ---------------------------------------------------------------- cloud form

    /** Saves the vehicle form of step 1; a new report when the form names none. Answers the report code. */
    private Object cloudEntrySave(Req r) {
        JsonObject form = r.obj();
        String code = Json.s(form, "reportCode");
        JsonObject rep = store.report(code);
        if (rep == null) {
            rep = store.newReport("cloud");
            rep.addProperty("modelCode", Json.s(form, "modelCode"));
        }
        JsonObject entry = Json.copy(form);
        entry.remove("reportCode");
        rep.add("entry", entry);
        rep.addProperty("memberCode", Json.s(form, "memberCode"));
        rep.addProperty("memberName", Json.s(form, "memberName"));
        if (rep.has("rejectReason") && "rejected".equals(Json.s(rep, "status"))) {
            rep.addProperty("status", "draft");
        }
        Store.touch(rep);
        return Json.o("code", "1", "message", "保存成功", "msg", "保存成功", "data", Json.s(rep, "reportCode"));
    }

    /** Stock back-entry: refused with 20020 when the shop already holds the VIN. */
    private Object quickEntry(Req r) {
        JsonObject form = r.obj();
        String vin = Json.si(form, "Vin").toUpperCase(Locale.ROOT);
        String member = Json.si(Json.obj(form, "YscInputInfo"), "MemberCode");
        for (Map.Entry<String, JsonElement> e : store.table("reports").entrySet()) {
            JsonObject rep = e.getValue().getAsJsonObject();
            if ("quick".equals(Json.s(rep, "kind")) && !"deleted".equals(Json.s(rep, "status"))
                    && vin.equalsIgnoreCase(Json.si(Json.obj(rep, "entry"), "Vin"))
                    && member.equals(Json.s(rep, "memberCode"))) {
                return Json.o("code", "20020", "message", "老板,此车已在您的库存中.", "msg", "老板,此车已在您的库存中.");
            }
        }
        if (vin.length() != 17) {
            return fail("1", "车架号应为17位");
        }
        JsonObject rep = store.newReport("quick");
        rep.add("entry", Json.copy(form));
        rep.addProperty("memberCode", member);
        rep.addProperty("status", "stock");
        return Json.o("code", "0", "message", "保存成功", "msg", "保存成功", "data", Json.s(rep, "reportCode"));
    }

    private static final String[] SHOW_FIELDS = {"licensePhotoPath", "vin", "vehicleType", "licenseModel", "carRegDate",
            "license", "engineNo", "carOwerName", "carOwerPhoneNo", "sLongName", "sCarSourceID", "fromExaminerName",
            "fromExaminerId", "externalUniqueId", "modelId", "manualCarYear", "manualCarSeries", "mileage", "factoryDate",
            "tradeTimes", "energyType", "inspectionDate", "insureExpired", "commercialInsuranceExpired",
            "commercialInsuranceNoSee", "carLocationProvinceCode", "carLocationProvince", "carLocationCityCode",
            "carLocationCity", "purpose", "isInvoice", "isTransferTicket", "isCarTicket", "userMemberCode", "uid",
            "sourceChannelId", "bodyColorId", "bodyColor"};

    /** The saved vehicle form of a report as ShowCloudDetectionInfoBean. */
    private Object showInfo(Req r, String okCode) {
        JsonObject rep = reportOf(r);
        if (rep == null) {
            return fail("0", "报告不存在");
        }
        return ok(okCode, showData(rep));
    }

    JsonObject showData(JsonObject rep) {
        JsonObject entry = Json.obj(rep, "entry");
        JsonObject d = new JsonObject();
        for (String f : SHOW_FIELDS) {
            d.addProperty(f, vehicle(rep, f));
        }
        if (entry == null) {
            // a channel form: its own field names
            d.addProperty("bodyColorId", vehicle(rep, "bodyColor"));
            d.addProperty("bodyColor", Json.s(Json.obj(Json.obj(rep, "fields"), "bodyColor"), "desc"));
            d.addProperty("carOwerPhoneNo", vehicle(rep, "ownerPhone"));
            d.addProperty("tradeTimes", vehicle(rep, "transferTimes"));
            d.addProperty("purpose", vehicle(rep, "useNature"));
        }
        d.addProperty("isInspectionDate", Json.i(entry, "isInspectionDate", 0));
        d.addProperty("insurNoSee", Json.i(entry, "insurNoSee", 0));
        d.addProperty("simpleReport", "Fast".equals(Json.s(rep, "modelCode")));
        JsonArray labels = new JsonArray();
        for (JsonElement e : Json.arr(entry, "carSourceLabelList")) {
            JsonObject l = e.getAsJsonObject();
            labels.add(Json.o("carSourceId", Json.s(l, "carSourceId"), "carSourceName", Json.s(l, "carSourceName"), "isselect", true));
        }
        d.add("carSourceLabelList", labels);
        JsonObject[] m = model(modelIdOf(rep));
        d.addProperty("modelName", m == null ? modelNameOf(rep) : Json.s(m[2], "modelName"));
        d.addProperty("brandId", m == null ? "" : Json.s(m[0], "brandId"));
        d.addProperty("brandName", m == null ? "" : Json.s(m[0], "brandName"));
        d.addProperty("seriesId", m == null ? "" : Json.s(m[1], "seriesId"));
        d.addProperty("seriesName", m == null ? "" : Json.s(m[1], "seriesName"));
        d.addProperty("rejectReason", Json.s(rep, "rejectReason"));
        d.add("reportImageInfo", Json.o("code", "1", "message", "成功", "data", new CheckApi(server).photoSheet(rep)));
        return d;
    }

    /** Earlier reports of a plate. */
    private Object plateHistory(Req r, int okCode) {
        String plate = r.param("license").trim();
        JsonArray data = new JsonArray();
        for (JsonObject rep : reportsNewestFirst()) {
            if (!plate.isEmpty() && plate.equalsIgnoreCase(vehicle(rep, "license")) && !"draft".equals(Json.s(rep, "status"))) {
                data.add(Json.o("tradeCode", Json.s(rep, "reportCode"), "creator", Json.s(rep, "memberName"),
                        "rankLevel", Json.s(rep, "grade"), "rankDesc", modelNameOf(rep),
                        "importClientCN", Json.s(rep, "memberName"), "auctionDateTime", Json.s(rep, "createTime")));
            }
        }
        Object code = okCode == 0 ? (Object) 0 : "200";
        if (data.size() == 0) {
            return Json.o("code", okCode == 0 ? (Object) 1 : "201", "msg", "暂无该车牌的检测记录", "data", data);
        }
        return Json.o("code", code, "msg", "成功", "data", data);
    }

    // ---------------------------------------------------------------- channel form

    private JsonArray shops() {
        JsonArray data = new JsonArray();
        for (JsonElement e : cat.arr("shops")) {
            JsonObject s = e.getAsJsonObject();
            data.add(Json.o("shopId", Json.s(s, "shopId"), "shopName", Json.s(s, "shopName")));
        }
        return data;
    }

    private Object products(Req r) {
        JsonObject shop = Json.find(cat.arr("shops"), "shopId", r.param("shopId"));
        if (shop == null) {
            return fail("404", "门店不存在");
        }
        JsonArray data = new JsonArray();
        for (JsonElement e : Json.arr(shop, "products")) {
            JsonObject p = e.getAsJsonObject();
            data.add(Json.o("productId", Json.s(p, "productId"), "productName", Json.s(p, "productName")));
        }
        return ok("200", data);
    }

    JsonObject product(String shopId, String productId) {
        JsonObject shop = Json.find(cat.arr("shops"), "shopId", shopId);
        return shop == null ? null : Json.find(Json.arr(shop, "products"), "productId", productId);
    }

    /** A new channel report for a shop's product. */
    private Object socialReport(Req r) {
        JsonObject product = product(r.param("shopId"), r.param("productId"));
        if (product == null) {
            return fail("404", "门店或产品不存在");
        }
        JsonObject rep = store.newReport("social");
        rep.addProperty("shopId", r.param("shopId"));
        rep.addProperty("productId", r.param("productId"));
        rep.addProperty("modelCode", Json.s(product, "modelCode"));
        rep.addProperty("memberCode", member(r));
        return Json.o("code", "200", "msg", "成功", "data", Json.s(rep, "reportCode"));
    }

    /** The field and function config of the channel form, with the values saved for the report. */
    private Object socialEntryConfig(Req r) {
        JsonObject rep = reportOf(r);
        if (rep == null) {
            return fail("404", "报告不存在");
        }
        JsonObject saved = Json.obj(rep, "fields");
        boolean editable = !"submitted".equals(Json.s(rep, "status")) && !"confirmed".equals(Json.s(rep, "status"));
        JsonArray fields = new JsonArray();
        for (JsonElement e : Json.arr(cat.obj("socialEntry"), "fields")) {
            JsonObject f = Json.copy(e.getAsJsonObject());
            JsonObject v = Json.obj(saved, Json.s(f, "fieldCode"));
            f.addProperty("fieldValue", Json.s(v, "value"));
            f.addProperty("fieldValueDesc", Json.s(v, "desc").isEmpty() ? Json.s(v, "value") : Json.s(v, "desc"));
            f.addProperty("beedit", editable ? Json.i(f, "beedit", 1) : 0);
            if (!f.has("validateMessage")) {
                f.addProperty("validateMessage", "请填写" + Json.s(f, "fieldName"));
            }
            JsonArray dicts = Json.arr(f, "dictList");
            List<String> chosen = java.util.Arrays.asList(Json.s(v, "value").split(","));
            for (JsonElement de : dicts) {
                JsonObject d = de.getAsJsonObject();
                d.addProperty("selected", chosen.contains(Json.s(d, "fieldDictCode")) ? 1 : 0);
            }
            f.add("dictList", dicts);
            fields.add(f);
        }
        JsonArray functions = new JsonArray();
        int i = 0;
        for (JsonElement e : Json.arr(cat.obj("socialEntry"), "functions")) {
            JsonObject fn = Json.copy(e.getAsJsonObject());
            String photo = Json.s(rep, i == 0 ? "licensePhotoUrl" : "registerPhotoUrl");
            fn.addProperty("photoUrl", photo);
            functions.add(fn);
            i++;
        }
        return ok("200", Json.o("fieldConfigList", fields, "functionConfigList", functions,
                "rejectRemark", Json.s(rep, "rejectReason"), "registerPhotoUrl", Json.s(rep, "registerPhotoUrl"),
                "licensePhotoUrl", Json.s(rep, "licensePhotoUrl"), "detectOrderStatus",
                "rejected".equals(Json.s(rep, "status")) ? "5" : orderStatus(rep),
                "valuationUserName", Json.s(rep, "appraiser"), "reprtcord", Json.s(rep, "reportCode")));
    }

    static String orderStatus(JsonObject rep) {
        switch (Json.s(rep, "status")) {
            case "submitted": return "1";
            case "processing": return "2";
            case "rejected": return "3";
            case "completed": case "confirmed": case "disputed": return "4";
            default: return "0";
        }
    }

    /** Saves the channel form's field values (draft "1" keeps it a draft); checks required fields and patterns. */
    private Object socialEntrySave(Req r) {
        JsonObject body = r.obj();
        JsonObject rep = store.report(Json.s(body, "reportCode"));
        if (rep == null) {
            return fail("404", "报告不存在");
        }
        boolean draft = "1".equals(Json.s(body, "draft"));
        JsonObject fields = Json.child(rep, "fields");
        for (JsonElement e : Json.arr(body, "detectFieldList")) {
            JsonObject f = e.getAsJsonObject();
            String code = Json.s(f, "fieldCode");
            JsonObject def = Json.find(Json.arr(cat.obj("socialEntry"), "fields"), "fieldCode", code);
            String value = Json.s(f, "fieldValue");
            fields.add(code, Json.o("value", value, "desc", describe(def, code, value, Json.s(f, "fieldValueDesc"))));
        }
        if (!draft) {
            for (JsonElement e : Json.arr(cat.obj("socialEntry"), "fields")) {
                JsonObject def = e.getAsJsonObject();
                String value = Json.s(Json.obj(fields, Json.s(def, "fieldCode")), "value");
                if (Json.i(def, "must", 0) == 1 && value.isEmpty()) {
                    return fail("400", "请填写" + Json.s(def, "fieldName"));
                }
                String pattern = Json.s(def, "regexPattern");
                if (!value.isEmpty() && !pattern.isEmpty() && !value.matches(pattern)) {
                    return fail("400", Json.s(def, "validateMessage").isEmpty() ? Json.s(def, "fieldName") + "格式不正确" : Json.s(def, "validateMessage"));
                }
            }
            rep.addProperty("entryDone", true);
        }
        rep.addProperty("draft", draft ? "1" : "0");
        Store.touch(rep);
        return Json.o("code", "200", "msg", "保存成功", "data", Json.s(rep, "reportCode"));
    }

    /** The display text of a field value: dictionary names, the model's name, or what the form sent. */
    private String describe(JsonObject def, String code, String value, String sent) {
        if (def != null && Json.arr(def, "dictList").size() > 0) {
            List<String> names = new ArrayList<>();
            for (String v : value.split(",")) {
                JsonObject d = Json.find(Json.arr(def, "dictList"), "fieldDictCode", v);
                if (d != null) {
                    names.add(Json.s(d, "fieldDictName"));
                }
            }
            if (!names.isEmpty()) {
                return String.join(",", names);
            }
        }
        String model = "modelId".equals(code) ? modelName(value) : null;
        if (model != null) {
            return model;
        }
        if ("fromExaminer".equals(code) || "carSource".equals(code)) {
            JsonObject d = Json.find(Json.arr(cat.obj("dicts"), code), "dictValue", value);
            if (d != null) {
                return Json.s(d, "dictName");
            }
        }
        return sent;
    }

    // ---------------------------------------------------------------- report actions

    /** The address of the report's H5 page (the server renders it from the stored report). */
    static String reportPage(JsonObject rep) {
        return "https://www.vendor.example/report/" + Json.s(rep, "reportCode") + ".html";
    }

    private Object reportUrl(Req r) {
        JsonObject rep = reportOf(r);
        if (rep == null) {
            return fail("0", "报告不存在");
        }
        return ok("1", Json.o("h5SimpleURL", reportPage(rep)));
    }

    private Object copyPermission(Req r) {
        JsonObject rep = reportOf(r);
        if (rep == null) {
            return fail("404", "报告不存在");
        }
        String st = Json.s(rep, "status");
        boolean finished = "completed".equals(st) || "confirmed".equals(st) || "submitted".equals(st);
        return ok("200", Json.o("reportCopy", finished ? 1 : 0, "choosePurpose", 1));
    }

    /** A new report holding the vehicle form of another (photos and checks are taken anew). */
    private Object copyReport(Req r) {
        JsonObject src = reportOf(r);
        if (src == null) {
            return fail("404", "报告不存在");
        }
        JsonObject copy = store.newReport(Json.s(src, "kind"));
        for (String k : new String[]{"entry", "fields", "modelCode", "memberCode", "memberName", "shopId", "productId"}) {
            if (src.has(k)) {
                copy.add(k, Json.copy(src.get(k)));
            }
        }
        if (!r.param("shopId").isEmpty()) {
            copy.addProperty("shopId", r.param("shopId"));
        }
        if (!r.param("productId").isEmpty()) {
            copy.addProperty("productId", r.param("productId"));
        }
        if (!r.param("carId").isEmpty()) {
            copy.addProperty("carId", r.param("carId"));
        }
        copy.addProperty("copyOf", Json.s(src, "reportCode"));
        return Json.o("code", "200", "msg", "复制成功", "data", Json.s(copy, "reportCode"));
    }

    private Object confirm(Req r) {
        JsonObject rep = reportOf(r);
        if (rep == null) {
            return fail("404", "报告不存在");
        }
        rep.addProperty("status", "confirmed");
        rep.addProperty("confirmTime", Store.now());
        Store.touch(rep);
        return Json.o("code", "200", "msg", "确认成功", "data", Json.s(rep, "reportCode"));
    }

    private Object dispute(Req r) {
        JsonObject rep = reportOf(r);
        if (rep == null) {
            return fail("404", "报告不存在");
        }
        JsonArray picked = Json.arr(r.obj(), "selectedList");
        if (picked.size() == 0) {
            return fail("400", "请选择争议标签");
        }
        rep.addProperty("status", "disputed");
        rep.add("dispute", Json.o("labels", Json.copy(picked), "reason", r.param("disputeReason"), "time", Store.now()));
        Store.touch(rep);
        return Json.o("code", "200", "msg", "提交成功", "data", Json.s(rep, "reportCode"));
    }

    /** The condition labels, checked as the report holds them. */
    private Object conflictLabels(Req r) {
        JsonObject rep = reportOf(r);
        String type = r.param("labelType");
        Set<String> checked = new LinkedHashSet<>();
        if (rep != null) {
            for (JsonElement e : Json.arr(rep, "labels")) {
                checked.add(e.getAsString());
            }
            for (JsonElement e : Json.arr(Json.obj(rep, "cloudPhoto"), "lableList")) {
                JsonObject l = e.getAsJsonObject();
                if (Json.i(l, "checked", 1) == 1) {
                    checked.add(Json.s(l, "labelID"));
                }
            }
        }
        JsonArray data = new JsonArray();
        for (JsonElement e : cat.arr("labels")) {
            JsonObject l = e.getAsJsonObject();
            if (type.isEmpty() || type.equals(Json.s(l, "labelType"))) {
                data.add(label(rep == null ? r.param("reportCode") : Json.s(rep, "reportCode"), l,
                        checked.contains(Json.s(l, "labelID")) ? 1 : 0));
            }
        }
        return ok("200", data);
    }

    private Object valuationStatus(Req r) {
        JsonObject rep = reportOf(r);
        if (rep == null) {
            return Json.o("code", 1, "msg", "评估单不存在", "data", null);
        }
        return Json.o("code", 0, "msg", "成功", "data", Json.o("serviceType", Json.s(Json.obj(rep, "photoSave"), "serviceType").isEmpty()
                ? "0" : Json.s(Json.obj(rep, "photoSave"), "serviceType")));
    }

    /** The vehicle archive of a report: basic data, photos, the evaluation and the report list. */
    private Object carDetail(Req r) {
        JsonObject rep = reportOf(r);
        if (rep == null) {
            return Json.o("code", 1, "msg", "报告不存在", "data", null);
        }
        JsonArray photos = new JsonArray();
        for (JsonElement ce : Json.arr(Json.obj(rep, "cloudPhoto"), "list")) {
            for (JsonElement ie : Json.arr(ce.getAsJsonObject(), "imageInfos")) {
                JsonObject img = ie.getAsJsonObject();
                String path = photoPath(img);
                if (!path.isEmpty()) {
                    photos.add(Json.o("description", Json.s(img, "photoDesc"), "originalPicPath", path, "picPath", path));
                }
            }
        }
        String city = vehicle(rep, "carLocationCity");
        JsonObject basic = Json.o("carVin", vehicle(rep, "vin"), "license", vehicle(rep, "license"),
                "location", city, "photoList", photos, "productName", modelNameOf(rep));
        JsonObject evaluation = Json.o("evaluationStatus", orderStatus(rep), "appraiser", Json.s(rep, "appraiser"),
                "newCarPrice", guidePrice(rep), "buyCarPrice", "", "sellerCarPrice", "", "buyCarPriceSwitch", 0,
                "sellerCarPriceSwitch", 0, "priceRemark", "", "illegalSwitch", false, "repairSwitch", true,
                "insuranceSwitch", false, "priceList", new JsonArray());
        JsonArray orders = Json.a(Json.o("key", "报告编号", "value", Json.s(rep, "reportCode")),
                Json.o("key", "检测时间", "value", Json.s(rep, "createTime")),
                Json.o("key", "检测门店", "value", Json.s(rep, "memberName")));
        JsonArray goods = Json.a(Json.o("key", "车型", "value", modelNameOf(rep)),
                Json.o("key", "里程", "value", vehicle(rep, "mileage")),
                Json.o("key", "初登日期", "value", vehicle(rep, "carRegDate")));
        JsonObject info = Json.o("reportUrl", reportPage(rep),
                "reportList", Json.a(Json.o("reportName", "车况检测报告", "reportStatus", "confirmed".equals(Json.s(rep, "status")) ? 2 : 1,
                        "exceptionItem", defectSummary(rep))),
                "insuranceCount", 0, "insuranceStatus", 0, "insuranceUrl", "",
                "repairCount", 0, "repairStatus", 0, "repairUrl", "",
                "illegalCount", 0, "illegalStatus", 0, "illegalUrl", "", "evaluationHelperUrl", "",
                "quickPricing", "", "fixedPriceModel", "0", "otherMessage", "");
        return Json.o("code", 0, "msg", "成功", "data", Json.o("basicInfo", basic, "evaluation", evaluation,
                "orderList", orders, "goodList", goods, "reportInfo", info));
    }

    private String guidePrice(JsonObject rep) {
        JsonObject[] m = model(modelIdOf(rep));
        return m == null ? "" : Json.s(m[2], "guidePrice") + "万";
    }

    /** One row per defect found in the report's checks. */
    static JsonArray defectSummary(JsonObject rep) {
        JsonArray out = new JsonArray();
        JsonObject defects = Json.obj(rep, "defects");
        if (defects == null) {
            return out;
        }
        for (Map.Entry<String, JsonElement> cat : defects.entrySet()) {
            collectDefects(cat.getKey(), cat.getValue(), out);
        }
        return out;
    }

    private static void collectDefects(String category, JsonElement e, JsonArray out) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                collectDefects(category, x, out);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (JsonElement d : Json.arr(o, "defectItems")) {
                JsonObject item = d.getAsJsonObject();
                if (Json.i(item, "selected", 1) == 1) {
                    out.add(Json.o("key", category, "value", Json.s(item, "defectValueName")));
                }
            }
            for (Map.Entry<String, JsonElement> x : o.entrySet()) {
                if (x.getValue().isJsonArray() || x.getValue().isJsonObject()) {
                    if (!"defectItems".equals(x.getKey()) && !"photoList".equals(x.getKey())) {
                        collectDefects(category, x.getValue(), out);
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------- garage lists

    /** jgbStatusType: "3" rejected, "1" pending, "2" in hand, "4" completed. Search covers every status. */
    private Object garageList(Req r, boolean search) {
        String status = r.param("jgbStatusType");
        String text = r.param("searchContent").trim();
        String member = r.param("memberCode");
        int pageNumber = Math.max(1, Json.toInt(r.param("pageNumber"), 1));
        int pageSize = Math.max(1, Json.toInt(r.param("pageSize"), 10));
        JsonArray all = new JsonArray();
        for (JsonObject rep : reportsNewestFirst()) {
            String jgb = jgbStatus(rep);
            if (jgb == null) {
                continue;
            }
            if (!member.isEmpty() && !ownedBy(rep, member)) {
                continue;
            }
            if (!text.isEmpty() && !contains(vehicle(rep, "vin"), text) && !contains(vehicle(rep, "license"), text)
                    && !contains(Json.s(rep, "reportCode"), text) && !contains(modelNameOf(rep), text)) {
                continue;
            }
            if (!search && !status.isEmpty() && !status.equals(jgb) && !(status.equals("4") && "5".equals(jgb))) {
                continue;
            }
            all.add(listItem(rep, jgb));
        }
        return Json.o("code", 0, "msg", "成功", "data", Json.o("pageNumber", pageNumber, "list", page(all, pageNumber, pageSize),
                "total", all.size()));
    }

    private static boolean ownedBy(JsonObject rep, String member) {
        JsonObject save = Json.obj(rep, "photoSave");
        String[] owners = {Json.s(rep, "memberCode"), Json.si(Json.obj(rep, "entry"), "userMemberCode"),
                Json.s(save, "memberCode"), Json.s(save, "shopMemberCode")};
        boolean any = false;
        for (String o : owners) {
            if (!o.isEmpty()) {
                any = true;
                if (o.equals(member)) {
                    return true;
                }
            }
        }
        return !any;
    }

    /** The garage status of a report, or null for reports not handed in yet. */
    static String jgbStatus(JsonObject rep) {
        switch (Json.s(rep, "status")) {
            case "submitted": return "1";
            case "processing": return "2";
            case "rejected": return "3";
            case "completed": case "disputed": return "4";
            case "confirmed": return "5";
            default: return null;
        }
    }

    private JsonObject listItem(JsonObject rep, String jgb) {
        JsonObject save = Json.obj(rep, "photoSave");
        int evalStatus;
        switch (Json.s(rep, "status")) {
            case "completed": evalStatus = 2; break;
            case "confirmed": evalStatus = 3; break;
            case "disputed": evalStatus = 7; break;
            case "rejected": evalStatus = 13; break;
            default: evalStatus = 1;
        }
        String city = vehicle(rep, "carLocationCity");
        return Json.o("checkModel", "Fast".equals(Json.s(rep, "modelCode")) ? "Fast" : "Standard",
                "imgUrl", firstPhoto(rep), "bookNo", Json.s(rep, "reportCode"),
                "rejectTimeDocument", Json.s(rep, "rejectTime"), "feedBackCount", null,
                "predictedFinishTimeDocument", Json.s(rep, "predictedFinishTime"),
                "updateTimeDocument", Json.s(rep, "updateTime"), "isUrgent", Json.i(Json.obj(rep, "cloudPhoto"), "isUrgent", 0),
                "evaluationNo", Json.s(rep, "evaluationNo").isEmpty() ? Json.s(rep, "reportCode") : Json.s(rep, "evaluationNo"),
                "reportNo", Json.s(rep, "reportCode"), "reportUrl", reportPage(rep), "vin", vehicle(rep, "vin"),
                "license", vehicle(rep, "license"), "modelName", modelNameOf(rep), "registerLocation", city,
                "evalPrice", "", "thirdMemberCode", Json.s(save, "thirdMemberCode").isEmpty() ? Json.s(rep, "memberCode") : Json.s(save, "thirdMemberCode"),
                "jgbEvaluationStatus", jgb, "evalStatus", evalStatus,
                "serviceType", Json.i(save, "serviceType", 0), "dataSourceType", Json.i(save, "dataSourceType", 0));
    }

    static String firstPhoto(JsonObject rep) {
        for (JsonElement ce : Json.arr(Json.obj(rep, "cloudPhoto"), "list")) {
            for (JsonElement ie : Json.arr(ce.getAsJsonObject(), "imageInfos")) {
                String p = photoPath(ie.getAsJsonObject());
                if (p.startsWith("http")) {
                    return p;
                }
            }
        }
        for (JsonElement pe : Json.arr(Json.obj(rep, "carPhoto"), "photoes")) {
            String p = Json.s(pe.getAsJsonObject(), "photoPath");
            if (p.startsWith("http")) {
                return p;
            }
        }
        return "";
    }

    /** Deletes a rejected report (the only state the garage offers deletion in). */
    private Object garageDelete(Req r) {
        JsonObject rep = reportOf(r);
        if (rep == null) {
            return Json.o("ResultCode", 1, "StateDescription", "评估单不存在");
        }
        if (!"rejected".equals(Json.s(rep, "status"))) {
            return Json.o("ResultCode", 2, "StateDescription", "只能删除被驳回的评估单");
        }
        rep.addProperty("status", "deleted");
        Store.touch(rep);
        return Json.o("ResultCode", 0, "StateDescription", "删除成功");
    }

    private Object uploadDetectionData(Req r) {
        JsonObject rep = reportOf(r);
        JsonObject body = r.obj();
        if (rep == null) {
            return Json.o("code", "0", "message", "报告不存在");
        }
        Json.child(rep, "uploads").add(Store.now() + "#" + Json.child(rep, "uploads").size(), Json.copy(body));
        Store.touch(rep);
        return Json.o("code", "1", "message", "上传成功");
    }

    // ---------------------------------------------------------------- SDK

    /** Sign-in stand-in: a token for a well-formed request (channel, shop and user named). */
    private Object sdkAuth(Req r) {
        String channel = r.param("channelCode");
        String shop = r.param("shopCode");
        String user = r.param("userCode");
        if (channel.isEmpty() || shop.isEmpty() || user.isEmpty()) {
            return fail("400", "缺少渠道、门店或用户信息");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        store.table("tokens").add(token, Json.o("channelCode", channel, "shopCode", shop, "shopName", r.param("shopName"),
                "userCode", user, "userName", r.param("userName"), "realName", r.param("realName"),
                "userTel", r.param("userTel"), "deviceId", r.param("deviceId"), "time", Store.now()));
        return Json.o("code", "200", "msg", "成功", "data", Json.o("token", token));
    }

    private JsonObject tokenOf(Req r) {
        String t = r.header("token");
        return t == null ? null : Json.obj(store.table("tokens"), t);
    }

    private Object sdkCreateOrder(Req r) {
        JsonObject session = tokenOf(r);
        if (session == null) {
            return fail("401", "登录已失效，请重新进入");
        }
        String shop = r.param("shopCode");
        JsonObject rep = store.newReport("social");
        rep.addProperty("shopId", shop.isEmpty() ? Json.s(session, "shopCode") : shop);
        rep.addProperty("productId", r.param("productId"));
        rep.addProperty("modelCode", "1".equals(r.param("modelCode")) || "Fast".equalsIgnoreCase(r.param("modelCode")) ? "Fast" : "Standard");
        rep.addProperty("memberCode", Json.s(session, "userCode"));
        rep.addProperty("memberName", Json.s(session, "shopName"));
        JsonElement ext = Json.parseLoose(r.obj().get("extendInfo"));
        if (ext != null && ext.isJsonObject()) {
            rep.addProperty("carId", Json.s(ext.getAsJsonObject(), "carId"));
        }
        return Json.o("code", "200", "msg", "成功", "data", Json.s(rep, "reportCode"));
    }

    private Object deleteReport(Req r) {
        JsonObject rep = reportOf(r);
        if (rep == null) {
            return fail("404", "报告不存在");
        }
        rep.addProperty("status", "deleted");
        Store.touch(rep);
        return Json.o("code", "200", "msg", "删除成功", "data", Json.s(rep, "reportCode"));
    }

    // ---------------------------------------------------------------- the user

    /** The signed-in user: its id comes as systemUserId (personal centre) or as the businessid header (other calls). */
    private JsonObject user(Req r) {
        String id = r.param("systemUserId");
        if (id.isEmpty() && r.header("businessid") != null) {
            id = r.header("businessid");
        }
        if (id.isEmpty()) {
            id = r.param("memberCode");
        }
        return Json.child(store.table("users"), id.isEmpty() ? "anonymous" : id);
    }

    private Object personalCenter(Req r) {
        JsonObject u = user(r);
        String member = r.param("memberCode");
        int detected = 0;
        int dealt = 0;
        int disputed = 0;
        for (JsonObject rep : reportsNewestFirst()) {
            if (!member.isEmpty() && !ownedBy(rep, member) || jgbStatus(rep) == null) {
                continue;
            }
            detected++;
            if ("confirmed".equals(Json.s(rep, "status"))) {
                dealt++;
            }
            if ("disputed".equals(Json.s(rep, "status"))) {
                disputed++;
            }
        }
        int level = 1;
        String levelDesc = "";
        for (JsonElement e : cat.arr("userLevels")) {
            JsonObject l = e.getAsJsonObject();
            if (detected >= Json.i(l, "reports", 0)) {
                level = Json.i(l, "level", 1);
                levelDesc = Json.s(l, "desc");
            }
        }
        String rate = detected == 0 ? "0%" : String.format(Locale.ROOT, "%.1f%%", 100.0 * disputed / detected);
        return ok("1", Json.o("headImgUrl", Json.s(u, "headImgUrl"), "realName", Json.s(u, "realName"),
                "carDetecNum", String.valueOf(detected), "carDealNum", String.valueOf(dealt), "disputeRate", rate,
                "isRealNameAuth", Json.s(u, "cardNum").length() > 0, "userLevel", level, "userLevelDesc", levelDesc,
                "isPass", Json.s(u, "cardNum").length() > 0 ? "1" : "0"));
    }

    /** Real-name check stand-in: accepts a well-formed name and an 18-digit ID number with a valid check digit. */
    private Object setRealName(Req r) {
        String name = r.param("realName").trim();
        String card = r.param("CardNum").trim().toUpperCase(Locale.ROOT);
        if (name.length() < 2 || !validIdCard(card)) {
            return Json.o("code", 0, "msg", "姓名或身份证号不正确");
        }
        JsonObject u = user(r);
        u.addProperty("realName", name);
        u.addProperty("cardType", r.param("CardType"));
        u.addProperty("cardNum", card.substring(0, 6) + "********" + card.substring(14));
        return Json.o("code", 1, "msg", "认证成功");
    }

    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String check = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return check.charAt(sum % 11) == id.charAt(17);
    }

    private Object uploadHeaderImage(Req r) throws Exception {
        byte[] img = MediaApi.decode(r.param("imgStr"));
        if (img.length == 0) {
            return Json.o("code", 0, "msg", "图片为空");
        }
        JsonObject u = user(r);
        JsonObject rec = store.putObject("img.example/head/" + UUID.randomUUID() + ".jpg", img, "image/jpeg", "head.jpg");
        u.addProperty("headImgUrl", objectUrl(Json.s(rec, "key")));
        return Json.o("code", 1, "msg", "上传成功", "data", Json.s(u, "headImgUrl"));
    }

    /**
     * The third-party authorization (app key and secret): a licence-style check, kept in force - this replacement
     * holds no keys and always refuses.
     */
    private Object outAuthorization(Req r) {
        return Json.o("code", "1", "msg", "授权校验失败：无效的Appkey或SecretKey", "data", null);
    }

    // ---------------------------------------------------------------- valuation orders

    private Object valuationSave(Req r) {
        // the form of URLBuilder.SaveValuationListURLEntity: "data" (the order as JSON text) and "imgJson" (its photos)
        JsonElement data = Json.parseLoose(Json.el(r.param("data")));
        JsonElement img = Json.parseLoose(Json.el(r.param("imgJson")));
        if (data == null || !data.isJsonObject()) {
            return Json.o("code", 1, "msg", "评估单数据格式错误", "data", null);
        }
        JsonObject d = data.getAsJsonObject();
        if (Json.si(d, "vin").isEmpty() && Json.si(d, "license").isEmpty()) {
            return Json.o("code", 1, "msg", "请填写车架号或车牌号", "data", null);
        }
        String no = Json.s(d, "evaluationNo");
        JsonObject orders = store.table("valuations");
        if (no.isEmpty() || !orders.has(no)) {
            no = store.nextCode("V");
        }
        d.addProperty("evaluationNo", no);
        d.add("images", img == null ? new JsonArray() : img);
        d.addProperty("time", Store.now());
        orders.add(no, d);
        return Json.o("code", 0, "msg", "提交成功", "data", Json.o("evaluationNo", no));
    }

    /** A valuation order by its number or the VIN (the "json" field). */
    private Object valuationQuery(Req r) {
        String key = r.param("json").trim();
        JsonElement parsed = Json.parseLoose(Json.el(key));
        if (parsed != null && parsed.isJsonObject()) {
            key = Json.s(parsed.getAsJsonObject(), "evaluationNo");
            if (key.isEmpty()) {
                key = Json.s(parsed.getAsJsonObject(), "vin");
            }
        }
        JsonObject found = null;
        for (Map.Entry<String, JsonElement> e : store.table("valuations").entrySet()) {
            JsonObject d = e.getValue().getAsJsonObject();
            if (key.equals(e.getKey()) || key.equalsIgnoreCase(Json.si(d, "vin"))) {
                found = d;
            }
        }
        if (found == null) {
            return Json.o("code", 1, "msg", "评估单不存在", "data", null);
        }
        JsonArray categories = Json.copy(Json.arr(cat.obj("valuation"), "imageCategories"));
        JsonElement images = found.get("images");
        for (JsonElement ce : categories) {
            for (JsonElement ie : Json.arr(ce.getAsJsonObject(), "imageInfos")) {
                JsonObject info = ie.getAsJsonObject();
                info.addProperty("photoPath", photoOf(images, Json.s(info, "photoCode")));
            }
        }
        JsonObject out = new JsonObject();
        for (String k : new String[]{"evaluationNo", "reportNo", "reportType", "ifExistReport", "license", "vin", "brandModel",
                "registerTime", "engineNo", "rejectReason", "carOwnerName", "carOwnerTel", "carOwnerProvinceId",
                "carOwnerProvinceName", "carOwnerCityId", "carOwnerCityName"}) {
            String v = Json.si(found, k);
            out.addProperty(k, v.isEmpty() ? Json.si(Json.obj(found, "photoRecognite"), k) : v);
        }
        out.addProperty("purpose", Json.i(found, "purpose", Json.i(Json.obj(found, "photoRecognite"), "purpose", 0)));
        out.addProperty("otherService", Json.i(found, "otherService", 0));
        out.add("imageCategories", categories);
        return Json.o("code", 0, "msg", "成功", "data", out);
    }

    private static String photoOf(JsonElement images, String code) {
        if (images == null) {
            return "";
        }
        if (images.isJsonArray()) {
            for (JsonElement e : images.getAsJsonArray()) {
                if (e.isJsonObject()) {
                    JsonObject o = e.getAsJsonObject();
                    if (code.equals(Json.si(o, "photoCode"))) {
                        return Json.si(o, "photoPath");
                    }
                    String inner = photoOf(o.get("imageInfos"), code);
                    if (!inner.isEmpty()) {
                        return inner;
                    }
                }
            }
        } else if (images.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : images.getAsJsonObject().entrySet()) {
                String inner = photoOf(e.getValue(), code);
                if (!inner.isEmpty()) {
                    return inner;
                }
            }
        }
        return "";
    }

    private Object sku(Req r) {
        JsonObject s = Json.obj(cat.obj("sku"), r.param("buyType"));
        if (s == null) {
            return Json.o("code", 1, "msg", "没有该服务", "data", null);
        }
        return Json.o("code", 0, "msg", "成功", "data", Json.copy(s));
    }
}
