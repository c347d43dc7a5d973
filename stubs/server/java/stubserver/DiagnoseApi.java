// Server replacement (test support, not part of the app): the diagnose SDK's servers - the config table that names
// every other address, the login (a plain sign-in stand-in), the diagnose-app update check, the SOAP queries for the
// car software list and the firmware (downloadbin), and the downloads of software packages.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

final class DiagnoseApi extends Api {

    static final String HOST = "base.api.config.example";
    private static final String SOAP_NS = "http://www.vendor.example";

    DiagnoseApi(StubServer server) {
        super(server);
    }

    @Override
    void register() {
        server.route(HOST, "/", this::action);
        server.route(HOST, "/services/diagsoft", this::soap);
        server.route(HOST, "/download/diagsoft", this::softDownload);
        server.routePrefix(HOST, "/download/diagapp/", this::diagApp);
    }

    private JsonObject diag() {
        return cat.obj("diagnose");
    }

    private static JsonObject answer(int code, String msg, Object data) {
        return Json.o("code", code, "msg", msg, "debug_msg", "", "data", data);
    }

    /** The JSON services, told apart by their action. */
    private Object action(Req r) {
        String action = r.query.getOrDefault("action", "");
        if (r.param("app_id").isEmpty()) {
            return answer(-1, "app_id is required", null);
        }
        switch (action) {
            case "config_service.urls":
                return answer(0, "", Json.o("version", Json.i(diag(), "configVersion", 1), "urls", Json.copy(Json.arr(diag(), "urls"))));
            case "passport_service.login":
                return login(r);
            case "diag_service.version_latest":
                return versionLatest(r);
            default:
                return answer(-2, "unknown action " + action, null);
        }
    }

