/*
 * Adapts the Play asset delivery API to the AssetPackManagerBridge interface, turning each
 * asynchronous Play task or state update into a callback posted to the looper of the thread that
 * made the request. One instance, obtained through getInstance, holds the AssetPackManager, the
 * set of pack names still being fetched, and at most one shared PackStateUpdateListener.
 * requestDownloadStatus checks each pack's state and either reports a final state at once or
 * starts a fetch; the fetch registers the shared listener, which relays updates to its callbacks
 * and unregisters itself once no fetched pack is pending. Status queries, cellular data
 * confirmation, cancel, remove and path lookup go straight to the manager.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.RuntimeExecutionException;
import com.google.android.play.core.tasks.Task;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class PlayAssetPackManager implements AssetPackManagerBridge {
  private AssetPackManager manager;
  /**
   * Besides being the single instance, this object is the lock that fetchPack and the state
   * listener use to guard listener and pendingPacks.
   */
  private static PlayAssetPackManager instance;

  /**
   * The shared listener registered by fetchPack; null while no fetch is pending.
   */
  private PackStateUpdateListener listener;
  /**
   * Names of packs passed to fetchPack that have not yet reached a final state.
   */
  private HashSet pendingPacks;

  /**
   * getInstance is the way to create this object; a second construction throws.
   */
  private PlayAssetPackManager(Context context) {
    if (instance != null) {
      throw new RuntimeException("AssetPackManagerWrapper should be created only once. Use getInstance() instead.");
    }
    this.manager = AssetPackManagerFactory.getInstance(context);
    this.pendingPacks = new HashSet();
  }

  /**
   * Handles the single-pack state lookup made by requestDownloadStatus. It captures the looper of
   * the thread that constructs it, so that thread must have a looper; every result is posted back
   * there.
   */
  private static final class DownloadStatusCompleteListener implements OnCompleteListener<AssetPackStates> {
    private IAssetPackManagerDownloadStatusCallback callback;

    private Looper looper;
    private String packName;

    public DownloadStatusCompleteListener(IAssetPackManagerDownloadStatusCallback callback, String packName) {
      this.callback = callback;
      this.looper = Looper.myLooper();
      this.packName = packName;
    }

    /**
     * Example: status 4 with 5000 total bytes reports 5000 of 5000 downloaded; any other status
     * reports 0 downloaded. Progress is always sent as 0.
     */
    private void notifyStatus(String name, int status, int errorCode, long totalBytes) {
      // Only a completed pack (status 4) reports all of its bytes as downloaded
      long downloadedBytes = (status == 4) ? totalBytes : 0L;
      (new Handler(this.looper)).post(new DownloadStatusRunnable(Collections.singleton(this.callback), name, status, totalBytes, downloadedBytes, 0, errorCode));
    }

    /**
     * A failed task is reported for the requested pack with status 0 and the task's error code; an
     * empty state map reports nothing.
     */
    public final void onComplete(Task<AssetPackStates> task) {
      AssetPackStates assetPackStates;
      try {
        assetPackStates = task.getResult();
      } catch (RuntimeExecutionException runtimeExecutionException) {
        notifyStatus(this.packName, 0, runtimeExecutionException.getErrorCode(), 0L);
        return;
      }
      Map<String, AssetPackState> map = assetPackStates.packStates();
      if (map.size() == 0)
        return;
      for (AssetPackState assetPackState : map.values()) {
        // Packs that are neither failed nor in a final state (completed, failed, unknown) are fetched
        if (assetPackState.errorCode() != 0 || assetPackState.status() == 4 || assetPackState.status() == 5 || assetPackState.status() == 0) {
          notifyStatus(assetPackState.name(), assetPackState.status(), assetPackState.errorCode(), assetPackStates.totalBytes());
        } else {
          // Any other state starts a fetch, whose updates arrive through the shared listener
          // rather than through this callback.
          PlayAssetPackManager.instance.fetchPack(assetPackState.name(), this.callback, this.looper);
        }
      }
    }
  }

  /**
   * Reuses the shared listener if one exists, adding this callback to it, or else registers a new
   * one bound to the given looper. Added callbacks therefore run on the first caller's looper. The
   * pack is marked pending before the fetch starts, so the listener's first update finds it in
   * pendingPacks.
   */
  private void fetchPack(String packName, IAssetPackManagerDownloadStatusCallback callback, Looper looper) {
    synchronized (instance) {
      if (this.listener == null) {
        PackStateUpdateListener packStateUpdateListener = new PackStateUpdateListener(callback, looper);
        this.manager.registerListener(packStateUpdateListener);
        this.listener = packStateUpdateListener;
      } else {
        this.listener.addCallback(callback);
      }
      this.pendingPacks.add(packName);
      this.manager.fetch(Collections.singletonList(packName));
    }
  }

  /**
   * The first call creates the instance with its context; later calls ignore their context and
   * return that instance.
   */
  public static AssetPackManagerBridge getInstance(Context context) {
    if (instance == null)
      instance = new PlayAssetPackManager(context);
    return instance;
  }

  /**
   * Relays the outcome of the cellular data dialog to the callback on the requesting thread's
   * looper; a null callback is ignored, and a failed task produces no call.
   */
  private static final class MobileDataConfirmationListener implements OnSuccessListener<Integer> {
    private IAssetPackManagerMobileDataConfirmationCallback callback;

    private Looper looper;

    public MobileDataConfirmationListener(IAssetPackManagerMobileDataConfirmationCallback callback) {
      this.callback = callback;
      this.looper = Looper.myLooper();
    }

    private static final class MobileDataConfirmationRunnable implements Runnable {
      private IAssetPackManagerMobileDataConfirmationCallback callback;

      private boolean confirmed;

      MobileDataConfirmationRunnable(IAssetPackManagerMobileDataConfirmationCallback callback, boolean confirmed) {
        this.callback = callback;
        this.confirmed = confirmed;
      }

      @Override
      public final void run() {
        this.callback.onMobileDataConfirmationResult(this.confirmed);
      }
    }

    /**
     * -1 is Activity.RESULT_OK, so confirmed is true only when the user accepted the dialog; any
     * other code reports false.
     */
    private void notifyConfirmation(Integer resultCode) {
      if (this.callback != null)
        (new Handler(this.looper)).post(new MobileDataConfirmationRunnable(this.callback, resultCode.intValue() == -1));
    }

    public final void onSuccess(Integer result) {
      notifyConfirmation(result);
    }
  }

  /**
   * Non-static so it can reach pendingPacks and listener. Instances come from fetchPack (the
   * shared one) and from registerListener (caller-owned); both kinds run the pending-set
   * bookkeeping below.
   */
  private final class PackStateUpdateListener implements AssetPackStateUpdateListener {
    private HashSet callbacks;

    private Looper looper;

    public PackStateUpdateListener(IAssetPackManagerDownloadStatusCallback callback) {
      this(callback, Looper.myLooper());
    }

    public PackStateUpdateListener(IAssetPackManagerDownloadStatusCallback callback, Looper looper) {
      this.callbacks = new HashSet();
      this.callbacks.add(callback);
      this.looper = looper;
    }

    /**
     * Posting a copy keeps a later addCallback from changing the set while the looper thread
     * iterates over it.
     */
    private Set copyCallbacks(HashSet callbackSet) {
      return (Set)callbackSet.clone();
    }

    /**
     * Locks this listener, then the instance. When the last pending pack reaches a final state,
     * the shared listener is unregistered and cleared, so the next fetchPack registers a fresh
     * one. If listener is already null, unregisterListener ignores it. The final update is still
     * relayed afterwards.
     */
    private synchronized void onPackStateChanged(AssetPackState assetPackState) {
      // A pack in a final state (completed, failed, unknown) is no longer tracked
      if (assetPackState.status() == 4 || assetPackState.status() == 5 || assetPackState.status() == 0) {
        synchronized (PlayAssetPackManager.instance) {
          PlayAssetPackManager.this.pendingPacks.remove(assetPackState.name());
          if (PlayAssetPackManager.this.pendingPacks.isEmpty()) {
            PlayAssetPackManager.this.unregisterListener(PlayAssetPackManager.this.listener);
            PlayAssetPackManager.this.listener = null;
          }
        }
      }
      if (this.callbacks.size() == 0)
        return;
      (new Handler(this.looper)).post(new DownloadStatusRunnable(copyCallbacks(this.callbacks), assetPackState.name(), assetPackState.status(), assetPackState.totalBytesToDownload(), assetPackState.bytesDownloaded(), assetPackState.transferProgressPercentage(), assetPackState.errorCode()));
    }

    /**
     * Synchronized with onPackStateChanged so the set is not modified mid-copy; adding a callback
     * already present leaves one entry, so it is still called once per update.
     */
    public final synchronized void addCallback(IAssetPackManagerDownloadStatusCallback callback) {
      this.callbacks.add(callback);
    }

    public final void onStateUpdate(AssetPackState state) {
      onPackStateChanged(state);
    }
  }

  /**
   * Turns one getPackStates result for several packs into a single onStatusResult call with
   * parallel arrays, where index i of names, statuses and errorCodes describes the same pack. A
   * null callback gets nothing.
   */
  private static final class StatusQueryCompleteListener implements OnCompleteListener<AssetPackStates> {
    private IAssetPackManagerStatusQueryCallback callback;

    private Looper looper;

    private String[] packNames;

    public StatusQueryCompleteListener(IAssetPackManagerStatusQueryCallback callback, String[] packNames) {
      this.callback = callback;
      this.looper = Looper.myLooper();
      this.packNames = packNames;
    }

    private static final class StatusQueryRunnable implements Runnable {
      private int[] errorCodes;

      private int[] statuses;

      private IAssetPackManagerStatusQueryCallback callback;

      private long totalBytes;

      private String[] packNames;

      StatusQueryRunnable(IAssetPackManagerStatusQueryCallback callback, long totalBytes, String[] packNames, int[] statuses, int[] errorCodes) {
        this.callback = callback;
        this.totalBytes = totalBytes;
        this.packNames = packNames;
        this.statuses = statuses;
        this.errorCodes = errorCodes;
      }

      @Override
      public final void run() {
        this.callback.onStatusResult(this.totalBytes, this.packNames, this.statuses, this.errorCodes);
      }
    }

    public final void onComplete(Task<AssetPackStates> task) {
      if (this.callback == null)
        return;
      int index = 0;
      AssetPackStates assetPackStates;
      try {
        assetPackStates = task.getResult();
      } catch (RuntimeExecutionException runtimeExecutionException) {
        // The first requested name, in array order, that appears anywhere in the error message is
        // the one reported, with status 0 and the task's error code.
        String message = runtimeExecutionException.getMessage();
        // Report only the pack named in the error, if there is one
        for (String packName : this.packNames) {
          if (message.contains(packName)) {
            (new Handler(this.looper)).post(new StatusQueryRunnable(this.callback, 0L, new String[] { packName }, new int[] { 0 }, new int[] { runtimeExecutionException.getErrorCode() }));
            return;
          }
        }
        // If no name matches, every requested pack is reported with status 0, the same error code
        // and 0 total bytes.
        int[] statuses = new int[this.packNames.length];
        int[] errorCodes = new int[this.packNames.length];
        for (int i = 0; i < this.packNames.length; i++) {
          statuses[i] = 0;
          errorCodes[i] = runtimeExecutionException.getErrorCode();
        }
        (new Handler(this.looper)).post(new StatusQueryRunnable(this.callback, 0L, this.packNames, statuses, errorCodes));
        return;
      }
      // Array order follows the map's iteration order, not the order of packNames, and the length
      // is the number of states returned.
      Map<String, AssetPackState> map = assetPackStates.packStates();
      int size = map.size();
      String[] names = new String[size];
      int[] statuses = new int[size];
      int[] errorCodes = new int[size];
      for (AssetPackState assetPackState : map.values()) {
        names[index] = assetPackState.name();
        statuses[index] = assetPackState.status();
        errorCodes[index] = assetPackState.errorCode();
        index++;
      }
      (new Handler(this.looper)).post(new StatusQueryRunnable(this.callback, assetPackStates.totalBytes(), names, statuses, errorCodes));
    }
  }
  /**
   * Delivers one status update to each callback in the set, on the thread of the handler that
   * posted it.
   */
  private static final class DownloadStatusRunnable implements Runnable {
    private Set callbacks;

    private int errorCode;

    private String packName;

    private int progressPercent;

    private long totalBytes = 0L, downloadedBytes = 0L;

    private int status;

    DownloadStatusRunnable(Set callbacks, String packName, int status, long totalBytes, long downloadedBytes, int progressPercent, int errorCode) {
      this.callbacks = callbacks;
      this.packName = packName;
      this.status = status;
      this.totalBytes = totalBytes;
      this.downloadedBytes = downloadedBytes;
      this.progressPercent = progressPercent;
      this.errorCode = errorCode;
    }

    @Override
    public final void run() {
      Iterator<IAssetPackManagerDownloadStatusCallback> iterator = this.callbacks.iterator();
      while (iterator.hasNext()) {
        iterator.next().onStatusUpdate(this.packName, this.status, this.totalBytes, this.downloadedBytes, this.progressPercent, this.errorCode);
      }
    }
  }

  /**
   * Registers a caller-owned listener bound to the calling thread's looper and returns it as a
   * handle for unregisterListener; it is separate from the shared listener that fetchPack manages.
   */
  @Override
  public final Object registerListener(IAssetPackManagerDownloadStatusCallback callback) {
    PackStateUpdateListener packStateUpdateListener = new PackStateUpdateListener(callback);
    this.manager.registerListener(packStateUpdateListener);
    return packStateUpdateListener;
  }

  @Override
  public final String getPackPath(String packName) {
    AssetPackLocation assetPackLocation = this.manager.getPackLocation(packName);
    return (assetPackLocation == null) ? "" : assetPackLocation.assetsPath();
  }

  @Override
  public final void confirmCellularData(Activity activity, IAssetPackManagerMobileDataConfirmationCallback callback) {
    this.manager.showCellularDataConfirmation(activity).addOnSuccessListener(new MobileDataConfirmationListener(callback));
  }

  @Override
  public final void unregisterListener(Object listenerObject) {
    // Any object that is not a PackStateUpdateListener, including null, is ignored.
    if (!(listenerObject instanceof PackStateUpdateListener))
      return;
    this.manager.unregisterListener((PackStateUpdateListener)listenerObject);
  }

  @Override
  public final void cancelPacks(String[] packNames) {
    this.manager.cancel(Arrays.asList(packNames));
  }

  /**
   * Each pack gets its own lookup and listener, so a task error can be attributed to its pack
   * name.
   */
  @Override
  public final void requestDownloadStatus(String[] packNames, IAssetPackManagerDownloadStatusCallback callback) {
    for (String packName : packNames)
      this.manager.getPackStates(Collections.singletonList(packName)).addOnCompleteListener(new DownloadStatusCompleteListener(callback, packName));
  }

  @Override
  public final void queryPackStatuses(String[] packNames, IAssetPackManagerStatusQueryCallback callback) {
    this.manager.getPackStates(Arrays.asList(packNames)).addOnCompleteListener(new StatusQueryCompleteListener(callback, packNames));
  }

  @Override
  public final void removePack(String packName) {
    this.manager.removePack(packName);
  }
}
