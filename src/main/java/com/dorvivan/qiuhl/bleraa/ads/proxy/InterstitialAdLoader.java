package com.dorvivan.qiuhl.bleraa.ads.proxy;

import android.app.Activity;
import android.content.Context;

import com.mediation.sdk.client.ads.core.config.CallbackMethodMaps;
import com.mediation.sdk.client.util.text.StringCodec;

public class InterstitialAdLoader {

    public static void loadAd(Context context, String slotId, InterstitialCallback callback) {
        if (!ReflectBridge.isEnabled())
        {
            if (callback != null)
            {
                callback.m(104);
            }
        }
        else
        {
            Object proxy = ReflectBridge.createProxy(callback,
                    StringCodec.decode("", ""),
                    CallbackMethodMaps.interstitialCallbackMethods);
            ReflectBridge.invoke(StringCodec.decode("", ""),
                    StringCodec.decode("", ""), context, slotId, proxy);
        }
    }

    public static boolean isReady(Context context, String slotId) {
        return ReflectBridge.invokeForResult(
                StringCodec.decode("", ""),
                StringCodec.decode("", ""),
                false, context, slotId);
    }

    public static boolean isShown(Activity activity, String slotId) {
        return ReflectBridge.invokeForResult(
                StringCodec.decode("", ""),
                StringCodec.decode("", ""),
                false, activity, slotId);
    }

    public static void preload(Context context, int value) {
        ReflectBridge.invoke(StringCodec.decode("", ""),
                StringCodec.decode("", ""),
                context, value);
    }

    public static void show(Context context, int value) {
        ReflectBridge.invoke(StringCodec.decode("", ""),
                StringCodec.decode("", ""),
                context, value);
    }

    public static void hide(Context context, int value) {
        ReflectBridge.invoke(StringCodec.decode("", ""),
                StringCodec.decode("", ""),
                context, value);
    }

    public static boolean showAd(Activity activity, String slotId, InterstitialCallback callback) {
        if (!ReflectBridge.isEnabled())
        {
            if (callback != null)
            {
                callback.c(104);
            }

            return false;
        }
        else
        {
            Object proxy = ReflectBridge.createProxy(callback,
                    StringCodec.decode("", ""),
                    CallbackMethodMaps.interstitialCallbackMethods);
            return ReflectBridge.invokeForResult(StringCodec.decode("", ""),
                    StringCodec.decode("", ""),
                    false, activity, slotId, proxy);
        }
    }
}
