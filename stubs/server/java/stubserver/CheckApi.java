// Server replacement (test support, not part of the app): the detection sheet of a report - photo groups, car
// and procedure photos, videos, configuration choices, defect checks per category, paint film, ECU data,
// maintenance records, step-2 settings of the channel flow. Each read merges the catalogue's template with what the
// app saved for the report. Paths are relative to /detect/cloud/.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class CheckApi extends Api {

    CheckApi(StubServer server) {
        super(server);
    }

    @Override
    void register() {
        // cloud flow step 2
        server.detect("detection/photo/init", this::cloudPhotoInit);
        server.detect("detection/photo/save", this::cloudPhotoSave);
        // channel flow step 2
        server.detect("social/photo/config", this::socialPhotoConfig);
        server.detect("social/photo/submit", this::socialPhotoSubmit);
        server.detect("carPhoto/get", r -> photoSet(r, "carPhoto", "carPhotos", "car_photo"));
        server.detect("carPhoto/submit", r -> photoSetSave(r, "carPhoto"));
        server.detect("processPhoto/get", r -> photoSet(r, "processPhoto", "processPhotos", "process_photo"));
        server.detect("processPhoto/submit", r -> photoSetSave(r, "processPhoto"));
        server.detect("video/config", this::videoConfig);
        server.detect("video/save", this::videoSave);
        server.detect("configuration/info", this::configurationInfo);
        server.detect("configuration/submit", this::configurationSubmit);
        server.detect("configFaultApi/getCheckFaultInitial", this::carConfiguration);
        server.detect("configFaultApi/saveCheckItems", this::configurationSubmit);
        // defect checks
        for (String c : new String[]{"accident", "appearance", "interior"}) {
            server.detect("defect/" + c + "/get", r -> pointDefects(r, c));
            server.detect("defect/" + c + "/save", r -> saveAnswers(r, c));
        }
        for (String c : new String[]{"power", "fire"}) {
            server.detect("defect/" + c + "/get", r -> questionDefects(r, c));
            server.detect("defect/" + c + "/save", r -> saveAnswers(r, c));
        }
        server.detect("defect/water/get", this::waterDefects);
        server.detect("defect/water/save", this::waterSave);
        server.detect("defect/other/get", this::otherDefects);
        server.detect("defect/other/save", this::otherSave);
        server.detect("defect/dataBase", this::defectDataBase);
        server.detect("defect/fullInfo", this::defectFullInfo);
        server.detect("additional/photoGuide", r -> ok("200", Json.o("defectdesArr", Json.copy(cat.arr("additionalPhotoGuide")))));
        // paint film
        server.detect("film/vin", this::filmByVin);
        server.detect("film/upload", this::filmUpload);
        server.detect("film/data", this::filmData);
        // maintenance records, ECU
        server.detect("maintenance/status", r -> maintenance(r, "200"));
        server.detect("maintenance/weiBaoSearch", r -> maintenance(r, "1"));
        server.detect("ecu/account", this::ecuAccount);
        server.detect("ecu/data", this::ecuData);
        server.detect("ecu/save", this::ecuSave);
    }

    // ---------------------------------------------------------------- cloud flow photos

    /** The photo sheet of a report: what was saved, else the catalogue's groups with empty slots. */
    private Object cloudPhotoInit(Req r) {
        JsonObject rep = reportOf(r);
        if (rep == null) {
            return fail("0", "报告不存在");
        }
        return Json.o("code", "1", "message", "成功", "msg", "成功", "data", photoSheet(rep));
    }

    /** The photo sheet of a report (CloudDetectionInfoBean.DataBean). */
    JsonObject photoSheet(JsonObject rep) {
        JsonObject saved = Json.obj(rep, "cloudPhoto");
        JsonObject data;
        if (saved != null) {
            data = Json.copy(saved);
        } else {
            JsonObject tpl = cat.obj("cloudPhoto");
            data = Json.copy(Json.obj(tpl, "flags"));
            data.addProperty("reportCode", Json.s(rep, "reportCode"));
            data.addProperty("model", "Fast".equals(Json.s(rep, "modelCode")) ? 3 : 1);
            for (String k : new String[]{"basicModel", "basicModelDesc", "extendModel", "extendModelDesc", "stationaryModelDesc"}) {
                data.addProperty(k, Json.s(tpl, k));
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : Json.arr(tpl, "categories")) {
                JsonObject c = Json.copy(e.getAsJsonObject());
                for (JsonElement ie : Json.arr(c, "imageInfos")) {
                    JsonObject img = ie.getAsJsonObject();
                    for (String k : new String[]{"photoPath", "fullPhotoPath", "smallPhotoPath", "localPhotoPath", "remark", "repairRemark", "sourcePhotoId"}) {
                        img.addProperty(k, "");
                    }
                    img.addProperty("extend", false);
                }
                list.add(c);
            }
            data.add("list", list);
            data.add("additionalPhotoList", new JsonArray());
            JsonArray types = new JsonArray();
            for (JsonElement e : Json.arr(tpl, "additionalTypes")) {
                JsonObject t = Json.copy(e.getAsJsonObject());
                t.add("additionalTypeListItem", new JsonArray());
                types.add(t);
            }
            data.add("additionalTypeList", types);
            JsonArray labels = new JsonArray();
            for (JsonElement e : cat.arr("labels")) {
                JsonObject l = e.getAsJsonObject();
                if ("车况".equals(Json.s(l, "labelTypeName"))) {
                    labels.add(label(Json.s(rep, "reportCode"), l, 0));
                }
            }
            data.add("lableList", labels);
            data.add("urgentItemList", Json.copy(Json.arr(tpl, "urgentItems")));
            data.addProperty("carRemark", "");
            data.addProperty("ecuData", "");
            data.add("videoList", new JsonArray());
            data.addProperty("configSelection", true);
            data.addProperty("film", true);
            data.addProperty("maintenance", true);
        }
        data.addProperty("hasConfigData", Json.obj(rep, "configuration") != null);
        data.addProperty("hasPaintFilmData", Json.obj(rep, "film") != null);
        data.addProperty("hasValuation", Json.s(Json.obj(rep, "photoSave"), "serviceType").equals("2") ? 1 : 2);
        return data;
    }

    /** Hands in the photo sheet (the app sends it as JSON text in "jsonObject"); required photos must be there. */
    private Object cloudPhotoSave(Req r) {
        JsonObject body = r.obj();
        JsonObject rep = store.report(Json.s(body, "reportNo"));
        if (rep == null) {
            rep = reportOf(r);
        }
        if (rep == null) {
            return Json.o("code", 1, "msg", "报告不存在", "data", null);
        }
        String text = Json.s(body, "jsonObject").replace("%26", "&");
        JsonElement parsed = Json.parseLoose(Json.el(text));
        if (parsed == null || !parsed.isJsonObject()) {
            return Json.o("code", 1, "msg", "检测数据格式错误", "data", null);
        }
        JsonObject sheet = parsed.getAsJsonObject();
        for (JsonElement ce : Json.arr(sheet, "list")) {
            for (JsonElement ie : Json.arr(ce.getAsJsonObject(), "imageInfos")) {
                JsonObject img = ie.getAsJsonObject();
                if (Json.i(img, "require", 0) == 1 && photoPath(img).isEmpty()) {
                    return Json.o("code", 1, "msg", "请拍摄" + Json.s(img, "photoDesc"), "data", null);
                }
            }
        }
        rep.add("cloudPhoto", sheet);
        JsonObject save = Json.copy(body);
        save.remove("jsonObject");
        rep.add("photoSave", save);
        String no = Json.s(rep, "evaluationNo");
        if (no.isEmpty()) {
            no = Json.s(body, "evaluationNo").isEmpty() ? store.nextCode("E") : Json.s(body, "evaluationNo");
            rep.addProperty("evaluationNo", no);
        }
        if (!Json.s(body, "memberCode").isEmpty()) {
            rep.addProperty("memberCode", Json.s(body, "memberCode"));
        }
        if (!Json.s(body, "memberName").isEmpty()) {
            rep.addProperty("memberName", Json.s(body, "memberName"));
        }
        submitted(rep);
        return Json.o("code", 0, "msg", "提交成功", "data", Json.o("evaluationNo", no));
    }

    /** A report handed in: waits for the evaluators (expected within two hours). */
    static void submitted(JsonObject rep) {
        rep.addProperty("status", "submitted");
        rep.remove("rejectReason");
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.HOUR_OF_DAY, 2);
        rep.addProperty("predictedFinishTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(c.getTime()));
        rep.addProperty("submitTime", Store.now());
        Store.touch(rep);
    }

    // ---------------------------------------------------------------- channel flow step 2

    private Object socialPhotoConfig(Req r) {
        JsonObject rep = reportOf(r);
        if (rep == null) {
            return fail("404", "报告不存在");
        }
        JsonObject defects = Json.obj(rep, "defects");
        JsonObject submit = Json.obj(rep, "photoSubmit");
        JsonArray functions = new JsonArray();
        for (JsonElement e : Json.arr(cat.obj("defects"), "socialFunctions")) {
            String code = e.getAsString();
            functions.add(Json.o("functionCode", code, "functionValue", 1, "finished", finished(rep, code)));
        }
        JsonObject images = Json.obj(cat.obj("defects"), "pointImage");
        JsonArray fast = new JsonArray();
        Set<String> chosen = new LinkedHashSet<>();
        for (JsonElement e : Json.arr(submit, "fastGrades")) {
            JsonObject g = e.getAsJsonObject();
            if (Json.i(g, "tagValue", 0) == 1) {
                chosen.add(Json.s(g, "tagName"));
            }
        }
        for (JsonElement e : Json.arr(cat.obj("defects"), "fastGrades")) {
            fast.add(Json.o("tagName", e.getAsString(), "tagValue", chosen.contains(e.getAsString()) ? 1 : 0));
        }
        Set<String> labelIds = new LinkedHashSet<>();
        for (JsonElement e : Json.arr(rep, "labels")) {
            labelIds.add(e.getAsString());
        }
        JsonArray labels = new JsonArray();
        for (JsonElement e : cat.arr("labels")) {
            JsonObject l = e.getAsJsonObject();
            if (labelIds.contains(Json.s(l, "labelID"))) {
                labels.add(label(Json.s(rep, "reportCode"), l, 1));
            }
        }
        boolean rejected = "rejected".equals(Json.s(rep, "status"));
        JsonObject data = Json.o("functions", functions,
                "accidentPointInfos", pointInfos(defects, "accident", Json.s(images, "accident")),
                "appearancePointInfos", pointInfos(defects, "appearance", Json.s(images, "appearance")),
                "innerPointInfos", pointInfos(defects, "interior", Json.s(images, "interior")),
                "fastGrades", fast, "labels", labels, "carRemark", Json.s(submit, "carRemark"),
                "ecuData", Json.s(submit, "ecuData").isEmpty() ? Json.s(Json.obj(rep, "ecu"), "status") : Json.s(submit, "ecuData"),
                "rejectInfo", Json.o("rejectStatus", rejected ? 1 : 0, "rejectShowType", rejected ? 1 : 0,
                        "rejectRemark", Json.s(rep, "rejectReason"), "rejectSuggest", rejected ? "请按驳回原因修改后重新提交" : ""),
                "urgentInfo", Json.o("hasUrgent", Json.i(submit, "hasUrgent", 0), "urgentCount", urgentLeft(rep),
                        "urgentDesc", "加急报告将在30分钟内出具，今日剩余" + urgentLeft(rep) + "次"));
        return ok("200", data);
    }

    /** Urgent reports left today for the report's member (three a day). */
    private int urgentLeft(JsonObject rep) {
        String day = Store.now().substring(0, 10);
        int used = 0;
        for (Map.Entry<String, JsonElement> e : store.table("reports").entrySet()) {
            JsonObject o = e.getValue().getAsJsonObject();
            if (o != rep && Json.s(o, "memberCode").equals(Json.s(rep, "memberCode"))
                    && Json.i(Json.obj(o, "photoSubmit"), "hasUrgent", 0) == 1 && Json.s(o, "updateTime").startsWith(day)) {
                used++;
            }
        }
        return Math.max(0, 3 - used);
    }

    private JsonArray pointInfos(JsonObject defects, String category, String image) {
        JsonArray out = new JsonArray();
        JsonObject saved = Json.obj(defects, category);
        for (JsonElement e : Json.arr(cat.obj("defects"), category)) {
            JsonObject p = e.getAsJsonObject();
            JsonArray answers = Json.arr(saved, Json.s(p, "pointCode"));
            int defectsFound = 0;
            for (JsonElement a : answers) {
                if (Json.arr(a.getAsJsonObject(), "defectItems").size() > 0) {
                    defectsFound++;
                }
            }
            out.add(Json.o("pointCode", Json.s(p, "pointCode"), "imagePath", image,
                    "axisX", p.get("axisX").getAsFloat(), "axisY", p.get("axisY").getAsFloat(),
                    "messageCount", defectsFound, "finished", answered(Json.arr(p, "questions"), answers)));
        }
        return out;
    }

    /** Every required question (isMust 0, as the app reads it) has an answer. */
    private static boolean answered(JsonArray questions, JsonArray answers) {
        for (JsonElement q : questions) {
            JsonObject question = q.getAsJsonObject();
            if (Json.i(question, "isMust", 0) == 0 && Json.find(answers, "questionCode", Json.s(question, "questionCode")) == null) {
                return false;
            }
        }
        return true;
    }

    private boolean finished(JsonObject rep, String function) {
        JsonObject defects = Json.obj(rep, "defects");
        switch (function) {
            case "M_Basic_Photo": return photosComplete(Json.obj(rep, "processPhoto"));
            case "M_Car_Photo": return photosComplete(Json.obj(rep, "carPhoto"));
            case "M_Short_Video": return videosComplete(rep);
            case "ConfigSelection": return Json.obj(rep, "configuration") != null && !"1".equals(Json.s(Json.obj(rep, "configuration"), "draft"));
            case "Film": return Json.obj(rep, "film") != null;
            case "M_Accident_Photo": return pointsComplete(defects, "accident");
            case "M_Appearance_Photo": return pointsComplete(defects, "appearance");
            case "M_Interior_Photo": return pointsComplete(defects, "interior");
            case "M_Fire_Photo": return defects != null && defects.has("fire") && answered(Json.arr(cat.obj("defects"), "fire"), Json.arr(Json.obj(defects, "fire"), "_"));
            case "M_Power_Photo": return defects != null && defects.has("power") && answered(Json.arr(cat.obj("defects"), "power"), Json.arr(Json.obj(defects, "power"), "_"));
            case "M_SoakWater_Photo": return defects != null && defects.has("water");
            case "M_Other_Photo": return defects != null && defects.has("other");
            case "FastLevel": return Json.find(Json.arr(Json.obj(rep, "photoSubmit"), "fastGrades"), "tagValue", "1") != null;
            case "M_CarCondition_Label": return Json.arr(rep, "labels").size() > 0;
            case "CarRemark": return !Json.s(Json.obj(rep, "photoSubmit"), "carRemark").isEmpty();
            case "EcuFlag": return Json.obj(rep, "ecu") != null;
            default: return false;
        }
    }

    private boolean pointsComplete(JsonObject defects, String category) {
        JsonObject saved = Json.obj(defects, category);
        if (saved == null) {
            return false;
        }
        for (JsonElement e : Json.arr(cat.obj("defects"), category)) {
            JsonObject p = e.getAsJsonObject();
            if (!answered(Json.arr(p, "questions"), Json.arr(saved, Json.s(p, "pointCode")))) {
                return false;
            }
        }
        return true;
    }

    private static boolean photosComplete(JsonObject set) {
        if (set == null) {
            return false;
        }
        if (set.has("procedurePhotoNotFound") && set.get("procedurePhotoNotFound").getAsBoolean()) {
            return true;
        }
        for (JsonElement e : Json.arr(set, "photoes")) {
            JsonObject p = e.getAsJsonObject();
            if (Json.i(p, "require", 0) == 1 && Json.s(p, "photoPath").isEmpty() && Json.i(p, "notFound", 0) == 0) {
                return false;
            }
        }
        return true;
    }

    /** The step-2 settings (remark, urgency, fast grade, ECU state); draft 0 hands the report in. */
    private Object socialPhotoSubmit(Req r) {
        JsonObject body = r.obj();
        JsonObject rep = store.report(Json.s(body, "reportCode"));
        if (rep == null) {
            return fail("404", "报告不存在");
        }
        JsonObject s = Json.copy(body);
        rep.add("photoSubmit", s);
        boolean draft = Json.i(body, "draft", 0) == 1;
        if (!draft) {
            for (JsonElement e : Json.arr(cat.obj("defects"), "socialFunctions")) {
                String code = e.getAsString();
                if (code.startsWith("M_") && !"M_Other_Photo".equals(code) && !"M_CarCondition_Label".equals(code)
                        && !finished(rep, code)) {
                    return fail("400", "请完成" + functionName(code));
                }
            }
            submitted(rep);
        } else {
            Store.touch(rep);
        }
        return Json.o("code", "200", "msg", draft ? "草稿已保存" : "提交成功", "data", Json.s(rep, "reportCode"));
    }

    private static String functionName(String code) {
        switch (code) {
            case "M_Basic_Photo": return "手续照片";
            case "M_Car_Photo": return "车辆照片";
            case "M_Short_Video": return "检测视频";
            case "M_Accident_Photo": return "事故检测";
            case "M_Appearance_Photo": return "外观检测";
            case "M_Interior_Photo": return "内饰检测";
            case "M_Fire_Photo": return "火烧检测";
            case "M_Power_Photo": return "动力检测";
            case "M_SoakWater_Photo": return "泡水检测";
            default: return code;
        }
    }

    // ---------------------------------------------------------------- car and procedure photos

    private Object photoSet(Req r, String key, String catalogueKey, String pageType) {
        JsonObject rep = reportOf(r);
        if (rep == null) {
            return fail("404", "报告不存在");
        }
        JsonObject saved = Json.obj(rep, key);
        JsonArray photos = new JsonArray();
        for (JsonElement e : cat.arr(catalogueKey)) {
            JsonObject p = Json.copy(e.getAsJsonObject());
            JsonObject s = Json.find(Json.arr(saved, "photoes"), "photoCode", Json.s(p, "photoCode"));
            for (String k : new String[]{"photoPath", "fullPhotoPath", "smallPhotoPath", "localPhotoPath", "remark", "sourcePhotoId"}) {
                p.addProperty(k, Json.s(s, k));
            }
            p.addProperty("notFound", Json.i(s, "notFound", 0));
            if (s != null && s.has("imageRemarks")) {
                p.add("imageRemarks", Json.copy(s.get("imageRemarks")));
            }
            photos.add(p);
        }
        JsonObject data = Json.o("pageType", pageType, "reportCode", Json.s(rep, "reportCode"), "photoes", photos,
                "procedurePhotoNotFound", saved != null && saved.has("procedurePhotoNotFound") && saved.get("procedurePhotoNotFound").getAsBoolean(),
                "indexList", new JsonArray());
        return ok("200", data);
    }

    private Object photoSetSave(Req r, String key) {
        JsonObject rep = reportOf(r);
        if (rep == null) {
            return fail("404", "报告不存在");
        }
        JsonObject set = Json.copy(r.obj());
        set.remove("status");
        for (JsonElement e : Json.arr(set, "photoes")) {
            e.getAsJsonObject().remove("uploadStatus");
        }
        rep.add(key, set);
        Store.touch(rep);
        return Json.o("code", "200", "msg", "保存成功", "data", Json.s(rep, "reportCode"));
    }

    // ---------------------------------------------------------------- videos

    /** Where uploaded videos are served: the address the app puts before each uploaded object's name. */
    static final String VOD_ADDRESS = "https://img.example/";

    private Object videoConfig(Req r) {
        JsonObject rep = reportOf(r);
        if (rep == null) {
            return fail("404", "报告不存在");
        }
        JsonArray saved = Json.arr(Json.obj(rep, "videos"), "videoIds");
        JsonArray videos = new JsonArray();
        for (JsonElement e : Json.arr(cat.obj("video"), "videos")) {
            JsonObject v = Json.copy(e.getAsJsonObject());
            JsonObject s = Json.find(saved, "slot", Json.s(v, "videoId"));
            v.addProperty("videoAddress", Json.s(s, "videoAddress"));
            v.add("videoRemarks", new JsonArray());
            videos.add(v);
        }
        return ok("200", Json.o("vodAddress", VOD_ADDRESS, "videoIds", videos));
    }

    /**
     * Saves the video list. The app sends the config alone (vodAddress, videoIds), so the report is the one the
     * uploaded videos were authorized for.
     */
    private Object videoSave(Req r) {
        JsonObject body = r.obj();
        JsonObject data = Json.obj(body, "data") != null ? Json.obj(body, "data") : body;
        JsonObject rep = reportOf(r);
        for (JsonElement e : Json.arr(data, "videoIds")) {
            if (rep == null) {
                JsonObject obj = MediaApi.objectFor(store, Json.s(e.getAsJsonObject(), "videoAddress"));
                rep = obj == null ? null : store.report(Json.s(obj, "reportCode"));
            }
        }
        if (rep == null) {
            return fail("404", "报告不存在");
        }
        JsonArray kept = new JsonArray();
        for (JsonElement e : Json.arr(data, "videoIds")) {
            JsonObject v = e.getAsJsonObject();
            String address = Json.s(v, "videoAddress");
            if (!address.isEmpty() && MediaApi.objectFor(store, address) == null) {
                return fail("400", "视频未上传：" + Json.s(v, "videoName"));
            }
            // an uploaded video comes back under the id its upload was given: its slot is then known by name
            JsonObject slot = Json.find(Json.arr(cat.obj("video"), "videos"), "videoId", Json.s(v, "videoId"));
            if (slot == null) {
                slot = Json.find(Json.arr(cat.obj("video"), "videos"), "videoName", Json.s(v, "videoName"));
            }
            kept.add(Json.o("videoId", Json.s(v, "videoId"), "slot", Json.s(slot, "videoId"), "videoName", Json.s(v, "videoName"),
                    "videoAddress", address));
        }
        rep.add("videos", Json.o("videoIds", kept, "time", Store.now()));
        Store.touch(rep);
        return Json.o("code", "200", "msg", "保存成功", "data", Json.s(rep, "reportCode"));
    }

    private boolean videosComplete(JsonObject rep) {
        JsonArray saved = Json.arr(Json.obj(rep, "videos"), "videoIds");
        if (Json.obj(rep, "videos") == null) {
            return false;
        }
        for (JsonElement e : Json.arr(cat.obj("video"), "videos")) {
            JsonObject v = e.getAsJsonObject();
            if (Json.i(v, "optional", 1) == 1 && Json.s(Json.find(saved, "slot", Json.s(v, "videoId")), "videoAddress").isEmpty()) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- configuration and fault selection

    private Set<String> selectedValues(JsonObject rep) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonElement e : Json.arr(Json.obj(rep, "configuration"), "checkItems")) {
            for (JsonElement v : Json.arr(e.getAsJsonObject(), "defectValues")) {
                out.add(Json.s(v.getAsJsonObject(), "defectValueCode"));
            }
        }
        return out;
    }

    private Object configurationInfo(Req r) {
        JsonObject rep = reportOf(r);
        if (rep == null) {
            return fail("404", "报告不存在");
        }
        Set<String> chosen = selectedValues(rep);
        JsonObject data = new JsonObject();
        for (String group : new String[]{"configItems", "advanceConfigItems", "defectItems"}) {
            JsonArray items = Json.copy(Json.arr(cat.obj("configuration"), group));
            for (JsonElement ie : items) {
                for (JsonElement v : Json.arr(ie.getAsJsonObject(), "defectValues")) {
                    JsonObject value = v.getAsJsonObject();
                    value.addProperty("selected", chosen.contains(Json.s(value, "defectValueCode")));
                }
            }
            data.add(group, items);
        }
        return ok("200", data);
    }

    /** The same choices in the older shape of the car configuration screen (numbers, chosen value named). */
    private Object carConfiguration(Req r) {
        JsonObject rep = reportOf(r);
        if (rep == null) {
            return fail("404", "报告不存在");
        }
        Set<String> chosen = selectedValues(rep);
        JsonObject data = new JsonObject();
        for (String group : new String[]{"configItems", "advanceConfigItems", "defectItems"}) {
            JsonArray items = new JsonArray();
            for (JsonElement ie : Json.arr(cat.obj("configuration"), group)) {
                JsonObject src = ie.getAsJsonObject();
                JsonArray values = new JsonArray();
                String selectCode = "";
                String selectName = "";
                for (JsonElement v : Json.arr(src, "defectValues")) {
                    JsonObject value = v.getAsJsonObject();
                    boolean sel = chosen.contains(Json.s(value, "defectValueCode"));
                    if (sel && selectCode.isEmpty()) {
                        selectCode = Json.s(value, "defectValueCode");
                        selectName = Json.s(value, "defectValueName");
                    }
                    values.add(Json.o("defectValueCode", Json.s(value, "defectValueCode"), "defectValueName",
                            Json.s(value, "defectValueName"), "valueType", Json.i(value, "valueType", 1), "selected", sel));
                }
                items.add(Json.o("checkItemCode", Json.s(src, "checkItemCode"), "checkItemName", Json.s(src, "checkItemName"),
                        "operateType", Json.i(src, "operateType", 0), "titletype", 0, "confirmindex", 0, "shortcan", 0,
                        "selectCode", selectCode, "selectName", selectName, "defectValues", values));
            }
            data.add(group, items);
        }
        return ok("200", data);
    }

    /** Saves the chosen values; with draft "0" every required item (operateType 1) needs one. */
    private Object configurationSubmit(Req r) {
        JsonObject body = r.obj();
        JsonObject rep = store.report(Json.s(body, "reportCode"));
        if (rep == null) {
            return fail("404", "报告不存在");
        }
        JsonArray items = Json.arr(body, "checkItems");
        if (!"1".equals(Json.s(body, "draft"))) {
            for (String group : new String[]{"configItems", "defectItems"}) {
                for (JsonElement ie : Json.arr(cat.obj("configuration"), group)) {
                    JsonObject src = ie.getAsJsonObject();
                    if ("1".equals(Json.s(src, "operateType"))) {
                        JsonObject got = Json.find(items, "checkItemCode", Json.s(src, "checkItemCode"));
                        if (got == null || Json.arr(got, "defectValues").size() == 0) {
                            return fail("400", "请选择" + Json.s(src, "checkItemName"));
                        }
                    }
                }
            }
        }
        rep.add("configuration", Json.o("draft", Json.s(body, "draft"), "checkItems", Json.copy(items), "time", Store.now()));
        Store.touch(rep);
        return Json.o("code", "200", "msg", "保存成功", "message", "保存成功", "data", Json.s(rep, "reportCode"));
    }

    // ---------------------------------------------------------------- defect checks

    private JsonObject defects(JsonObject rep) {
        return Json.child(rep, "defects");
    }

    /** A question list with the saved answers applied (checked answer, its defect items and photos). */
    static JsonArray mergeQuestions(JsonArray template, JsonArray saved) {
        JsonArray out = new JsonArray();
        for (JsonElement qe : template) {
            JsonObject q = Json.copy(qe.getAsJsonObject());
            JsonObject answer = Json.find(saved, "questionCode", Json.s(q, "questionCode"));
            q.addProperty("answerCode", Json.s(answer, "answerCode"));
            JsonArray answers = new JsonArray();
            for (JsonElement ae : Json.arr(q, "answers")) {
                JsonObject a = ae.getAsJsonObject();
                a.remove("normal");
                boolean chosen = answer != null && Json.s(answer, "answerCode").equals(Json.s(a, "answerCode"));
                a.addProperty("checked", chosen ? 1 : 0);
                Set<String> picked = new LinkedHashSet<>();
                if (chosen) {
                    for (JsonElement d : Json.arr(answer, "defectItems")) {
                        if (Json.i(d.getAsJsonObject(), "selected", 1) == 1) {
                            picked.add(Json.s(d.getAsJsonObject(), "defectValueCode"));
                        }
                    }
                }
                for (JsonElement d : Json.arr(a, "defectItems")) {
                    JsonObject item = d.getAsJsonObject();
                    item.addProperty("selected", picked.contains(Json.s(item, "defectValueCode")) ? 1 : 0);
                }
                JsonArray photos = new JsonArray();
                if (chosen) {
                    for (JsonElement p : Json.arr(answer, "photoList")) {
                        JsonObject photo = Json.copy(p.getAsJsonObject());
                        photo.remove("uploadStatus");
                        photos.add(photo);
                    }
                }
                a.add("photoList", photos);
                answers.add(a);
            }
            q.add("answers", answers);
            out.add(q);
        }
        return out;
    }

    private Object pointDefects(Req r, String category) {
        JsonObject rep = reportOf(r);
        if (rep == null) {
            return fail("404", "报告不存在");
        }
        JsonObject saved = Json.obj(Json.obj(rep, "defects"), category);
        JsonArray data = new JsonArray();
        for (JsonElement e : Json.arr(cat.obj("defects"), category)) {
            JsonObject p = e.getAsJsonObject();
            data.add(Json.o("pointCode", Json.s(p, "pointCode"),
                    "questions", mergeQuestions(Json.arr(p, "questions"), Json.arr(saved, Json.s(p, "pointCode")))));
        }
        return ok("200", data);
    }

    private Object questionDefects(Req r, String category) {
        JsonObject rep = reportOf(r);
        if (rep == null) {
            return fail("404", "报告不存在");
        }
        JsonObject saved = Json.obj(Json.obj(rep, "defects"), category);
        return ok("200", mergeQuestions(Json.arr(cat.obj("defects"), category), Json.arr(saved, "_")));
    }

    /** Saves the checked answers of one point (or of the whole category when no point is named). */
    private Object saveAnswers(Req r, String category) {
        JsonObject body = r.obj();
        JsonObject rep = store.report(Json.s(body, "reportCode"));
        if (rep == null) {
            return fail("404", "报告不存在");
        }
        String point = Json.s(body, "pointCode");
        JsonArray template;
        if (point.isEmpty()) {
            point = "_";
            template = Json.arr(cat.obj("defects"), category);
        } else {
            JsonObject p = Json.find(Json.arr(cat.obj("defects"), category), "pointCode", point);
            if (p == null) {
                return fail("400", "没有该检测部位：" + point);
            }
            template = Json.arr(p, "questions");
        }
        JsonArray answers = new JsonArray();
        for (JsonElement e : Json.arr(body, "answers")) {
            JsonObject a = Json.copy(e.getAsJsonObject());
            JsonObject q = Json.find(template, "questionCode", Json.s(a, "questionCode"));
            if (q == null || Json.find(Json.arr(q, "answers"), "answerCode", Json.s(a, "answerCode")) == null) {
                return fail("400", "答案不属于该检测项：" + Json.s(a, "questionCode"));
            }
            JsonObject def = Json.find(Json.arr(q, "answers"), "answerCode", Json.s(a, "answerCode"));
            // needPhoto 0 (or less) marks an answer that needs photos, as the app reads it
            if (Json.i(def, "needPhoto", 0) <= 0 && Json.arr(a, "photoList").size() == 0) {
                return fail("400", Json.s(q, "question") + "：请拍摄缺陷照片");
            }
            answers.add(a);
        }
        Json.child(defects(rep), category).add(point, answers);
        Store.touch(rep);
        return Json.o("code", "200", "msg", "保存成功", "data", Json.s(rep, "reportCode"));
    }

    private Object waterDefects(Req r) {
        JsonObject rep = reportOf(r);
        if (rep == null) {
            return fail("404", "报告不存在");
        }
        JsonArray saved = Json.arr(Json.obj(rep, "defects"), "water");
        JsonArray data = new JsonArray();
        for (JsonElement e : Json.arr(cat.obj("defects"), "water")) {
            JsonObject item = Json.copy(e.getAsJsonObject());
            JsonObject s = Json.find(saved, "checkItemCode", Json.s(item, "checkItemCode"));
            String chosen = Json.s(s, "defectValueCode");
            item.addProperty("defectValueCode", chosen);
            item.addProperty("photoId", Json.s(s, "photoId"));
            item.addProperty("photoUrl", Json.s(s, "photoUrl"));
            item.addProperty("photoFullUrl", Json.s(s, "photoUrl"));
            item.addProperty("photoSmallUrl", Json.s(s, "photoUrl"));
            item.addProperty("photoLocalPath", "");
            item.addProperty("rejectRemark", "");
            item.addProperty("rejectType", 0);
            for (JsonElement v : Json.arr(item, "defectValues")) {
                JsonObject value = v.getAsJsonObject();
                value.addProperty("selected", Json.s(value, "defectValueCode").equals(chosen));
            }
            data.add(item);
        }
        return ok("200", data);
    }

    private Object waterSave(Req r) {
        JsonObject body = r.obj();
        JsonObject rep = store.report(Json.s(body, "reportCode"));
        if (rep == null) {
            return fail("404", "报告不存在");
        }
        JsonArray photos = new JsonArray();
        for (JsonElement e : Json.arr(body, "photos")) {
            JsonObject p = Json.copy(e.getAsJsonObject());
            if (Json.find(Json.arr(cat.obj("defects"), "water"), "checkItemCode", Json.s(p, "checkItemCode")) == null) {
                return fail("400", "没有该检测项：" + Json.s(p, "checkItemCode"));
            }
            photos.add(p);
        }
        defects(rep).add("water", photos);
        Store.touch(rep);
        return Json.o("code", "200", "msg", "保存成功", "data", Json.s(rep, "reportCode"));
    }

    private Object otherDefects(Req r) {
        JsonObject rep = reportOf(r);
        if (rep == null) {
            return fail("404", "报告不存在");
        }
        JsonArray data = new JsonArray();
        int index = 0;
        for (JsonElement e : Json.arr(Json.obj(rep, "defects"), "other")) {
            JsonObject s = e.getAsJsonObject();
            JsonArray axis = new JsonArray();
            for (JsonElement a : Json.arr(s, "axisList")) {
                JsonObject ax = a.getAsJsonObject();
                axis.add(Json.o("axisX", parse(Json.s(ax, "axisX")), "axisY", parse(Json.s(ax, "axisY"))));
            }
            String path = Json.s(s, "photoPath");
            data.add(Json.o("remarkType", 2, "sourcePhotoId", Json.s(s, "sourcePhotoId"), "photoCode", "QX" + (index + 1),
                    "photoDesc", "缺陷照", "photoType", "QX", "photoTypeDesc", "缺陷照", "isExtend", false,
                    "photoPath", path, "fullPhotoPath", fullUrl(path), "smallPhotoPath", fullUrl(path), "sort", index,
                    "require", 0, "display", 1, "remark", Json.s(s, "remark"), "repairRemark", "",
                    "index", index, "photoDefect", s.get("photoDefect"), "axisList", axis));
            index++;
        }
        return Json.o("code", "200", "msg", "成功", "success", true, "traceId", store.nextCode("T"), "data", data);
    }

    private static double parse(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A stored photo's full address from its relative path. */
    static String fullUrl(String path) {
        if (path.isEmpty() || path.startsWith("http")) {
            return path;
        }
        return objectUrl(path.startsWith("img.example/") ? path : "img.example/" + path.replaceAll("^/+", ""));
    }

    private Object otherSave(Req r) {
        JsonObject body = r.obj();
        JsonObject rep = store.report(Json.s(body, "reportCode"));
        if (rep == null) {
            return fail("404", "报告不存在");
        }
        JsonArray photos = Json.copy(Json.arr(body, "defectPhotoVOS"));
        for (JsonElement e : photos) {
            if (Json.s(e.getAsJsonObject(), "photoPath").isEmpty()) {
                return fail("400", "缺陷照片未上传");
            }
        }
        defects(rep).add("other", photos);
        Store.touch(rep);
        return Json.o("code", "200", "msg", "保存成功", "data", Json.s(rep, "reportCode"));
    }

    private JsonObject defectArea(JsonObject area) {
        JsonObject a = Json.copy(area);
        for (JsonElement ie : Json.arr(a, "defectItemInfos")) {
            JsonObject item = ie.getAsJsonObject();
            item.addProperty("selected", false);
            for (JsonElement v : Json.arr(item, "dValueList")) {
                v.getAsJsonObject().addProperty("isSelected", false);
            }
        }
        return a;
    }

    /** The defect tag tree for the photo viewer: appearance, interior and skeleton areas with their items. */
    private Object defectDataBase(Req r) {
        JsonObject base = cat.obj("defectDataBase");
        JsonObject data = new JsonObject();
        for (String part : new String[]{"appearance", "interior", "skeleton"}) {
            JsonArray areas = new JsonArray();
            for (JsonElement e : Json.arr(base, part)) {
                areas.add(defectArea(e.getAsJsonObject()));
            }
            data.add(part, areas);
            data.addProperty("has" + Character.toUpperCase(part.charAt(0)) + part.substring(1), areas.size() > 0);
        }
        return ok("200", data);
    }

    /** The same tree flattened to check items (the defect search of the photo viewer). */
    private Object defectFullInfo(Req r) {
        JsonObject base = cat.obj("defectDataBase");
        JsonArray data = new JsonArray();
        int type = 0;
        for (String part : new String[]{"appearance", "interior", "skeleton"}) {
            type++;
            for (JsonElement e : Json.arr(base, part)) {
                JsonObject area = e.getAsJsonObject();
                for (JsonElement ie : Json.arr(area, "defectItemInfos")) {
                    JsonObject item = ie.getAsJsonObject();
                    JsonArray values = new JsonArray();
                    for (JsonElement v : Json.arr(item, "dValueList")) {
                        JsonObject value = v.getAsJsonObject();
                        values.add(Json.o("dValueCode", Json.s(value, "dValueCode"), "defectCode", Json.s(value, "defectCode"),
                                "confValue", Json.s(value, "confValue"), "isConfItem", false, "isSelected", false));
                    }
                    data.add(Json.o("checkItemCode", Json.s(item, "checkItemCode"), "checkItemName", Json.s(item, "checkItemName"),
                            "photoAreaCode", Json.s(area, "photoAreaCode"), "photoAreaPath", Json.s(area, "photoAreaPath"),
                            "photoAreaType", type, "selectedPhotoAreaPath", Json.s(area, "selectedPhotoAreaPath"),
                            "aiData", false, "dValueList", values));
                }
            }
        }
        return ok("200", data);
    }

    // ---------------------------------------------------------------- paint film

    private JsonArray bodyForms(JsonObject rep) {
        JsonObject film = Json.obj(rep, "film");
        JsonObject custom = Json.obj(film, "customize");
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.arr(cat.obj("film"), "bodyForms")) {
            JsonObject f = e.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement pe : Json.arr(f, "points")) {
                JsonObject p = Json.copy(pe.getAsJsonObject());
                int repair = Json.s(film, "bodyForm").equals(Json.s(f, "bodyForm"))
                        ? Json.i(custom, Json.s(p, "pointCode").toLowerCase(Locale.ROOT), -1) : -1;
                p.addProperty("pointRepairType", repair);
                p.addProperty("pointColourValue", repairColour(repair));
                items.add(p);
            }
            out.add(Json.o("bodyForm", Json.s(f, "bodyForm"), "bodyFormName", Json.s(f, "bodyFormName"),
                    "carBaseImagePath", Json.s(f, "carBaseImagePath"), "items", items));
        }
        return out;
    }

    static String repairColour(int repair) {
        switch (repair) {
            case 0: return "#2BB24C";
            case 1: return "#FFA200";
            case 2: return "#FF3B30";
            default: return "";
        }
    }

    /** The body forms to measure for the report's car (its series' form first). */
    private Object filmByVin(Req r) {
        JsonObject rep = reportOf(r);
        if (rep == null) {
            return fail("404", "报告不存在");
        }
        JsonObject[] m = model(DetectApi.modelIdOf(rep));
        if (m == null) {
            m = modelOfVin(r.param("vin").isEmpty() ? DetectApi.vehicle(rep, "vin") : r.param("vin"));
        }
        JsonObject series = m == null ? null : m[1];
        String form = series == null ? "" : Json.s(Json.obj(cat.obj("film"), "seriesBodyForm"), Json.s(series, "seriesId"));
        JsonArray forms = bodyForms(rep);
        JsonObject first = Json.find(forms, "bodyForm", form);
        JsonArray newSeries = new JsonArray();
        if (m != null) {
            newSeries.add(Json.o("brandId", Json.s(m[0], "brandId"), "brandNameCH", Json.s(m[0], "brandName"),
                    "seriesId", Json.s(m[1], "seriesId"), "seriesNameCH", Json.s(m[1], "seriesName")));
        }
        JsonObject film = Json.obj(rep, "film");
        return ok("200", Json.o("carSeriesId", Json.s(series, "seriesId"),
                "bodyFormName", Json.s(first, "bodyFormName"),
                "seriesNameCH", Json.s(series, "seriesName"),
                "overlaps", Json.obj(film, "overlap") == null ? new JsonObject() : Json.copy(Json.obj(film, "overlap")),
                "dataList", forms, "dataCopyList", Json.copy(forms), "newSreies", newSeries,
                "deviceType", Json.s(Json.obj(film, "device"), "type"), "isUploadFilm", film != null));
    }

    /** The first catalogue model whose VIN prefix starts the VIN: {brand, series, model}, or null. */
    private JsonObject[] modelOfVin(String vin) {
        String v = vin.trim().toUpperCase(Locale.ROOT);
        return model(m -> !Json.s(m, "vinPrefix").isEmpty() && v.startsWith(Json.s(m, "vinPrefix")));
    }

    /** Stores a measurement and draws its result picture (the car's outline with one coloured mark per point). */
    private Object filmUpload(Req r) throws Exception {
        JsonObject body = r.obj();
        JsonObject rep = store.report(Json.s(body, "reportCode"));
        if (rep == null) {
            return fail("0", "报告不存在");
        }
        JsonObject form = Json.find(Json.arr(cat.obj("film"), "bodyForms"), "bodyForm", Json.s(body, "bodyForm"));
        if (form == null) {
            return fail("2", "请选择车身形式");
        }
        JsonObject custom = Json.obj(body, "customize");
        if (custom == null) {
            return fail("2", "没有测量数据");
        }
        byte[] png = Pictures.filmPicture(form, custom);
        JsonObject rec = store.putObject("img.example/film/" + Json.s(rep, "reportCode") + "-" + System.currentTimeMillis() + ".png",
                png, "image/png", "film.png");
        JsonObject film = Json.copy(body);
        film.addProperty("photoPath", objectUrl(Json.s(rec, "key")));
        rep.add("film", film);
        Store.touch(rep);
        return ok("200", Json.o("photoPath", objectUrl(Json.s(rec, "key"))));
    }

    private Object filmData(Req r) {
        JsonObject rep = reportOf(r);
        if (rep == null) {
            return fail("404", "报告不存在");
        }
        JsonObject film = Json.obj(rep, "film");
        if (film == null) {
            return fail("201", "暂无漆膜数据");
        }
        JsonObject custom = new JsonObject();
        for (String k : new String[]{"d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n"}) {
            custom.addProperty(k, Json.i(Json.obj(film, "customize"), k, -1));
        }
        return ok("200", Json.o("photoPath", Json.s(film, "photoPath"), "deviceData", Json.o("bodyForm", Json.s(film, "bodyForm"),
                "seriesId", Json.s(film, "seriesId"), "seriesNameCH", Json.s(film, "seriesNameCH"), "customize", custom)));
    }

    // ---------------------------------------------------------------- maintenance records, ECU

    /** Maintenance records of the report's VIN: 1 found (page address), -1 none, 3 no VIN yet. */
    private Object maintenance(Req r, String okCode) {
        JsonObject rep = reportOf(r);
        if (rep == null) {
            return fail("0", "报告不存在");
        }
        String vin = DetectApi.vehicle(rep, "vin");
        int status;
        String url = "";
        if (vin.isEmpty()) {
            status = 3;
        } else if (Json.find(cat.arr("maintenanceRecords"), "vin", vin.toUpperCase(Locale.ROOT)) != null) {
            status = 1;
            url = "https://www.vendor.example/maintenance/" + Json.s(rep, "reportCode") + ".html";
        } else {
            status = -1;
        }
        return ok(okCode, Json.o("resultStatus", status, "maintenanceUrl", url));
    }

    /** The diagnose device account of the shop, read with code "200" by ECUModel in both the channel and the cloud flow. */
    private Object ecuAccount(Req r) {
        JsonObject a = Json.copy(cat.obj("ecuAccount"));
        a.addProperty("servicePwd", Store.md5((Json.s(a, "serviceAccounts") + "@ecu").getBytes(java.nio.charset.StandardCharsets.UTF_8)).substring(0, 12));
        return ok("200", a);
    }

    private Object ecuData(Req r) {
        JsonObject rep = reportOf(r);
        if (rep == null || Json.obj(rep, "ecu") == null) {
            return Json.o("code", "201", "msg", "暂无ECU检测数据", "data", "");
        }
        return Json.o("code", "200", "msg", "成功", "data", "https://www.vendor.example/ecu/" + Json.s(rep, "reportCode") + ".html");
    }

    private Object ecuSave(Req r) {
        JsonObject body = r.obj();
        JsonObject rep = store.report(Json.s(body, "reportCode"));
        if (rep == null) {
            return Json.o("code", "404", "msg", "报告不存在");
        }
        JsonElement data = Json.parseLoose(body.get("ecuJsonData"));
        if (data == null || data.isJsonNull()) {
            return Json.o("code", "400", "msg", "ECU数据为空");
        }
        rep.add("ecu", Json.o("status", "2", "data", data, "time", Store.now()));
        Store.touch(rep);
        return Json.o("code", "200", "msg", "上传成功");
    }
}
