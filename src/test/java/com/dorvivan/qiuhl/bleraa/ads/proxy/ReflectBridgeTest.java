/*
 * Checks that ReflectBridge reaches plugin classes only through the loader held by PluginLoader;
 * the test's own loader is handed in as the plugin's, so the nested classes resolve by name.
 * Without a loader, or for an absent class or method, invokeForResult yields its fallback, and
 * createProxy forwards only the names in the method map.
 */
package com.dorvivan.qiuhl.bleraa.ads.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mediation.sdk.client.ads.core.config.CallbackMethodMaps;
import com.mediation.sdk.client.ads.core.loader.PluginLoader;

import java.util.List;

import org.junit.After;
import org.junit.Test;

public class ReflectBridgeTest {

    // Stands for a class of the plugin.
    public static class PluginEntry {
        static int calls;

        static int answer() {
            return 42;
        }

        static void touch() {
            calls++;
        }
    }

    // Stands for a callback interface of the plugin.
    public interface PluginCallback {
        void m(int code);

        void c(int code);

        /**
         * Has no entry in the method map, so calls to it are dropped.
         */
        void other(int code);
    }

    @After
    public void unloadPlugin() {
        PluginLoader.setClassLoader(null);
        PluginEntry.calls = 0;
    }

    @Test
    public void forwardsNothingWhilePluginIsNotLoaded() {
        ReflectBridge.invoke(PluginEntry.class.getName(), "touch");
        assertEquals(0, PluginEntry.calls);
        // With no loader set, the third argument comes back as the result.
        assertEquals((Integer) (-1), ReflectBridge.invokeForResult(PluginEntry.class.getName(), "answer", -1));
    }

    @Test
    public void reachesPluginClassesThroughTheLoader() {
        PluginLoader.setClassLoader(getClass().getClassLoader());
        ReflectBridge.invoke(PluginEntry.class.getName(), "touch");
        assertEquals(1, PluginEntry.calls);
        assertEquals((Integer) 42, ReflectBridge.invokeForResult(PluginEntry.class.getName(), "answer", -1));
        assertEquals((Integer) (-1), ReflectBridge.invokeForResult(PluginEntry.class.getName(), "missing", -1));
        assertEquals((Integer) (-1), ReflectBridge.invokeForResult("no.such.Entry", "answer", -1));
    }

    @Test
    public void proxiesTheAppCallbackByTheMethodMap() {
        PluginLoader.setClassLoader(getClass().getClassLoader());
        RecordingCallback callback = new RecordingCallback();
        PluginCallback proxy = (PluginCallback) ReflectBridge.createProxy(callback,
                PluginCallback.class.getName(), CallbackMethodMaps.adCallbackMethods);
        proxy.m(3);
        proxy.c(5);
        // other is unmapped, so the handler returns null without calling the app callback.
        proxy.other(7);
        assertEquals(List.of("m3", "c5"), callback.calls);

        // An unknown interface name or a null app callback gives null instead of a proxy.
        assertNull(ReflectBridge.createProxy(callback, "no.such.Callback", CallbackMethodMaps.adCallbackMethods));
        assertNull(ReflectBridge.createProxy(null, PluginCallback.class.getName(), CallbackMethodMaps.adCallbackMethods));
    }
}
