/*
 * Process-wide static setup for the camera SDK. initRecognizeBaseUrl stores the recognition base
 * URL and HTTP client, then registers the tool factories and the scan, photo and
 * document-recognition plugin factories in CameraPluginRegistry under fixed string keys. Other
 * code reads the URL, the client, and the host's scheme and app name back through static getters,
 * which fall back to defaults when nothing was supplied.
 */
package com.lanvitor.android.sdk.camera.plugin;

import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.lanvitor.android.sdk.camera.CameraPluginRegistry;
import com.lanvitor.android.sdk.camera.plugin.common.scan.QRCodeCameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.common.takepic.TakePicCameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ocr.BankCardCameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ocr.BusinessLicenseCameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ocr.DriverLicenseCameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ocr.DrivingLicenseCameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ocr.IDCardCameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ocr.NameplateCameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.tools.AlbumToolsFactory;
import com.lanvitor.android.sdk.camera.plugin.tools.FlashToolsFactory;
import com.lanvitor.android.sdk.camera.plugin.tools.ToggleToolsFactory;
import com.lanvitor.android.sdk.camera.plugin.tools.TorchToolsFactory;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import okhttp3.OkHttpClient;

public class DefaultCameraSdk {
    private static String sRecognizeBaseUrl;
    private static OkHttpClient sOkHttpClient;

    public static String getRecognizeBaseUrl() {
        return sRecognizeBaseUrl;
    }

    /**
     * Each call overwrites both static values and repeats every registration with the same keys.
     */
    public static void initRecognizeBaseUrl(String url, OkHttpClient okHttpClient) {
        sRecognizeBaseUrl = url;
        sOkHttpClient = okHttpClient;
        // Registers the tools before the plugin factories. initCameraTools can also be called on
        // its own to register only the four tools.
        initCameraTools();
        CameraPluginRegistry.register("QRCode", new QRCodeCameraPluginFactory());
        CameraPluginRegistry.register("takePicture", new TakePicCameraPluginFactory());
        CameraPluginRegistry.register("idCard", new IDCardCameraPluginFactory());
        CameraPluginRegistry.register("drivingLicense", new DrivingLicenseCameraPluginFactory());
        CameraPluginRegistry.register("nameplate", new NameplateCameraPluginFactory());
        CameraPluginRegistry.register("businessLicense", new BusinessLicenseCameraPluginFactory());
        CameraPluginRegistry.register("driverLicense", new DriverLicenseCameraPluginFactory());
        CameraPluginRegistry.register("bankCard", new BankCardCameraPluginFactory());
    }

    public static void initCameraTools() {
        CameraPluginRegistry.register("flash", new FlashToolsFactory());
        CameraPluginRegistry.register("cameraToggle", new ToggleToolsFactory());
        CameraPluginRegistry.register("album", new AlbumToolsFactory());
        CameraPluginRegistry.register("torch", new TorchToolsFactory());
    }

    public static String getScheme() {
        // Returns the literal "sample" when the SDK has no host info, and the same fallback
        // applies to getAppName.
        return Sdk.getHostInfo() != null ? Sdk.getHostInfo().getScheme() : "sample";
    }

    public static String getAppName() {
        return Sdk.getHostInfo() != null ? Sdk.getHostInfo().getAppName() : "sample";
    }

    public static OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            // Without an injected client, a fresh default client is returned each time
            return NBSOkHttp3Instrumentation.builderInit(new OkHttpClient.Builder());
        }
        // A supplied client is shared by every caller, along with its OkHttp connection pool and
        // settings.
        return sOkHttpClient;
    }
}
