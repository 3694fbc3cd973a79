/*
 * Checks what CustomActivity does at start and on the calls Unity makes. It covers the layout, the
 * starting ad networks, the session log, the remote config values sent to Unity, and the analytics
 * events and user properties passed to Firebase.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CustomActivityTest extends HostTest {
    @Test
    public void startLaysOutUnityUnderTheAdLayerOnAppLovinAndStartsTheSession() {
        start();
        run(1);
        assertSame(activity, CustomActivity.INSTANCE);
        // Two children: UnityPlayer first, under AdManager, which HostTest reads at index 1.
        assertEquals(2, layout.getChildCount());
        assertTrue(layout.getChildAt(0) instanceof UnityPlayer);
        assertEquals(List.of(AdManager.ADS_APPLOVIN, AdManager.ADS_APPLOVIN, AdManager.ADS_APPLOVIN),
                List.of(adManager.getCurrentBannerType(), adManager.getCurrentInterType(), adManager.getCurrentRewardType()));
        assertEquals(1, count("HalaAnalytic", "session started with [af, am]"));
    }

    @Test
    public void remoteConfigSendsEveryKeyWithFetchedValuesOverDefaults() throws IOException {
        File published = File.createTempFile("remote", ".properties");
        published.deleteOnExit();
        Files.writeString(published.toPath(), "banner_type=1\ncoins=5\n");
        System.setProperty("remoteconfig.file", published.getPath());
        start();
        run(1);
        // banner_type and coins come from the file, while inter_type and reward_type keep their
        // default of 3. Each key arrives as key|value.
        assertEquals(Set.of("banner_type|1", "inter_type|3", "reward_type|3", "coins|5"), remoteEvents());
    }

    @Test
    public void failedRemoteConfigFetchSendsNothing() {
        start();
        run(1);
        // Without a file the fetch fails, and not even the defaults are sent.
        assertEquals(Set.of(), remoteEvents());
    }

    @Test
    public void analyticsEventsParamsAndUserProperties() {
        start();
        activity.sendEvent("level_up");
        activity.sendEvent("level_done", "[{\"key\":\"level\",\"value\":\"3\"},{\"key\":\"level\",\"value\":\"4\"}]");
        activity.sendEvent("broken", "[{\"key\":\"level\"}]");
        activity.sendEvent("broken", "not json");
        activity.setUserProperties("vip", "yes");
        // An event without parameters logs a null bundle, and a repeated key keeps its last value,
        // 4. An entry without a value, or text that is not JSON, drops the whole event.
        assertEquals(1, count("FirebaseAnalytics", "event level_up null"));
        assertEquals(1, count("FirebaseAnalytics", "event level_done Bundle[{level=4}]"));
        assertEquals(0, count("FirebaseAnalytics", "broken"));
        assertEquals(1, count("FirebaseAnalytics", "user property vip=yes"));
    }

    private static Set<String> remoteEvents() {
        return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg)
                .filter(message -> message.startsWith("NativeManager.onRemoteEvent("))
                .map(message -> message.substring(28, message.length() - 1)).collect(Collectors.toSet());
    }
}
