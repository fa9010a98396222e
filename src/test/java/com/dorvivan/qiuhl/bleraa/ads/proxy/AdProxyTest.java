/*
 * Drives the static ad entry points under Robolectric with and without a plugin class loader.
 * Without one, loads and shows report 104, queries answer false, and an attached banner retries
 * every five seconds until detached; once a loader is set, the banner asks it for classes and
 * queues no retry.
 */
package com.dorvivan.qiuhl.bleraa.ads.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.mediation.sdk.client.ads.core.loader.PluginLoader;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdProxyTest {

    private Activity activity;
    private RecordingCallback callback;

    @Before
    public void setUp() {
        // setup() takes the activity through its lifecycle to resumed, so views can later be
        // attached to its window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        callback = new RecordingCallback();
    }

    @After
    public void unloadPlugin() {
        // PluginLoader keeps the loader in a static field, so leaving it set would make later
        // tests see the plugin as loaded.
        PluginLoader.setClassLoader(null);
    }

    @Test
    public void loadTellsTheCallbackWhilePluginIsNotLoaded() {
        AdLoader.loadAd(activity, "slot", callback);
        BannerView.loadAd(activity, "slot", callback);
        InterstitialAdLoader.loadAd(activity, "slot", callback);
        NativeAdLoader.loadAd(activity, "slot", callback);
        // All four loaders report the not-loaded code 104 through m, in call order.
        assertEquals(List.of("m104", "m104", "m104", "m104"), callback.calls);

        // A null callback must be tolerated; these calls pass if none of them throws.
        AdLoader.loadAd(activity, "slot", null);
        BannerView.loadAd(activity, "slot", null);
        InterstitialAdLoader.loadAd(activity, "slot", null);
        NativeAdLoader.loadAd(activity, "slot", null);
    }

    @Test
    public void showTellsTheCallbackWhilePluginIsNotLoaded() {
        assertFalse(AdLoader.showAd(activity, "slot", 1, callback));
        assertFalse(InterstitialAdLoader.showAd(activity, "slot", callback));
        assertNull(NativeAdLoader.createView(activity, "slot", callback));
        assertEquals(List.of("c104", "c104", "c104"), callback.calls);
    }

    @Test
    public void questionsAnswerFalseWhilePluginIsNotLoaded() {
        assertFalse(AdLoader.isReady(activity, "slot"));
        assertFalse(BannerView.isReady(activity, "slot"));
        assertFalse(InterstitialAdLoader.isReady(activity, "slot"));
        assertFalse(NativeAdLoader.isReady(activity, "slot"));
        assertFalse(AdLoader.isAvailable(activity, "slot", 1));
        assertFalse(InterstitialAdLoader.isShown(activity, "slot"));
    }

    @Test
    public void reportsRunWithoutFaultWhilePluginIsNotLoaded() {
        InterstitialAdLoader.preload(activity, 1);
        InterstitialAdLoader.show(activity, 1);
        InterstitialAdLoader.hide(activity, 1);
        NativeAdLoader.reportEvent(activity, "slot", 2);
        NativeAdLoader.reportEvents(activity, List.of("shown", "clicked"));
        assertTrue(callback.calls.isEmpty());
    }

    @Test
    public void bannerRetriesUntilThePluginIsLoaded() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        FrameLayout layout = new FrameLayout(activity);
        activity.setContentView(layout);
        View banner = BannerView.createView(activity, "slot", 320, 50, callback);

        layout.addView(banner);
        // Attaching started the first load; with no plugin it queues a retry exactly five seconds
        // ahead.
        looper.idle();
        assertEquals(Duration.ofSeconds(5), looper.getNextScheduledTaskTime().minus(now()));
        // Firing that retry queues the next one another five seconds on, so the delay stays fixed.
        looper.idleFor(Duration.ofSeconds(5));
        assertEquals(Duration.ofSeconds(5), looper.getNextScheduledTaskTime().minus(now()));

        layout.removeView(banner);
        looper.idle();
        // Detaching drops the pending retry; a zero next-task time means nothing is queued.
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());

        List<String> asked = new ArrayList<>();
        // This loader records each class name asked of it, then delegates, showing whether the
        // banner reached for plugin classes.
        PluginLoader.setClassLoader(new ClassLoader(getClass().getClassLoader()) {
            @Override
            public Class<?> loadClass(String name) throws ClassNotFoundException {
                asked.add(name);
                return super.loadClass(name);
            }
        });
        layout.addView(banner);
        looper.idle();
        assertFalse(asked.isEmpty());
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
        // Neither the retries without a plugin nor the load through the loader reported anything
        // to the callback.
        assertTrue(callback.calls.isEmpty());
    }

    /**
     * Scheduled task times are on the uptime clock, so subtracting this turns them into delays.
     */
    private static Duration now() {
        return Duration.ofMillis(android.os.SystemClock.uptimeMillis());
    }
}
