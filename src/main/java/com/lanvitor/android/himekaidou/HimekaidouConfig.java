/*
 * Holds everything one upload target needs: the STS token server, bucket name, endpoint, the
 * public base URL derived from them, an OkHttp client, and an OSS client created once in the
 * constructor. Instances come only from Builder, either fresh or copied from an existing config
 * through newBuilder. Changing any value therefore means building a new config, which also creates
 * a new OSS client. Three preset configurations are created lazily, each guarded by double-checked
 * locking on the class monitor.
 */
package com.lanvitor.android.himekaidou;

import com.alibaba.sdk.android.oss.fork.ClientConfiguration;
import com.alibaba.sdk.android.oss.fork.OSS;
import com.alibaba.sdk.android.oss.fork.OSSClient;
import com.alibaba.sdk.android.oss.fork.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.fork.common.utils.OSSUtils;

import java.net.URI;
import java.net.URISyntaxException;

import okhttp3.OkHttpClient;

/**
 * Himekaidou的配置类，用于重用OSS实例和跨API提供一些工厂方法
 */
public final class HimekaidouConfig {
    /**
     * Volatile so the double-checked locking in the three factory methods publishes fully built
     * configs.
     */
    private static volatile HimekaidouConfig IMG_CONFIG, IMG2_CONFIG, INTERNAL;

    private final String     stsServer, bucketName;
    private final URI        endpoint;
    private final String     baseUrl;
    private final OkHttpClient okHttpClient;
    private final OSS        oss;

    public static HimekaidouConfig getImgConfig() {
        if (IMG_CONFIG == null) {
            synchronized (HimekaidouConfig.class) {
                if (IMG_CONFIG == null) {
                    IMG_CONFIG = new Builder().setStsServer(
                            "https://upload-sts.example/aliyun_oss/primary/sts_token")
                                              .setBucketName("lanvitor")
                                              .setEndpoint("https://img.example")
                                              .build();
                }
            }
        }
        return IMG_CONFIG;
    }

    public static HimekaidouConfig getImg2Config() {
        if (IMG2_CONFIG == null) {
            synchronized (HimekaidouConfig.class) {
                if (IMG2_CONFIG == null) {
                    IMG2_CONFIG = new Builder().setStsServer(
                            "https://upload-sts.example/aliyun_oss/secondary/sts_token")
                                               .setBucketName("lanvitor-sts")
                                               .setEndpoint("https://img2.example")
                                               .build();
                }
            }
        }
        return IMG2_CONFIG;
    }

    public static HimekaidouConfig getInternal() {
        if (INTERNAL == null) {
            synchronized (HimekaidouConfig.class) {
                if (INTERNAL == null) {
                    // This preset sets a region instead of an endpoint, so its endpoint becomes
                    // the regional OSS host built by setRegion.
                    INTERNAL = new Builder().setStsServer(
                            "http://upload-sts-internal.example/aliyun_oss/secondary/sts_token")
                                            .setBucketName("lanvitor-devqa")
                                            .setRegion("oss-cn-hangzhou")
                                            .build();
                }
            }
        }
        return INTERNAL;
    }

    private HimekaidouConfig(Builder builder) {
        stsServer = builder.stsServer;
        bucketName = builder.bucketName;
        endpoint = builder.endpoint;
        if (OSSUtils.isOssOriginHost(endpoint.getHost())) {
            baseUrl = "https://" + bucketName + "." + endpoint.getHost() + "/";
        } else {
            baseUrl = "https://" + endpoint.getHost() + "/";
        }
        ClientConfiguration conf = ClientConfiguration.getDefaultConf();
        conf.setOkHttpClient(builder.okHttpClient);
        // Read back from the configuration rather than the builder, so getOkHttpClient and
        // newBuilder reflect what the OSS client was actually given.
        okHttpClient = conf.getOkHttpClient();
        oss = new OSSClient(null,
                         getEndpoint().toString(),
            // stsServer应用服务器获取STS Token。
                         new OSSAuthCredentialsProvider(getStsServer()),
                         conf
                        );
    }

    public String getStsServer() {
        return stsServer;
    }

    public String getBucketName() {
        return bucketName;
    }

    public URI getEndpoint() {
        return endpoint;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Package-private so that only Himekaidou issues requests through the shared client.
     */
    OSS getOss() {
        return oss;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        private String       stsServer;
        private String       bucketName;
        private URI          endpoint;
        private OkHttpClient okHttpClient;

        public Builder() {
        }

        /**
         * Used by newBuilder; copies every builder input, so a derived config differs only in the
         * fields later overridden.
         */
        Builder(HimekaidouConfig conf) {
            this.stsServer = conf.stsServer;
            this.bucketName = conf.bucketName;
            this.endpoint = conf.endpoint;
            this.okHttpClient = conf.okHttpClient;
        }

        public Builder setStsServer(String stsServer) {
            this.stsServer = stsServer;
            return this;
        }

        public Builder setBucketName(String bucketName) {
            this.bucketName = bucketName;
            return this;
        }

        public Builder setRegion(String region) {
            try {
                this.endpoint = new URI("https://" + region + ".aliyuncs.com");
                return this;
            } catch (URISyntaxException exception) {
                // The checked URISyntaxException is rethrown unchecked so the setters can stay
                // chainable.
                throw new RuntimeException(exception);
            }
        }

        public Builder setEndpoint(String endpoint) {
            try {
                this.endpoint = new URI(endpoint);
                return this;
            } catch (URISyntaxException exception) {
                throw new RuntimeException(exception);
            }
        }

        public Builder setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public HimekaidouConfig build() {
            return new HimekaidouConfig(this);
        }
    }
}
