package com.dorvivan.qiuhl.bleraa.ads.proxy;

import java.util.ArrayList;
import java.util.List;

// An app callback of every kind that records what it is told.
class RecordingCallback implements LoadCallback, BannerCallback, InterstitialCallback, NativeCallback {
    final List<String> calls = new ArrayList<>();

    @Override
    public void m(int code) {
        calls.add("m" + code);
    }

    @Override
    public void c(int code) {
        calls.add("c" + code);
    }
}
