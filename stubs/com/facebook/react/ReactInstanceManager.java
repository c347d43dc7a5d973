// Stand-in for React Native (com.facebook.react): owns one React instance. This host has no JavaScript engine:
// starting the instance makes the ReactApplicationContext and the packages' native modules and view
// managers, but runs no bundle, so no screen content comes from JS.
package com.facebook.react;

import android.app.Application;
import android.util.Log;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {

    private final Application application;
    private final List<ReactPackage> packages;
    private final String jsBundleFile;
    private final List<NativeModule> nativeModules = new ArrayList<>();
    private final List<ViewManager> viewManagers = new ArrayList<>();
    private ReactContext currentReactContext;

    ReactInstanceManager(Application application, List<ReactPackage> packages, String jsBundleFile) {
        this.application = application;
        this.packages = packages == null ? new ArrayList<ReactPackage>() : packages;
        this.jsBundleFile = jsBundleFile;
    }

    /** Makes the React context and the native modules, once. */
    public synchronized void createReactContextInBackground() {
        if (currentReactContext != null) {
            return;
        }
        ReactApplicationContext context = new ReactApplicationContext(application);
        for (ReactPackage reactPackage : packages) {
            List<NativeModule> modules = reactPackage.createNativeModules(context);
            if (modules != null) nativeModules.addAll(modules);
            List<ViewManager> managers = reactPackage.createViewManagers(context);
            if (managers != null) viewManagers.addAll(managers);
        }
        Log.i("ReactInstanceManager", "React context ready with " + nativeModules.size()
                + " native modules; bundle " + jsBundleFile + " is not run (no JS engine)");
        currentReactContext = context;
    }

    public synchronized ReactContext getCurrentReactContext() {
        return currentReactContext;
    }
}
