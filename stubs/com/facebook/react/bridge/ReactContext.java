// Stand-in for React Native's bridge (com.facebook.react.bridge): the context of a React instance. This host
// runs no JavaScript engine, so calls on JS modules (event emitters) reach no script: they are logged and
// dropped.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ReactContext extends ContextWrapper {

    private final Map<Class<?>, Object> jsModules = new HashMap<>();

    public ReactContext(Context base) {
        super(base);
    }

    public synchronized <T> T getJSModule(final Class<T> jsInterface) {
        Object module = jsModules.get(jsInterface);
        if (module == null) {
            module = Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if (method.getDeclaringClass() == Object.class) {
                                switch (method.getName()) {
                                    case "equals":
                                        return proxy == args[0];
                                    case "hashCode":
                                        return System.identityHashCode(proxy);
                                    default:
                                        return jsInterface.getSimpleName() + " (no JS engine)";
                                }
                            }
                            Log.d("ReactContext", "JS call dropped, no JS engine: " + jsInterface.getSimpleName()
                                    + "." + method.getName() + (args == null ? "()" : Arrays.toString(args)));
                            return null;
                        }
                    });
            jsModules.put(jsInterface, module);
        }
        return jsInterface.cast(module);
    }
}