    /** Sign-in stand-in: a token for a well-formed login (account and an MD5 password); a known account needs its password. */
    private Object login(Req r) {
        String account = r.param("login_key").trim();
        String password = r.param("password").trim();
        if (account.isEmpty() || !password.matches("[0-9a-fA-F]{32}")) {
            return answer(1001, "账号或密码格式不正确", null);
        }
        JsonObject users = store.table("diagUsers");
        JsonObject u = Json.obj(users, account);
        if (u == null) {
            u = Json.o("user_id", String.valueOf(100000 + users.size() + 1), "account", account, "password", password);
            users.add(account, u);
        } else if (u.has("password") && !Json.s(u, "password").equalsIgnoreCase(password)) {
            return answer(1002, "账号或密码错误", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        u.addProperty("token", token);
        u.addProperty("d_model", r.param("d_model"));
        u.addProperty("loginTime", Store.now());
        JsonObject user = Json.o("mobile", account.matches("1\\d{10}") ? account : "", "email", account.contains("@") ? account : "",
                "nation_id", "86", "country", "CN", "reg_zone", "CN", "reg_source", "diagnose-sdk", "nick_name", account,
                "user_name", account, "signature", "", "sex", "0", "tech_status", "1", "user_id", Json.s(u, "user_id"),
                "pub_id", "", "roles", "technician", "apply_status", "1", "is_agree_clause", "1", "is_bind_mobile", "0",
                "is_bind_email", "0", "is_pwd", 1, "set_face_time", "", "is_365", false);
        return answer(0, "登录成功", Json.o("token", token, "user", user, "xmpp", Json.o("domain", "", "ip", "", "port", 0)));
    }

    private JsonObject userById(String id) {
        for (Map.Entry<String, JsonElement> e : store.table("diagUsers").entrySet()) {
            if (Json.s(e.getValue().getAsJsonObject(), "user_id").equals(id)) {
                return e.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    private Object versionLatest(Req r) {
        JsonObject app = Json.obj(diag(), "diagApp");
        String installed = r.param("vision_no").isEmpty() ? "0.0.0" : r.param("vision_no");
        if (PlatformApi.compareVersions(Json.s(app, "vision_no"), installed) <= 0) {
            return answer(1, "已是最新版本", null);
        }
        return answer(0, "", Json.o("url", "http://" + HOST + "/download/diagapp/" + Json.s(app, "fileName"),
                "vision_no", Json.s(app, "vision_no"), "remark", Json.s(app, "remark")));
    }

    private Object diagApp(Req r) throws IOException {
        JsonObject app = Json.obj(diag(), "diagApp");
        if (!r.path.endsWith("/" + Json.s(app, "fileName"))) {
            return StubServer.Resp.text(404, "text/plain", "no such file");
        }
        JsonObject files = Json.o("assets/version.txt", Json.s(app, "vision_no"), "assets/remark.txt", Json.s(app, "remark"));
        return new StubServer.Resp(200, "application/vnd.android.package-archive", Pictures.zip(files));
    }

    // ---------------------------------------------------------------- SOAP

    /** The body's request element and its properties, plus the authenticate header's cc. */
    private Object soap(Req r) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc;
        try {
            doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(r.body));
        } catch (Exception e) {
            return fault("Client", "malformed SOAP envelope");
        }
        Element body = first(doc.getDocumentElement(), "Body");
        Element request = body == null ? null : firstElement(body);
        if (request == null) {
            return fault("Client", "no request in body");
        }
        Map<String, String> props = new LinkedHashMap<>();
        for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                props.put(n.getLocalName(), n.getTextContent());
            }
        }
        Element header = first(doc.getDocumentElement(), "Header");
        Element auth = header == null ? null : first(header, "authenticate");
        Element cc = auth == null ? null : first(auth, "cc");
        JsonObject user = cc == null ? null : userById(cc.getTextContent().trim());
        if (auth == null || first(auth, "sign") == null || user == null) {
            return headerError("请先登录");
        }
        if (props.getOrDefault("serialNo", "").isEmpty()) {
            return respond(request.getLocalName(), "<code>-1</code><msg>serialNo is required</msg>");
        }
        switch (request.getLocalName()) {
            case "queryLatestDiagSofts":
                return softList(request.getLocalName(), props);
            case "queryLatestDownloadBin":
                return downloadBin(request.getLocalName(), props);
            default:
                return fault("Client", "unknown operation " + request.getLocalName());
        }
    }

    private static Element first(Element parent, String localName) {
        NodeList list = parent.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            Node n = list.item(i);
            if (n instanceof Element && localName.equals(n.getLocalName())) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String s) {
        return WebApi.esc(s);
    }

    private static String el(String name, String value) {
        return "<" + name + ">" + escape(value) + "</" + name + ">";
    }

    private Object softList(String op, Map<String, String> props) throws IOException {
        String now = Store.now();
        StringBuilder items = new StringBuilder();
        for (JsonElement e : Json.arr(diag(), "softs")) {
            JsonObject s = e.getAsJsonObject();
            items.append("<item>").append(el("softId", Json.s(s, "softId"))).append(el("softName", Json.s(s, "softName")))
                    .append(el("softPackageID", Json.s(s, "softPackageID"))).append(el("softUpdateTime", "2024-01-01 00:00:00"))
                    .append(el("softApplicableArea", Json.s(s, "softApplicableArea"))).append(el("lanId", props.getOrDefault("lanId", "1002")))
                    .append(el("versionDetailId", Json.s(s, "versionDetailId"))).append(el("versionNo", Json.s(s, "versionNo")))
                    .append(el("fileSize", String.valueOf(Pictures.zip(Json.obj(s, "files")).length)))
                    .append(el("serverCurrentTime", now)).append("</item>");
        }
        if (items.length() == 0) {
            return respond(op, "<code>1</code>");
        }
        return respond(op, "<code>0</code><x431PadSoftList>" + items + "</x431PadSoftList>");
    }

    private Object downloadBin(String op, Map<String, String> props) throws IOException {
        JsonObject b = Json.obj(diag(), "downloadBin");
        if (b == null) {
            return respond(op, "<code>1</code>");
        }
        return respond(op, "<code>0</code><downloadBinInfo>" + el("softId", Json.s(b, "softId")) + el("softName", Json.s(b, "softName"))
                + el("softPackageID", Json.s(b, "softPackageID")) + el("versionNo", Json.s(b, "versionNo"))
                + el("versionDetailId", Json.s(b, "versionDetailId"))
                + el("fileSize", String.valueOf(Pictures.zip(Json.obj(b, "files")).length))
                + el("lanId", props.getOrDefault("lanId", "1002")) + "</downloadBinInfo>");
    }

    private static StubServer.Resp respond(String op, String returnContent) {
        return xml(200, "<soap:Body><ns2:" + op + "Response xmlns:ns2=\"" + SOAP_NS + "\"><return>" + returnContent
                + "</return></ns2:" + op + "Response></soap:Body>");
    }

    /** An error the client reads from a header element (its first child's text). */
    private static StubServer.Resp headerError(String message) {
        return xml(200, "<soap:Header><ns2:error xmlns:ns2=\"" + SOAP_NS + "\"><msg>" + escape(message) + "</msg></ns2:error></soap:Header><soap:Body/>");
    }

    private static StubServer.Resp fault(String code, String message) {
        return xml(500, "<soap:Body><soap:Fault><faultcode>soap:" + code + "</faultcode><faultstring>" + escape(message)
                + "</faultstring></soap:Fault></soap:Body>");
    }

    private static StubServer.Resp xml(int status, String inner) {
        return StubServer.Resp.text(status, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" + inner + "</soap:Envelope>");
    }

    // ---------------------------------------------------------------- package downloads

    /** A software package (ZIP of its files) for a logged-in user whose request is signed with the session token. */
    private Object softDownload(Req r) throws IOException {
        String serial = r.param("serialNo");
        String detail = r.param("versionDetailId");
        String cc = r.header("cc");
        JsonObject user = cc == null ? null : userById(cc);
        if (user == null) {
            return StubServer.Resp.text(401, "text/plain", "not logged in");
        }
        String sign = r.header("sign");
        String expected = Store.md5((serial + detail + Json.s(user, "token")).getBytes(StandardCharsets.UTF_8));
        if (sign == null || !sign.equalsIgnoreCase(expected)) {
            return StubServer.Resp.text(403, "text/plain", "bad sign");
        }
        JsonObject pkg = Json.find(Json.arr(diag(), "softs"), "versionDetailId", detail);
        JsonObject bin = Json.obj(diag(), "downloadBin");
        if (pkg == null && bin != null && detail.equals(Json.s(bin, "versionDetailId"))) {
            pkg = bin;
        }
        if (pkg == null || serial.isEmpty()) {
            return StubServer.Resp.text(404, "text/plain", "no such package");
        }
        JsonArray log = store.list("diagDownloads");
        log.add(Json.o("serialNo", serial, "versionDetailId", detail, "user", cc, "time", Store.now()));
        return new StubServer.Resp(200, "application/zip", Pictures.zip(Json.obj(pkg, "files")));
    }
}
