package com.lanvitor.android.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Lazily creates the instance of one type for a {@link GlobalPool}. An anonymous subclass takes its
 * type from the type argument, e.g. {@code new TypeFactory<OkHttpClient>() {...}}.
 */
public abstract class TypeFactory<T> {

    private final Class<?> type;

    protected TypeFactory() {
        Type superType = getClass().getGenericSuperclass();
        if (!(superType instanceof ParameterizedType)) {
            throw new IllegalStateException("TypeFactory needs a type argument");
        }
        Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
        if (arg instanceof ParameterizedType) {
            arg = ((ParameterizedType) arg).getRawType();
        }
        type = (Class<?>) arg;
    }

    private TypeFactory(Class<T> type) {
        this.type = type;
    }

    public abstract T newInstance();

    public Class<?> getType() {
        return type;
    }

    public static <T> TypeFactory<T> get(Class<T> type, final Instantiable instantiable) {
        return new TypeFactory<T>(type) {
            @Override
            @SuppressWarnings("unchecked")
            public T newInstance() {
                return (T) instantiable.newInstance();
            }
        };
    }
}
