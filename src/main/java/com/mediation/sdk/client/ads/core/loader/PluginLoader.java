package com.mediation.sdk.client.ads.core.loader;

// Holds the ClassLoader of the ad plugin that the app fetched; the plugin counts as loaded once one is handed in.
public final class PluginLoader {

    private static volatile ClassLoader classLoader;

    public static void setClassLoader(ClassLoader loader) {
        classLoader = loader;
    }

    public static boolean isLoaded() {
        return classLoader != null;
    }

    public static ClassLoader getClassLoader() {
        return classLoader;
    }
}
