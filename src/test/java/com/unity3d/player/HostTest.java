/*
 * Base for the host tests. start builds CustomActivity and finds its views, run advances the main
 * looper, and count reads the logged lines.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.google.firebase.provider.FirebaseInitProvider;

import java.time.Duration;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does and reads what the stand-ins logged. */
abstract class HostTest {
    ActivityController<CustomActivity> controller;
    CustomActivity activity;
    ViewGroup layout;
    AdManager adManager;

    /** Created, started and resumed; nothing posted has run yet. */
    void start() {
        // Set up first, as Android runs content providers before any activity.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        controller = Robolectric.buildActivity(CustomActivity.class).setup();
        activity = controller.get();
        layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The root layout's second child is the AdManager; the cast fails if that order changes.
        adManager = (AdManager) layout.getChildAt(1);
    }

    static void run(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static long count(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }

    @After
    public void clearSettings() {
        // System properties outlive a test and would change the next one.
        System.clearProperty("ads.nofill");
        System.clearProperty("ads.noreward");
        System.clearProperty("remoteconfig.file");
    }
}
