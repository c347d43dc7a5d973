package retrofit2.ext;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converts a plain-text response body to String, Boolean, Integer, Long or Double. Other types
 * fall through to the next factory.
 */
public class StandardResponseConverters extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type != String.class && type != Boolean.class && type != Integer.class
                && type != Long.class && type != Double.class) {
            return null;
        }
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                String text;
                try {
                    text = value.string();
                } finally {
                    value.close();
                }
                if (type == String.class) {
                    return text;
                }
                String trimmed = text.trim();
                try {
                    if (type == Boolean.class) {
                        return Boolean.valueOf(trimmed);
                    } else if (type == Integer.class) {
                        return Integer.valueOf(trimmed);
                    } else if (type == Long.class) {
                        return Long.valueOf(trimmed);
                    }
                    return Double.valueOf(trimmed);
                } catch (NumberFormatException e) {
                    throw new IOException("Not a number: " + trimmed, e);
                }
            }
        };
    }
}
