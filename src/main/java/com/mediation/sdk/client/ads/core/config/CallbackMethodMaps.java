package com.mediation.sdk.client.ads.core.config;

import java.util.HashMap;
import java.util.Map;

// Maps the method names of the plugin's callback interfaces to those of the app's callbacks.
public final class CallbackMethodMaps {

    public static final Map<String, String> adCallbackMethods = callbackMethods();
    public static final Map<String, String> bannerCallbackMethods = callbackMethods();
    public static final Map<String, String> interstitialCallbackMethods = callbackMethods();
    public static final Map<String, String> nativeCallbackMethods = callbackMethods();

    private static Map<String, String> callbackMethods() {
        Map<String, String> methods = new HashMap<>();
        methods.put("m", "m");
        methods.put("c", "c");
        return methods;
    }
}
