package com.lanvitor.android.router.core;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Route calls. Router.parse("scheme://method/module?query") or Router.parse(RouteIntent) names a
 * method of a module (see {@link RouteModules}); call(context[, callback]) converts the parameters
 * to the declared types, gives the call an id ("__RouterId__") under which the callback is kept,
 * and runs the method. Handlers answer with {@link #invokeCallback(int, Map)} on that id.
 */
public class Router {

    private static final String TAG = "Router";
    private static final String ROUTER_ID = "__RouterId__";

    private static final AtomicInteger sNextId = new AtomicInteger(0);
    private static final Map<Integer, Callback> sCallbacks = new ConcurrentHashMap<>();
    private static volatile DefaultParamParser sParamParser = new DefaultParamParser();

    private final RouteIntent intent;

    private Router(RouteIntent intent) {
        this.intent = intent;
    }

    /**
     * Installs the converter used for every parameter, e.g. RouterParamJsonAdditionalSupport.
     */
    public static void setParamParser(DefaultParamParser parser) {
        sParamParser = parser == null ? new DefaultParamParser() : parser;
    }

    /**
     * The host is the method and the path the module; the scheme is not looked at.
     */
    public static Router parse(String uri) {
        Uri parsed;
        try {
            parsed = Uri.parse(uri);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        return new Router(RouteIntent.createWithParams(parsed.getPath().replace("/", ""), parsed.getHost(), parsed.getQueryParams()));
    }

    public static Router parse(RouteIntent intent) {
        return new Router(intent);
    }

    public void call(Context context) {
        call(context, null);
    }

    public void call(Context context, Callback callback) {
        BaseModule module = RouteModules.get(intent.getModule());
        MethodInfo method = module == null ? null : module.getMethod(intent.getMethod());
        if (method == null) {
            throw new IllegalArgumentException("no route " + intent.getMethod() + "/" + intent.getModule());
        }
        int id = sNextId.incrementAndGet();
        // Anything sent beyond the declared parameters is passed on as it came.
        Map<String, Object> param = new HashMap<>(intent.getParams());
        param.put(Param.Context, context);
        param.put(ROUTER_ID, id);
        for (MethodInfo.ParamInfo info : method.getParams()) {
            Object value;
            if (info.getName() == null) {
                value = context;
            } else if (ROUTER_ID.equals(info.getName())) {
                continue;
            } else {
                value = sParamParser.convert(info.getType(), null, intent.getParams().get(info.getName()));
                param.put(info.getName(), value);
            }
            if (value == null && !info.isOptional()) {
                throw new IllegalArgumentException("route " + intent.getMethod() + "/" + intent.getModule() + " misses parameter " + info.getName());
            }
        }
        if (callback != null) {
            sCallbacks.put(id, callback);
        }
        try {
            method.invoke(param);
        } catch (RuntimeException | Error e) {
            sCallbacks.remove(id);
            throw e;
        }
    }

    /**
     * Hands the result to the callback of that call. The callback stays, so one call may answer
     * several times.
     */
    public static void invokeCallback(int id, Map<String, ?> result) {
        invokeCallback(id, result, false);
    }

    /**
     * As {@link #invokeCallback(int, Map)}; with needFinish the call is over and its callback is
     * dropped after this answer.
     */
    public static void invokeCallback(int id, Map<String, ?> result, boolean needFinish) {
        Callback callback = needFinish ? sCallbacks.remove(id) : sCallbacks.get(id);
        if (callback == null) {
            Log.w(TAG, "no callback for id " + id);
            return;
        }
        Map<String, Object> copy = new HashMap<>();
        if (result != null) {
            copy.putAll(result);
        }
        callback.onResult(copy);
    }

    public static void removeCallback(int id) {
        sCallbacks.remove(id);
    }

    /**
     * Parameter names with a fixed meaning.
     */
    public static final class Param {
        /**
         * The caller's Context is held under the null key.
         */
        public static final String Context = null;

        private Param() {
        }
    }

    /**
     * Converts a parameter value to the declared type: numbers and their text to each other,
     * "true"/"false" to Boolean, anything to String, arrays and lists to arrays and lists of the
     * element type, maps to the declared map class.
     */
    public static class DefaultParamParser {

        public Object convert(Type type, String defaultValue, Object value) {
            if (value == null) {
                value = defaultValue;
            }
            if (value == null) {
                return null;
            }
            Class<?> rawType = box(getRawType(type));
            if (rawType.isInstance(value)) {
                return value;
            }
            if (rawType == String.class) {
                return value instanceof Number ? numberText((Number) value) : String.valueOf(value);
            }
            if (Number.class.isAssignableFrom(rawType)) {
                return toNumber(rawType, value, type);
            }
            if (rawType == Boolean.class) {
                return toBoolean(value, type);
            }
            if (rawType.isArray()) {
                List<Object> items = items(value);
                Class<?> component = rawType.getComponentType();
                Type componentType = type instanceof GenericArrayType ? ((GenericArrayType) type).getGenericComponentType() : component;
                Object array = Array.newInstance(component, items.size());
                for (int i = 0; i < items.size(); i++) {
                    Array.set(array, i, convert(componentType, null, items.get(i)));
                }
                return array;
            }
            if (Collection.class.isAssignableFrom(rawType)) {
                Type elementType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
                Collection<Object> collection = Set.class.isAssignableFrom(rawType) ? new LinkedHashSet<>() : new ArrayList<>();
                for (Object item : items(value)) {
                    collection.add(convert(elementType, null, item));
                }
                if (rawType.isInstance(collection)) {
                    return collection;
                }
                return fill(rawType, collection, type);
            }
            if (Map.class.isAssignableFrom(rawType) && value instanceof Map) {
                if (rawType.isInstance(new HashMap<>())) {
                    return new HashMap<>((Map<?, ?>) value);
                }
                return fill(rawType, value, type);
            }
            throw new IllegalArgumentException("can't convert " + value.getClass().getName() + " to " + type);
        }

        protected Class<?> getRawType(Type type) {
            if (type instanceof Class) {
                return (Class<?>) type;
            }
            if (type instanceof ParameterizedType) {
                return getRawType(((ParameterizedType) type).getRawType());
            }
            if (type instanceof GenericArrayType) {
                return Array.newInstance(getRawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
            }
            if (type instanceof WildcardType) {
                return getRawType(((WildcardType) type).getUpperBounds()[0]);
            }
            if (type instanceof TypeVariable) {
                return getRawType(((TypeVariable<?>) type).getBounds()[0]);
            }
            return Object.class;
        }

        @SuppressWarnings("unchecked")
        private static Object fill(Class<?> rawType, Object content, Type type) {
            if (rawType.isInterface() || Modifier.isAbstract(rawType.getModifiers())) {
                throw new IllegalArgumentException("can't convert " + content.getClass().getName() + " to " + type);
            }
            try {
                Object target = rawType.getDeclaredConstructor().newInstance();
                if (target instanceof Map) {
                    ((Map<Object, Object>) target).putAll((Map<?, ?>) content);
                } else {
                    ((Collection<Object>) target).addAll((Collection<?>) content);
                }
                return target;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("can't convert " + content.getClass().getName() + " to " + type, e);
            }
        }

        private static List<Object> items(Object value) {
            List<Object> items = new ArrayList<>();
            if (value instanceof Collection) {
                items.addAll((Collection<?>) value);
            } else if (value.getClass().isArray()) {
                for (int i = 0; i < Array.getLength(value); i++) {
                    items.add(Array.get(value, i));
                }
            } else {
                items.add(value);
            }
            return items;
        }

        private static String numberText(Number number) {
            if ((number instanceof Double || number instanceof Float) && !Double.isInfinite(number.doubleValue())
                    && number.doubleValue() == Math.rint(number.doubleValue()) && Math.abs(number.doubleValue()) < 1e15) {
                return String.valueOf(number.longValue());
            }
            return String.valueOf(number);
        }

        private static Object toNumber(Class<?> rawType, Object value, Type type) {
            BigDecimal decimal;
            if (value instanceof Number) {
                decimal = new BigDecimal(numberText((Number) value));
            } else if (value instanceof String) {
                String text = ((String) value).trim();
                if (text.isEmpty()) {
                    return null;
                }
                try {
                    decimal = new BigDecimal(text);
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("can't convert \"" + value + "\" to " + type, e);
                }
            } else if (value instanceof Boolean) {
                decimal = (Boolean) value ? BigDecimal.ONE : BigDecimal.ZERO;
            } else {
                throw new IllegalArgumentException("can't convert " + value.getClass().getName() + " to " + type);
            }
            if (rawType == Integer.class) {
                return decimal.intValue();
            } else if (rawType == Long.class) {
                return decimal.longValue();
            } else if (rawType == Double.class) {
                return decimal.doubleValue();
            } else if (rawType == Float.class) {
                return decimal.floatValue();
            } else if (rawType == Short.class) {
                return decimal.shortValue();
            } else if (rawType == Byte.class) {
                return decimal.byteValue();
            } else if (rawType == BigDecimal.class) {
                return decimal;
            }
            throw new IllegalArgumentException("can't convert " + value.getClass().getName() + " to " + type);
        }

        private static Object toBoolean(Object value, Type type) {
            if (value instanceof Number) {
                return ((Number) value).doubleValue() != 0;
            }
            if (value instanceof String) {
                String text = ((String) value).trim();
                if (text.isEmpty()) {
                    return null;
                }
                if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
                    return true;
                }
                if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
                    return false;
                }
            }
            throw new IllegalArgumentException("can't convert " + value + " to " + type);
        }

        private static Class<?> box(Class<?> type) {
            if (!type.isPrimitive()) {
                return type;
            }
            if (type == int.class) {
                return Integer.class;
            } else if (type == long.class) {
                return Long.class;
            } else if (type == boolean.class) {
                return Boolean.class;
            } else if (type == double.class) {
                return Double.class;
            } else if (type == float.class) {
                return Float.class;
            } else if (type == short.class) {
                return Short.class;
            } else if (type == byte.class) {
                return Byte.class;
            } else if (type == char.class) {
                return Character.class;
            }
            return Void.class;
        }
    }
}
