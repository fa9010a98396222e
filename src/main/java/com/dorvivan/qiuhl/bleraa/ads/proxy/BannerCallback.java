package com.dorvivan.qiuhl.bleraa.ads.proxy;

public interface BannerCallback {

    // A load can't run; 104 while the plugin is not loaded.
    void m(int code);

    // A show or a view can't run; 104 while the plugin is not loaded.
    void c(int code);
}
