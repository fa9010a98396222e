package com.dorvivan.qiuhl.bleraa.ads.proxy;

import android.content.Context;
import android.view.View;

import com.mediation.sdk.client.ads.core.config.CallbackMethodMaps;
import com.mediation.sdk.client.util.text.StringCodec;

import java.util.List;

public class NativeAdLoader {

    public static void reportEvent(Context context, String slotId, int event) {
        ReflectBridge.invoke(StringCodec.decode("", ""),
                StringCodec.decode("", ""),
                context, slotId, event);
    }

    public static void reportEvents(Context context, List<String> events) {
        ReflectBridge.invoke(StringCodec.decode("", ""),
                StringCodec.decode("", ""),
                context, events);
    }

    public static void loadAd(Context context, String slotId, NativeCallback callback) {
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
                    CallbackMethodMaps.nativeCallbackMethods);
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

    public static View createView(Context context, String slotId, NativeCallback callback) {
        if (!ReflectBridge.isEnabled())
        {
            if (callback != null)
            {
                callback.c(104);
            }

            return null;
        }
        else
        {
            Object proxy = ReflectBridge.createProxy(callback,
                    StringCodec.decode("", ""),
                    CallbackMethodMaps.nativeCallbackMethods);
            return ReflectBridge.invokeForResult(StringCodec.decode("", ""),
                    StringCodec.decode("", ""),
                    null, context, slotId, proxy);
        }
    }

}
