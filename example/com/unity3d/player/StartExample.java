/*
 * Starts the app and CustomActivity under Robolectric, then replays the script in the calls
 * property one call at a time, echoing each call as "> call" and its outcome as "< result". start
 * sends each call to the looper, to the activity controller, or to call. call finds a public
 * method by reflection and builds its arguments from the call's words. listener carries a
 * registerListener result into later calls.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part: Android starts the app and CustomActivity, then Unity's scripts make the calls
 * in the system property calls, separated by ';'. "wait N" lets the main looper run N seconds,
 * "pause" and "resume" drive the activity, and "packs.METHOD NAME..." calls PlayAssetPackManager.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /**
     * Result of the last registerListener call. It is handed to any parameter of type Object, so a
     * script can pass it back to unregisterListener; it is null until then.
     */
    private Object listener;

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        ActivityController<CustomActivity> controller = Robolectric.buildActivity(CustomActivity.class).setup();
        run(1);
        // An empty property splits into one empty string, which is skipped below, so the run only
        // starts the app.
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + call.trim());
            if (words[0].equals("wait")) {
                run(Integer.parseInt(words[1]));
            } else if (words[0].equals("pause")) {
                controller.pause();
            } else if (words[0].equals("resume")) {
                controller.resume();
            } else if (words[0].startsWith("packs.")) {
                Object bridge = PlayAssetPackManager.getInstance(CustomActivity.INSTANCE);
                // substring(6) drops "packs.", so "packs.removePack maps" calls removePack with
                // [maps].
                call(AssetPackManagerBridge.class, bridge, words[0].substring(6), Arrays.copyOfRange(words, 1, words.length), true);
            } else {
                call(CustomActivity.class, CustomActivity.INSTANCE, words[0], Arrays.copyOfRange(words, 1, words.length), false);
            }
            // One second after every call lets the callbacks it posted run and print before the
            // next call.
            run(1);
        }
    }

    /**
     * Invokes the first public method with that name. Pack calls skip the word-count check, so for
     * an overloaded name the pick depends on the order getMethods lists the overloads in.
     */
    private void call(Class<?> type, Object target, String name, String[] words, boolean packs) throws Exception {
        for (Method method : type.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(name) && (packs || types.length == words.length)) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // Order matters: Object is tested before the activity check, which Object
                    // would also pass. Example: packs.requestDownloadStatus maps gets String[]
                    // [maps] and a new Printer as its callback.
                    args[i] = types[i] == int.class ? Integer.valueOf(words[i])
                            : types[i] == String[].class ? words
                            : types[i] == Object.class ? listener
                            : types[i].isInstance(CustomActivity.INSTANCE) ? CustomActivity.INSTANCE
                            : types[i] == String.class ? words[packs ? 0 : i]
                            : new Printer();
                }
                Object result = method.invoke(target, args);
                // Only registerListener replaces the stored handle.
                listener = name.equals("registerListener") ? result : listener;
                System.out.println("< " + (method.getReturnType() == void.class ? "done" : result));
                return;
            }
        }
        System.out.println("< no such call");
    }

    /**
     * idleFor moves the main looper's clock forward and runs every task that falls due by then.
     */
    private static void run(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Prints what Unity's asset pack callbacks would receive. */
    private static final class Printer implements IAssetPackManagerDownloadStatusCallback,
            IAssetPackManagerStatusQueryCallback, IAssetPackManagerMobileDataConfirmationCallback {
        @Override
        public void onStatusUpdate(String packName, int status, long totalBytes, long downloadedBytes, int transferProgress, int errorCode) {
            System.out.println("pack " + packName + " status " + status + " " + downloadedBytes + "/" + totalBytes
                    + " bytes, transfer " + transferProgress + "%, error " + errorCode);
        }

        @Override
        public void onStatusResult(long totalBytes, String[] packNames, int[] statuses, int[] errorCodes) {
            System.out.println("packs " + Arrays.toString(packNames) + " statuses " + Arrays.toString(statuses)
                    + " errors " + Arrays.toString(errorCodes) + ", " + totalBytes + " bytes");
        }

        @Override
        public void onMobileDataConfirmationResult(boolean confirmed) {
            System.out.println("mobile data confirmed: " + confirmed);
        }
    }
}
