// Server replacement (test support, not part of the app): the H5 pages the app opens in its web views, rendered from
// the store - a report, its ECU result, the vehicle's maintenance records - and the documents of the launcher's
// privacy dialog.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

final class WebApi extends Api {

    WebApi(StubServer server) {
        super(server);
    }

    @Override
    void register() {
        server.routePrefix("www.vendor.example", "/report/", this::reportPage);
        server.routePrefix("www.vendor.example", "/maintenance/", this::maintenancePage);
        server.routePrefix("www.vendor.example", "/ecu/", this::ecuPage);
        server.route("www.vendor.example", "/protocol.html", r -> document("protocol"));
        server.route("www.vendor.example", "/privacy.html", r -> document("privacy"));
        server.routePrefix("www.vendor.example", "/Content/", r -> document("apptopic"));
    }

    private static String code(Req r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        return name.endsWith(".html") ? name.substring(0, name.length() - 5) : name;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static StubServer.Resp page(String title, String body) {
        return StubServer.Resp.text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>");
    }

    private static StubServer.Resp notFound(String what) {
        return StubServer.Resp.text(404, "text/html; charset=utf-8", "<!DOCTYPE html><html><body><p>" + esc(what) + "</p></body></html>");
    }

    private static String row(String k, String v) {
        return "<tr><th>" + esc(k) + "</th><td>" + esc(v) + "</td></tr>";
    }

    private Object reportPage(Req r) {
        JsonObject rep = store.report(code(r));
        if (rep == null) {
            return notFound("报告不存在");
        }
        DetectApi detect = new DetectApi(server);
        StringBuilder b = new StringBuilder("<table>");
        b.append(row("报告编号", Json.s(rep, "reportCode")));
        b.append(row("状态", statusText(Json.s(rep, "status"))));
        b.append(row("车型", detect.modelNameOf(rep)));
        for (String[] f : new String[][]{{"vin", "车架号"}, {"license", "车牌号"}, {"engineNo", "发动机号"},
                {"carRegDate", "初次登记"}, {"mileage", "表显里程"}}) {
            b.append(row(f[1], DetectApi.vehicle(rep, f[0])));
        }
        b.append(row("检测时间", Json.s(rep, "createTime")));
        b.append("</table><h2>照片</h2><div class=\"photos\">");
        for (JsonElement ce : Json.arr(Json.obj(rep, "cloudPhoto"), "list")) {
            for (JsonElement ie : Json.arr(ce.getAsJsonObject(), "imageInfos")) {
                JsonObject img = ie.getAsJsonObject();
                figure(b, CheckApi.fullUrl(photoPath(img)), Json.s(img, "photoDesc"));
            }
        }
        for (String set : new String[]{"carPhoto", "processPhoto"}) {
            for (JsonElement pe : Json.arr(Json.obj(rep, set), "photoes")) {
                JsonObject img = pe.getAsJsonObject();
                figure(b, CheckApi.fullUrl(Json.s(img, "photoPath")), Json.s(img, "photoDesc"));
            }
        }
        b.append("</div><h2>检测结果</h2><ul>");
        int found = 0;
        for (JsonElement e : DetectApi.defectSummary(rep)) {
            JsonObject d = e.getAsJsonObject();
            b.append("<li>").append(esc(Json.s(d, "key"))).append("：").append(esc(Json.s(d, "value"))).append("</li>");
            found++;
        }
        if (found == 0) {
            b.append("<li>未见异常</li>");
        }
        b.append("</ul>");
        JsonObject film = Json.obj(rep, "film");
        if (film != null) {
            b.append("<h2>漆膜</h2><img src=\"").append(esc(Json.s(film, "photoPath"))).append("\" width=\"300\">");
        }
        String remark = Json.s(Json.obj(rep, "photoSubmit"), "carRemark");
        if (remark.isEmpty()) {
            remark = Json.s(Json.obj(rep, "cloudPhoto"), "carRemark");
        }
        if (!remark.isEmpty()) {
            b.append("<h2>车况描述</h2><p>").append(esc(remark)).append("</p>");
        }
        return page("车况检测报告", b.toString());
    }

    private static void figure(StringBuilder b, String src, String caption) {
        if (!src.isEmpty()) {
            b.append("<figure><img src=\"").append(esc(src)).append("\" width=\"160\"><figcaption>")
                    .append(esc(caption)).append("</figcaption></figure>");
        }
    }

    static String statusText(String status) {
        switch (status) {
            case "submitted": return "待处理";
            case "processing": return "处理中";
            case "rejected": return "被驳回";
            case "completed": return "待确认";
            case "confirmed": return "已完成";
            case "disputed": return "争议中";
            default: return "草稿";
        }
    }

    private Object maintenancePage(Req r) {
        JsonObject rep = store.report(code(r));
        if (rep == null) {
            return notFound("报告不存在");
        }
        String vin = DetectApi.vehicle(rep, "vin").toUpperCase(Locale.ROOT);
        JsonObject rec = Json.find(cat.arr("maintenanceRecords"), "vin", vin);
        if (rec == null) {
            return notFound("暂无维保记录");
        }
        StringBuilder b = new StringBuilder("<p>车架号 ").append(esc(vin)).append("</p><table><tr><th>日期</th><th>里程</th><th>项目</th></tr>");
        for (JsonElement e : Json.arr(rec, "records")) {
            JsonObject x = e.getAsJsonObject();
            b.append("<tr><td>").append(esc(Json.s(x, "date"))).append("</td><td>").append(esc(Json.s(x, "mileage")))
                    .append("</td><td>").append(esc(Json.s(x, "item"))).append("</td></tr>");
        }
        b.append("</table>");
        return page("维保记录", b.toString());
    }

    private Object ecuPage(Req r) {
        JsonObject rep = store.report(code(r));
        JsonObject ecu = rep == null ? null : Json.obj(rep, "ecu");
        if (ecu == null) {
            return notFound("暂无ECU检测数据");
        }
        StringBuilder b = new StringBuilder("<p>检测时间 ").append(esc(Json.s(ecu, "time"))).append("</p><table>");
        JsonElement data = ecu.get("data");
        if (data != null && data.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) {
                b.append(row(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            }
        } else {
            b.append(row("数据", data == null ? "" : data.toString()));
        }
        b.append("</table>");
        return page("ECU检测结果", b.toString());
    }

    private Object document(String name) {
        JsonObject doc = Json.obj(cat.obj("documents"), name);
        if (doc == null) {
            return notFound("页面不存在");
        }
        StringBuilder b = new StringBuilder();
        for (JsonElement p : Json.arr(doc, "paragraphs")) {
            b.append("<p>").append(esc(p.getAsString())).append("</p>");
        }
        return page(Json.s(doc, "title"), b.toString());
    }
}
