/*
 * Tests the asset pack bridge against packs placed in a temporary folder that assetpacks.dir
 * points to. Each test offers packs, makes bridge calls, then idles the main looper so the posted
 * callbacks run. It compares the strings those callbacks added to heard, in order.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Pack names differ between tests: the bridge, like the app, keeps its first context. */
@RunWith(RobolectricTestRunner.class)
public class PlayAssetPackManagerTest {
    @Rule
    public TemporaryFolder store = new TemporaryFolder();

    /**
     * Every callback's report, in the order it arrived.
     */
    private final List<String> heard = new ArrayList<>();
    private final IAssetPackManagerDownloadStatusCallback downloads =
            (name, status, total, downloaded, percent, error) -> heard.add(name + " " + status + " " + downloaded + "/" + total + " " + error);
    private final IAssetPackManagerStatusQueryCallback queries =
            (total, names, statuses, errors) -> heard.add(Arrays.toString(names) + " " + Arrays.toString(statuses) + " " + Arrays.toString(errors) + " " + total);
    private AssetPackManagerBridge packs;

    @Before
    public void offerPacks() throws IOException {
        // Set before getInstance so the bridge looks in this test's folder.
        System.setProperty("assetpacks.dir", store.getRoot().getPath());
        packs = PlayAssetPackManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void clearStore() {
        System.clearProperty("assetpacks.dir");
    }

    /**
     * Creates pack/levels/one.txt holding the five bytes of hello, which is why every offered pack
     * totals 5 bytes.
     */
    private void offer(String pack) throws IOException {
        File levels = store.newFolder(pack, "levels");
        Files.writeString(new File(levels, "one.txt").toPath(), "hello");
    }

    private static void run() {
        // idle runs every task due now without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadReportsEachStateToCompletedAndThePackStaysUntilRemoved() throws IOException {
        offer("maps");
        packs.requestDownloadStatus(new String[] {"maps"}, downloads);
        run();
        // Statuses 1 to 4 in order, with 0 of 5 bytes before the transfer and 5 of 5 from then on.
        assertEquals(List.of("maps 1 0/5 0", "maps 2 5/5 0", "maps 3 5/5 0", "maps 4 5/5 0"), heard);
        assertEquals("hello", Files.readString(new File(packs.getPackPath("maps"), "levels/one.txt").toPath()));
        packs.queryPackStatuses(new String[] {"maps"}, queries);
        run();
        // Index 4 is the first entry after the four download updates: status 4 with 5 bytes.
        assertEquals("[maps] [4] [0] 5", heard.get(4));
        packs.removePack("maps");
        assertEquals("", packs.getPackPath("maps"));
    }

    @Test
    public void packsNotOnOfferReportTheirError() throws IOException {
        offer("music");
        packs.requestDownloadStatus(new String[] {"nope"}, downloads);
        packs.queryPackStatuses(new String[] {"music", "nope"}, queries);
        packs.queryPackStatuses(new String[] {"music"}, queries);
        run();
        // A pack not on offer gets status 0 and error -2 with 0 bytes, and a query naming it
        // reports only that pack. An offered pack that was never downloaded reports status 8 with
        // its 5 bytes. Reports arrive in call order.
        assertEquals(List.of("nope 0 0/0 -2", "[nope] [0] [-2] 0", "[music] [8] [0] 5"), heard);
    }

    @Test
    public void registeredListenersHearUpdatesUntilUnregisteredAndPendingPacksCancel() throws IOException {
        offer("voices");
        List<String> listened = new ArrayList<>();
        Object listener = packs.registerListener((name, status, total, downloaded, percent, error) -> listened.add(name + " " + status));
        packs.requestDownloadStatus(new String[] {"voices"}, downloads);
        // Runs only the first posted step, so the pack is cancelled after status 1 and the
        // listener next hears 6.
        shadowOf(Looper.getMainLooper()).runOneTask();
        packs.cancelPacks(new String[] {"voices"});
        run();
        assertEquals(List.of("voices 1", "voices 6"), listened);
        packs.unregisterListener(listener);
        packs.requestDownloadStatus(new String[] {"voices"}, downloads);
        run();
        // Once unregistered, the listener hears nothing more, while the request's own callback
        // still reaches status 4.
        assertEquals(List.of("voices 1", "voices 6"), listened);
        assertEquals("voices 4 5/5 0", heard.get(heard.size() - 1));
    }

    @Test
    public void cellularDataConfirmationReportsTheButtonPressed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        packs.confirmCellularData(activity, confirmed -> heard.add("confirmed " + confirmed));
        // The answer arrives only after the looper runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run();
        assertEquals(List.of("confirmed true"), heard);
    }
}
