package com.dorvivan.qiuhl.bleraa.ads.proxy;

import android.app.Activity;
import android.content.Context;

import com.mediation.sdk.client.ads.core.config.CallbackMethodMaps;
import com.mediation.sdk.client.util.text.StringCodec;

public class AdLoader {

    public static void loadAd(Context context, String slotId, LoadCallback callback) {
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
                    CallbackMethodMaps.adCallbackMethods);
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

    public static boolean isAvailable(Activity activity, String slotId, int type) {
        return ReflectBridge.invokeForResult(
                StringCodec.decode("", ""),
                StringCodec.decode("", ""),
                false, activity, slotId, type);
    }

    public static boolean showAd(Activity activity, String slotId, int type, LoadCallback callback) {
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
                    CallbackMethodMaps.adCallbackMethods);
            return ReflectBridge.invokeForResult(StringCodec.decode("", ""),
                    StringCodec.decode("", ""),
                    false, activity, slotId, type, proxy);
        }
    }
}
