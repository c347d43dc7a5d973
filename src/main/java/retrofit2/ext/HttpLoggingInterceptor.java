package retrofit2.ext;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * In-house request logger: writes the request and response lines, headers (except the skipped
 * ones) and, at BODY level, text bodies to logcat.
 */
public class HttpLoggingInterceptor implements Interceptor {

    private static final String TAG = "HttpLogging";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    private volatile Level level = Level.NONE;
    private volatile List<String> skippedHeaders = new ArrayList<>();

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level == null ? Level.NONE : level;
        return this;
    }

    public HttpLoggingInterceptor setSkippedHeaders(List<String> headers) {
        this.skippedHeaders = headers == null ? new ArrayList<String>() : new ArrayList<>(headers);
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder log = new StringBuilder();
        log.append("--> ").append(request.method()).append(' ').append(request.url()).append('\n');
        if (level != Level.BASIC) {
            appendHeaders(log, request.headers());
        }
        RequestBody requestBody = request.body();
        if (level == Level.BODY && requestBody != null && isText(requestBody.contentType())) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            log.append(buffer.readString(UTF8)).append('\n');
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log.append("<-- HTTP FAILED: ").append(e);
            Log.d(TAG, log.toString());
            throw e;
        }
        long tookMs = (System.nanoTime() - start) / 1000000L;
        log.append("<-- ").append(response.code()).append(' ').append(response.message()).append(' ')
                .append(response.request().url()).append(" (").append(tookMs).append("ms)\n");
        if (level != Level.BASIC) {
            appendHeaders(log, response.headers());
        }
        ResponseBody responseBody = response.body();
        if (level == Level.BODY && responseBody != null && isText(responseBody.contentType())) {
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE);
            log.append(source.buffer().clone().readString(UTF8)).append('\n');
        }
        Log.d(TAG, log.toString());
        return response;
    }

    private void appendHeaders(StringBuilder log, Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            String name = headers.name(i);
            if (isSkipped(name)) {
                continue;
            }
            log.append(name).append(": ").append(headers.value(i)).append('\n');
        }
    }

    private boolean isSkipped(String name) {
        for (String skipped : skippedHeaders) {
            if (skipped.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return true;
        }
        String subtype = type.subtype();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded");
    }
}
