/*
 * Keeps shared network objects in the "network.services" GlobalPool group: one OkHttpClient and
 * Retrofit service interfaces. putServiceFactory registers a factory that calls retrofit.create.
 * getService then reads the built service back from the pool. getOkHttpClient registers the client
 * factory only when the pool has no client yet. That factory adds system-trust TLS, timeouts, a
 * connection pool, every registered OnConfig hook and, outside PROD builds, body logging.
 * newRetrofit ties the pieces together: each Retrofit it builds uses the pooled client and, by
 * default, a fixed list of converters.
 */
package com.lanvitor.android.sdk.network;

import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.utils.GlobalPool;
import com.lanvitor.android.utils.Instantiable;
import com.lanvitor.android.utils.TypeFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.ext.HttpLoggingInterceptor;
import retrofit2.ext.OrgJsonResponseBodyConverters;
import retrofit2.ext.StandardResponseConverters;
import retrofit2.ext.X509TrustManagerBuilder;

/**
 * 把一些全局共用的服务或者类放在这里, 减少reduplicate
 *
 */
public final class NetworkSdk {

    /**
     * Headers left out of the request and response logs that the logging interceptor writes in
     * non-PROD builds.
     */
    private final static String[] SKIPPED_HEADERS = {
            "Host", "Connection", "Accept-Encoding", "Server", "Date", "X-Powered-By",
            "Proxy-Connection", "Access-Control-Allow-Origin", "Access-Control-Allow-Headers",
            "Access-Control-Allow-Methods", "Transfer-Encoding"
    };
    /**
     * OnConfig hooks are applied only inside the client factory below. A hook added after
     * getOkHttpClient has stored a client does not change that client.
     */
    private static final List<OnConfig> sOnConfigList = new ArrayList<>();

    public static void addConfiguration(OnConfig onConfig) {
        sOnConfigList.add(onConfig);
    }

    public static void removeConfiguration(OnConfig onConfig) {
        sOnConfigList.remove(onConfig);
    }


    /**
     * the pool hold all service
     */
    public final static GlobalPool SERVICE_POOL = GlobalPool.group("network.services");

    /**
     * Combines the default-converter Retrofit from newRetrofit with the class-keyed registration
     * below.
     */
    public static void putServiceFactory(Class<?> service, BaseUrlSelector baseUrl) {
        putServiceFactory(service, newRetrofit(baseUrl));
    }

    /**
     * Usage:
     * NetworkSdk.putServiceFactory(Service.class,  new Retrofit.Builder()...)
     * NetworkSdk.getService(Service.class)
     *
     * @param service class
     * @param retrofit retrofit
     */
    public static <T> void putServiceFactory(final Class<T> service, final Retrofit retrofit) {
        // The pool entry is keyed by the service class. retrofit.create runs only when the pool
        // calls newInstance, so the factory holds on to the Retrofit until then.
        SERVICE_POOL.put(TypeFactory.get(service, new Instantiable() {
            @Override
            public Object newInstance() {
                return retrofit.create(service);
            }
        }));
    }

    public static <T> T getService(Class<T> service) {
        return SERVICE_POOL.get(service);
    }

    public static OkHttpClient getOkHttpClient() {
        // A pooled client is returned directly. Otherwise a factory is registered and the client
        // is read back through the pool.
        OkHttpClient client = SERVICE_POOL.get(OkHttpClient.class);
        if (client != null) {
            return client;
        }
        SERVICE_POOL.put(new TypeFactory<OkHttpClient>() {
            @Override
            public OkHttpClient newInstance() {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // Server certificates are checked only against the CAs the system already trusts.
                X509TrustManager trustManager = new X509TrustManagerBuilder().trustWhatSystemTrust().build();
                SSLSocketFactory socketFactory = X509TrustManagerBuilder.createSSLSocketFactory(trustManager);
                builder.sslSocketFactory(socketFactory, trustManager);

                // Connecting may take up to 5 seconds; each read or write may take up to 15
                // seconds.
                builder.connectTimeout(5000, TimeUnit.MILLISECONDS)
                        .readTimeout(15000, TimeUnit.MILLISECONDS)
                        .writeTimeout(15000, TimeUnit.MILLISECONDS);

                // Keeps at most 5 idle connections, each for up to 60 seconds.
                builder.connectionPool(new ConnectionPool(5, 60L, TimeUnit.SECONDS));

                // The hooks are iterated over a copy, so a hook that adds or removes hooks does
                // not cause a ConcurrentModificationException.
                for (OnConfig onConfig : new ArrayList<>(sOnConfigList)) {
                    onConfig.onOkHttpConfig(builder);
                }

                if (Sdk.getHostInfo().getBuildType() != BuildType.PROD) {
                    builder.addNetworkInterceptor(new HttpLoggingInterceptor()
                            .setSkippedHeaders(Arrays.asList(SKIPPED_HEADERS))
                            .setLevel(HttpLoggingInterceptor.Level.BODY));
                }

                // The tracing agent turns the configured builder into the client that is stored in
                // the pool.
                return NBSOkHttp3Instrumentation.builderInit(builder);
            }
        });
        return SERVICE_POOL.get(OkHttpClient.class);
    }

    /**
     * create a Retrofit with some default converters.
     * you should use it when you build your Retrofit instance.
     *
     * @param baseUrl base url
     * @return retrofit
     */
    public static Retrofit newRetrofit(BaseUrlSelector baseUrl) {
        // Retrofit tries converter factories in the order they were added. Gson comes last because
        // it accepts any type and would otherwise take over every body.
        return newRetrofit(baseUrl, new Converter.Factory[] {
                new StandardResponseConverters(),
                new OrgJsonResponseBodyConverters(),
                new SimpleTypeRequestConverters(),
                GsonConverterFactory.create()
        }, null);
    }

    /**
     * Either array may be null, and a null array is skipped. baseUrl.select() is read once here,
     * so the Retrofit keeps that URL for its whole life.
     */
    public static Retrofit newRetrofit(BaseUrlSelector baseUrl,
                                       Converter.Factory[] factorys,
                                       CallAdapter.Factory[] callAdapterFactories) {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl.select()).client(getOkHttpClient());
        if (factorys != null) {
            for (Converter.Factory factory : factorys) {
                builder.addConverterFactory(factory);
            }
        }
        if (callAdapterFactories != null) {
            for (CallAdapter.Factory factory : callAdapterFactories) {
                builder.addCallAdapterFactory(factory);
            }
        }

        // Outside PROD builds, Retrofit checks every service method when create is called, so a
        // bad annotation fails at once instead of on first use.
        boolean validateEagerly = Sdk.getHostInfo().getBuildType() != BuildType.PROD;
        builder.validateEagerly(validateEagerly);

        return builder.build();
    }
}
