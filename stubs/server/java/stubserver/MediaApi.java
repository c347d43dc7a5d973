// Server replacement (test support, not part of the app): file storage. Multipart photo uploads of the detection
// API, the cloud storage the OSS and VOD clients PUT to (with the STS credentials and the VOD upload address and
// auth they sign with), recognition of card photos, and the GET that serves every stored file at the URL the upload
// answered.
package stubserver;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class MediaApi extends Api {

    /** The bucket behind each storage host (a custom domain serves one bucket). */
    private static final Map<String, String> BUCKETS = new LinkedHashMap<>();

    static {
        BUCKETS.put("img.example", "lanvitor");
        BUCKETS.put("img2.example", "lanvitor-sts");
    }

    /** How long issued upload credentials stay valid. */
    private static final long CREDENTIAL_MS = 60 * 60 * 1000L;

    MediaApi(StubServer server) {
        super(server);
    }

    @Override
    void register() {
        server.detect("image/upload", r -> imageUpload(r, false));
        server.detect("image/uploadSync", r -> imageUpload(r, true));
        server.detect("video/uploadAddressAuth", this::vodAuth);
        server.route("upload-sts.example", "/aliyun_oss/primary/sts_token", this::sts);
        server.route("upload-sts.example", "/aliyun_oss/secondary/sts_token", this::sts);
        server.route("upload-sts-internal.example", "/aliyun_oss/secondary/sts_token", this::sts);
        server.putHandler = this::put;
        // the camera SDK's card recognition (base URL https://api.example/)
        for (String type : new String[]{"idCard", "drivingLicense", "nameplate", "businessLicense", "driverLicense", "bankCard"}) {
            server.route("api.example", "/ocr/" + type, this::sdkOcr);
        }
        // the detection API's licence recognition
        server.detect("ocr/drivingLicence", this::drivingLicenceOcr);
        server.detect("ocr/registration", this::registrationOcr);
    }

    // ---------------------------------------------------------------- multipart uploads

    private static String day() {
        return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
    }

    static String extension(String name, byte[] data) {
        if (data.length > 3 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
            return "jpg";
        }
        if (data.length > 4 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            return "png";
        }
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "bin" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    static boolean isImage(byte[] data) {
        String ext = extension(null, data);
        return "jpg".equals(ext) || "png".equals(ext);
    }

    /**
     * Stores the uploaded photo. The answer carries both envelopes the app's callers read:
     * {code "200", data{relativePath, absolutePath}} and {ResId "0", Data{RelativePath, AbsolutePath}}.
     */
    private Object imageUpload(Req r, boolean sync) throws Exception {
        Req.Part file = r.part("uploadFile");
        if (file == null || file.fileName == null) {
            file = r.filePart();
        }
        if (file == null || file.data.length == 0) {
            return Json.o("code", "400", "msg", "没有上传文件", "ResId", "1", "TipMessage", "没有上传文件");
        }
        if (!isImage(file.data)) {
            return Json.o("code", "400", "msg", "请上传jpg或png格式的图片", "ResId", "1", "TipMessage", "请上传jpg或png格式的图片");
        }
        String relative = "detect/" + day() + "/" + UUID.randomUUID().toString().replace("-", "") + "." + extension(file.fileName, file.data);
        JsonObject rec = store.putObject("img.example/" + relative, file.data, file.contentType, file.fileName);
        String reportCode = r.param("reportCode");
        if (!reportCode.isEmpty()) {
            rec.addProperty("reportCode", reportCode);
        }
        for (String k : new String[]{"tagName", "tagType", "code", "fileName"}) {
            if (!r.param(k).isEmpty()) {
                rec.addProperty(k, r.param(k));
            }
        }
        String absolute = objectUrl(Json.s(rec, "key"));
        JsonObject data = Json.o("relativePath", relative, "absolutePath", absolute);
        if (sync) {
            // no image recognition engine here: the photo's defect items are left to the examiner
            data.add("checkItemList", new com.google.gson.JsonArray());
        }
        return Json.o("code", "200", "msg", "上传成功", "data", data,
                "ResId", "0", "TipMessage", "上传成功", "Data", Json.o("RelativePath", relative, "AbsolutePath", absolute));
    }

    // ---------------------------------------------------------------- cloud storage (OSS / VOD)

    private JsonObject issueCredentials(String scope) {
        String ak = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        String secret = UUID.randomUUID().toString().replace("-", "");
        String token = Base64.getEncoder().encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
        long expires = System.currentTimeMillis() + CREDENTIAL_MS;
        store.table("credentials").add(ak, Json.o("secret", secret, "token", token, "expires", expires, "scope", scope));
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return Json.o("AccessKeyId", ak, "AccessKeySecret", secret, "SecurityToken", token, "Expiration", iso.format(new Date(expires)));
    }

    /** STS credentials for the OSS client. */
    private Object sts(Req r) {
        JsonObject c = issueCredentials(r.host + r.path);
        c.addProperty("StatusCode", 200);
        return c;
    }

    /** A VOD upload address (Base64 JSON: Endpoint, Bucket, FileName) and auth (Base64 JSON credentials). */
    private Object vodAuth(Req r) {
        JsonObject rep = reportOf(r);
        if (rep == null) {
            return fail("404", "报告不存在");
        }
        String name = r.param("fileName").replaceAll("^/+", "");
        if (name.isEmpty() || name.contains("..")) {
            return fail("400", "文件名不正确");
        }
        String objectName = "vod/" + Json.s(rep, "reportCode") + "/" + name;
        JsonObject address = Json.o("Endpoint", "https://img.example", "Bucket", BUCKETS.get("img.example"), "FileName", objectName);
        JsonObject auth = issueCredentials("vod:" + Json.s(rep, "reportCode"));
        store.table("vodUploads").add("img.example/" + objectName, Json.o("reportCode", Json.s(rep, "reportCode"), "time", Store.now()));
        String videoId = store.nextCode("VID");
        return ok("200", Json.o("videoId", videoId,
                "uploadAddress", Base64.getEncoder().encodeToString(address.toString().getBytes(StandardCharsets.UTF_8)),
                "uploadAuth", Base64.getEncoder().encodeToString(auth.toString().getBytes(StandardCharsets.UTF_8))));
    }

    /** A PUT of the OSS REST API: checks the signature against the issued credentials, then stores the body. */
    private Object put(Req r) throws Exception {
        String key = r.path.replaceAll("^/+", "");
        String bucket = BUCKETS.get(r.host);
        if (bucket == null && r.host.endsWith(".aliyuncs.com")) {
            bucket = r.host.substring(0, r.host.indexOf('.'));
        }
        if (bucket == null || key.isEmpty()) {
            return ossError(404, "NoSuchBucket", "The specified bucket does not exist.");
        }
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("OSS ") || !auth.contains(":")) {
            return ossError(403, "AccessDenied", "Anonymous access is forbidden.");
        }
        String ak = auth.substring(4, auth.lastIndexOf(':'));
        String signature = auth.substring(auth.lastIndexOf(':') + 1);
        JsonObject cred = Json.obj(store.table("credentials"), ak);
        if (cred == null) {
            return ossError(403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
        }
        if (cred.get("expires").getAsLong() < System.currentTimeMillis()) {
            return ossError(403, "SecurityTokenExpired", "The security token you provided has expired.");
        }
        String token = r.header("x-oss-security-token");
        String ossHeaders = token == null ? "" : "x-oss-security-token:" + token + "\n";
        if (token != null && !token.equals(Json.s(cred, "token"))) {
            return ossError(403, "InvalidSecurityToken", "The security token you provided is invalid.");
        }
        String type = r.contentType;
        String date = r.header("Date") == null ? "" : r.header("Date");
        String md5 = r.header("Content-MD5") == null ? "" : r.header("Content-MD5");
        String toSign = "PUT\n" + md5 + "\n" + type + "\n" + date + "\n" + ossHeaders + "/" + bucket + "/" + key;
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(Json.s(cred, "secret").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String expected = Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)));
        if (!expected.equals(signature)) {
            return ossError(403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
        }
        JsonObject rec = store.putObject(r.host + "/" + key, r.body, type.isEmpty() ? null : type, new File(key).getName());
        JsonObject vod = Json.obj(store.table("vodUploads"), r.host + "/" + key);
        if (vod != null) {
            rec.addProperty("reportCode", Json.s(vod, "reportCode"));
        }
        StubServer.Resp resp = new StubServer.Resp(200, "text/plain", new byte[0]);
        resp.headers.put("ETag", "\"" + Json.s(rec, "md5").toUpperCase(Locale.ROOT) + "\"");
        return resp;
    }

    private static StubServer.Resp ossError(int status, String code, String message) {
        return StubServer.Resp.text(status, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code
                + "</Code><Message>" + message + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId></Error>");
    }

    // ---------------------------------------------------------------- serving files

    /** The stored object behind a URL the server handed out (https://host/key), or null. */
    static JsonObject objectFor(Store store, String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        String key = url.replaceFirst("^https?://", "").replaceAll("[?#].*$", "");
        return store.objectRecord(key);
    }

    /** A stored file for GET host/path, a drawn catalogue picture for /catalogue/..., else null. */
    static StubServer.Resp serveObject(Store store, String host, String path) throws Exception {
        String key = host + path;
        JsonObject rec;
        synchronized (store) {
            rec = store.objectRecord(key);
        }
        if (rec != null) {
            File f = store.objectFile(key);
            if (f.isFile()) {
                return new StubServer.Resp(200, Json.s(rec, "contentType"), Files.readAllBytes(f.toPath()));
            }
        }
        if (path.startsWith("/catalogue/") && path.endsWith(".png")) {
            return new StubServer.Resp(200, "image/png", Pictures.placeholder(path));
        }
        return null;
    }

    // ---------------------------------------------------------------- card recognition

    /**
     * Recognition stand-in: there is no OCR engine here. The fields a card photo carries in its JPEG comment
     * (or PNG text chunk) as "name=value" lines are read back; a photo without them is answered "not recognised".
     */
    private Object sdkOcr(Req r) throws Exception {
        Req.Part file = r.part("file");
        if (file == null || file.data.length == 0) {
            return Json.o("success", false, "message", "没有上传图片", "data", null);
        }
        store.putObject("img.example/ocr/" + day() + "/" + UUID.randomUUID() + "." + extension(file.fileName, file.data),
                file.data, file.contentType, file.fileName);
        Map<String, String> fields = Pictures.textFields(file.data);
        if (fields.isEmpty()) {
            return Json.o("success", false, "message", "未识别到证件信息", "data", null);
        }
        JsonObject data = new JsonObject();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            data.addProperty(e.getKey(), e.getValue());
        }
        data.addProperty("type", r.param("type"));
        return Json.o("success", true, "message", "识别成功", "data", data);
    }

    private static final String[] LICENCE_FIELDS = {"vehicleVinNumber", "vehiclePlateNumber", "vehicleModel",
            "vehicleEngineNumber", "vehicleRegisterDate", "vehicleOwner", "vehicleType", "vehicleUseCharacter", "vehicleIssueDate"};

    /** The detection API's licence recognition; the cloud flow (host api.example) reads code "1", the channel flow "200". */
    private Object drivingLicenceOcr(Req r) throws Exception {
        String okCode = "api.example".equals(r.host) ? "1" : "200";
        byte[] img = decode(r.param("imgStr"));
        if (img.length == 0 || !isImage(img)) {
            return fail("400", "图片格式不正确");
        }
        storeCardPhoto(r, img, "licence", "licensePhotoUrl");
        Map<String, String> fields = Pictures.textFields(img);
        if (fields.isEmpty()) {
            return fail("201", "未识别到行驶证信息，请重新拍摄");
        }
        JsonObject data = new JsonObject();
        for (String k : LICENCE_FIELDS) {
            data.addProperty(k, fields.getOrDefault(k, ""));
        }
        return ok(okCode, data);
    }

    private Object registrationOcr(Req r) throws Exception {
        byte[] img = decode(r.param("imgStr"));
        if (img.length == 0 || !isImage(img)) {
            return fail("400", "图片格式不正确");
        }
        return Json.o("code", "200", "msg", "上传成功", "data", storeCardPhoto(r, img, "registration", "registerPhotoUrl"));
    }

    /** Stores a card photo under folder and notes its address in the request's report under field; answers the address. */
    private String storeCardPhoto(Req r, byte[] img, String folder, String field) throws Exception {
        JsonObject rec = store.putObject("img.example/" + folder + "/" + day() + "/" + UUID.randomUUID() + "." + extension(null, img),
                img, null, folder + ".jpg");
        String url = objectUrl(Json.s(rec, "key"));
        JsonObject rep = reportOf(r);
        if (rep != null) {
            rep.addProperty(field, url);
            Store.touch(rep);
        }
        return url;
    }

    static byte[] decode(String base64) {
        try {
            String s = base64.trim();
            int comma = s.indexOf("base64,");
            if (comma >= 0) {
                s = s.substring(comma + 7);
            }
            return Base64.getMimeDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
