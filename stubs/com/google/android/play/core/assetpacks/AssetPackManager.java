package com.google.android.play.core.assetpacks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.tasks.RuntimeExecutionException;
import com.google.android.play.core.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Small replacement for Play's asset pack service. The packs on offer are the subfolders of the
 * folder named by the system property assetpacks.dir. Fetching one downloads (copies) it beside
 * the app's installed packs, then moves it into place; its states go to every registered listener,
 * and tasks complete, later on the main looper.
 */
public class AssetPackManager {
    final Context context;
    private final List<AssetPackStateUpdateListener> listeners = new ArrayList<>();
    private final Set<String> pending = Collections.synchronizedSet(new HashSet<>());
    private final Handler main = new Handler(Looper.getMainLooper());

    AssetPackManager(Context context) {
        this.context = context;
    }

    public synchronized void registerListener(AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    public synchronized void unregisterListener(AssetPackStateUpdateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns nothing, where Play's fetch returns a Task of the packs' states, so progress reaches
     * callers only through listeners.
     */
    public void fetch(List<String> packNames) {
        for (String name : packNames) {
            File source = offered(name);
            if (source == null) {
                report(name, 5, -2, 0, 0);
                continue;
            }
            long total = size(source);
            pending.add(name);
            report(name, 1, 0, 0, total);
            main.post(() -> {
                if (pending.remove(name)) {
                    install(name, source, total);
                }
            });
        }
    }

    /** Packs still pending are canceled. */
    public void cancel(List<String> packNames) {
        // Returns nothing, where Play's cancel returns the packs' AssetPackStates.
        for (String name : packNames) {
            if (pending.remove(name)) {
                report(name, 6, 0, 0, 0);
            }
        }
    }

    /** Installed packs are completed, packs on offer not installed; any other name fails the task. */
    public Task<AssetPackStates> getPackStates(List<String> packNames) {
        Map<String, AssetPackState> states = new HashMap<>();
        long totalBytes = 0;
        RuntimeExecutionException failure = null;
        for (String name : packNames) {
            File source = offered(name);
            if (installed(name).isDirectory()) {
                long size = size(installed(name));
                states.put(name, new AssetPackState(name, 4, 0, size, size));
                totalBytes += size;
            } else if (source != null) {
                long size = size(source);
                states.put(name, new AssetPackState(name, 8, 0, 0, size));
                totalBytes += size;
            } else {
                failure = new RuntimeExecutionException("Asset pack " + name + " is not available", -2);
            }
        }
        Task<AssetPackStates> task = new Task<>();
        task.complete(failure == null ? new AssetPackStates(totalBytes, states) : null, failure);
        return task;
    }

    public AssetPackLocation getPackLocation(String packName) {
        File assets = new File(installed(packName), "assets");
        return assets.isDirectory() ? new AssetPackLocation(assets.getPath()) : null;
    }

    /**
     * Deletes at once and returns nothing, where Play's removePack returns a Task.
     */
    public void removePack(String packName) {
        delete(installed(packName));
    }

    /** The task's result is Activity.RESULT_OK or RESULT_CANCELED, by the button pressed. */
    public Task<Integer> showCellularDataConfirmation(Activity activity) {
        // Always shows the dialog, where Play asks only about packs that wait for Wi-Fi or for the
        // user's confirmation.
        Task<Integer> task = new Task<>();
        new AlertDialog.Builder(activity)
                .setMessage("Download the asset packs over mobile data?")
                .setPositiveButton("Download", (dialog, which) -> task.complete(Activity.RESULT_OK, null))
                .setNegativeButton("Not now", (dialog, which) -> task.complete(Activity.RESULT_CANCELED, null))
                .setCancelable(false)
                .show();
        return task;
    }

    private void install(String name, File source, long total) {
        File download = new File(installed(name).getPath() + ".download");
        try {
            delete(download);
            long done = 0;
            try (Stream<Path> files = Files.walk(source.toPath())) {
                for (Path from : (Iterable<Path>) files::iterator) {
                    Path to = new File(download, "assets/" + source.toPath().relativize(from)).toPath();
                    if (Files.isDirectory(from)) {
                        Files.createDirectories(to);
                    } else {
                        Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
                        done += Files.size(from);
                        report(name, 2, 0, done, total);
                    }
                }
            }
            report(name, 3, 0, total, total);
            delete(installed(name));
            Files.move(download.toPath(), installed(name).toPath());
            report(name, 4, 0, total, total);
        } catch (IOException e) {
            report(name, 5, -100, 0, total);
        }
    }

    private void report(String name, int status, int errorCode, long bytesDownloaded, long totalBytes) {
        AssetPackState state = new AssetPackState(name, status, errorCode, bytesDownloaded, totalBytes);
        main.post(() -> {
            List<AssetPackStateUpdateListener> current;
            synchronized (this) {
                current = new ArrayList<>(listeners);
            }
            for (AssetPackStateUpdateListener listener : current) {
                listener.onStateUpdate(state);
            }
        });
    }

    private static File offered(String name) {
        String store = System.getProperty("assetpacks.dir");
        File pack = store == null ? null : new File(store, name);
        return pack != null && pack.isDirectory() ? pack : null;
    }

    private File installed(String name) {
        return new File(context.getFilesDir(), "assetpacks/" + name);
    }

    private static long size(File folder) {
        try (Stream<Path> files = Files.walk(folder.toPath())) {
            return files.filter(Files::isRegularFile).mapToLong(path -> path.toFile().length()).sum();
        } catch (IOException e) {
            return 0;
        }
    }

    private static void delete(File folder) {
        if (!folder.exists()) {
            return;
        }
        try (Stream<Path> files = Files.walk(folder.toPath())) {
            files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (IOException e) {
            throw new IllegalStateException("could not delete " + folder, e);
        }
    }
}
