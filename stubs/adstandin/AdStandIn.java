package adstandin;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Consumer;

/**
 * Shared by the plain stand-ins for the ad services (AdMob, AppLovin MAX, Yandex Mobile Ads): each
 * load and show logs one line, and every answer comes later on the main looper. A load fills
 * unless the system property ads.nofill is true; the user closes a rewarded ad before its reward
 * when ads.noreward is true.
 */
public final class AdStandIn {
    private AdStandIn() {
    }

    public static void log(String network, String format, String action, String adUnitId) {
        Log.i("Ads", network + " " + format + " " + action + " " + adUnitId);
    }

    public static void later(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    public static void load(String network, String format, String adUnitId, Runnable loaded, Consumer<String> failed) {
        log(network, format, "load", adUnitId);
        later(Boolean.getBoolean("ads.nofill") ? () -> failed.accept("No fill") : loaded);
    }

    /** Displayed, then the reward where the ad gives one, then closed. */
    public static void show(String network, String format, String adUnitId, Runnable displayed, Runnable rewarded, Runnable closed) {
        log(network, format, "show", adUnitId);
        later(() -> {
            displayed.run();
            if (rewarded != null && !Boolean.getBoolean("ads.noreward")) {
                rewarded.run();
            }
            closed.run();
        });
    }
}
