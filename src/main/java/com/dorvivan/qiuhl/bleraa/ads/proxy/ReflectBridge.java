package com.dorvivan.qiuhl.bleraa.ads.proxy;

import com.mediation.sdk.client.ads.core.loader.PluginLoader;
import com.dorvivan.qiuhl.bleraa.pv.reflect.Reflect;

import java.lang.reflect.Proxy;
import java.util.Map;

class ReflectBridge {
    public static boolean isEnabled() {
        return PluginLoader.isLoaded();
    }

    public static void invoke(String target, String method, Object... params) {
        if (!PluginLoader.isLoaded()) {
            return;
        }
        try {
            Reflect.forClass(target, PluginLoader.getClassLoader()).invokeSignature(method, params);
        } catch (Throwable throwable) {
            // ignore
        }
    }

    public static <T> T invokeForResult(String target, String method, T def, Object... params) {
        if (!PluginLoader.isLoaded()) {
            return def;
        }
        try {
            return (T) Reflect.forClass(target, PluginLoader.getClassLoader()).invokeSignature(method, params).target;
        } catch (Throwable throwable) {
            return def;
        }
    }

    private static Class<?> loadPluginClass(String name) {
        Class<?> cls = null;
        try {
            cls = PluginLoader.getClassLoader().loadClass(name);
        } catch (ClassNotFoundException e) {
        }
        return cls;
    }

    // Wraps the callback in a proxy of the plugin's callback interface; methodsMap maps its method names.
    public static Object createProxy(Object impl, String cls, Map<String, String> methodsMap) {
        Object proxy = null;

        if (impl != null) {
            Class clazz = loadPluginClass(cls);
            if (clazz != null) {
                    proxy = Proxy.newProxyInstance(PluginLoader.getClassLoader(), new Class[]{clazz},
                            new ProxyInvocationHandler(impl, methodsMap));
            }

        }
        return proxy;
    }
}
