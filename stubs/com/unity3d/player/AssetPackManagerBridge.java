package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's Play Asset Delivery bridge, through which the engine calls
 * PlayAssetPackManager.
 */
public interface AssetPackManagerBridge {
    Object registerListener(IAssetPackManagerDownloadStatusCallback callback);

    void unregisterListener(Object listener);

    String getPackPath(String packName);

    void confirmCellularData(Activity activity, IAssetPackManagerMobileDataConfirmationCallback callback);

    void cancelPacks(String[] packNames);

    void requestDownloadStatus(String[] packNames, IAssetPackManagerDownloadStatusCallback callback);

    void queryPackStatuses(String[] packNames, IAssetPackManagerStatusQueryCallback callback);

    void removePack(String packName);
}
