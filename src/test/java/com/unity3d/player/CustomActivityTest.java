package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomActivityTest {
    @Test
    public void startLaysOutUnityUnderTheAdLayer() {
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class);
        CustomActivity activity = Robolectric.buildActivity(CustomActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(activity, CustomActivity.INSTANCE);
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(layout.getChildAt(0) instanceof UnityPlayer);
        assertTrue(layout.getChildAt(1) instanceof AdManager);
    }
}
