package com.dorvivan.qiuhl.bleraa.ads.proxy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.mediation.sdk.client.ads.core.config.CallbackMethodMaps;
import com.mediation.sdk.client.ads.core.loader.PluginLoader;
import com.mediation.sdk.client.util.text.StringCodec;

public class BannerView extends RelativeLayout{

    private String slotId;
    private BannerCallback callback;
    private Activity activity;
    private int width;
    private int height;
    private Handler handler;

    private BannerView(Activity activity, String slotId, int w, int h, BannerCallback callback) {
        super(activity);
        this.activity = activity;
        this.slotId = slotId;
        this.width = w;
        this.height = h;
        this.callback = callback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler = new MainHandler(this, Looper.getMainLooper());
        startLoading();
    }

    public static void loadAd(Context context, String slotId, BannerCallback callback) {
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
                    CallbackMethodMaps.bannerCallbackMethods);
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

    public static View createView(Activity activity, String slotId, int width, int height, BannerCallback callback) {
        return new BannerView(activity, slotId, width, height, callback);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    final void startLoading() {
        View adView = null;

            // Plugin not loaded yet: try again in five seconds.
            if (!PluginLoader.isLoaded()) {
                this.handler.removeMessages(1);
                this.handler.sendEmptyMessageDelayed(1, 5000);
                return;
            }


            if (!ReflectBridge.isEnabled()) {
                if (this.callback != null) {
                    this.callback.c(104);
                }

            } else {
                Object proxy = ReflectBridge.createProxy(
                        this.callback,
                        StringCodec.decode("", ""),
                        CallbackMethodMaps.bannerCallbackMethods);
                adView = ReflectBridge.invokeForResult(StringCodec.decode("", ""),
                        StringCodec.decode("", ""),
                        null, this.activity, this.slotId, this.width, this.height, proxy);
            }
            if (adView != null) {
                adView.setVisibility(View.VISIBLE);
                adView.setPadding(0, 0, 0, 0);
                adView.setBackgroundColor(Color.BLACK);
                addView(adView);
            }

    }
}
