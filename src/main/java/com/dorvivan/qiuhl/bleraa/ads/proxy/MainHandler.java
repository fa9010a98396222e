/*
 * Keeps one BannerView for its lifetime and delivers messages on the looper passed in, so the
 * banner's loading restarts on that looper's thread.
 */
package com.dorvivan.qiuhl.bleraa.ads.proxy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// Runs the banner's retry: message 1 starts its loading again.
class MainHandler extends Handler {

    private final BannerView bannerView;

    MainHandler(BannerView bannerView, Looper looper) {
        super(looper);
        this.bannerView = bannerView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            bannerView.startLoading();
        }
    }
}
