package com.unity3d.player;

/** Stand-in for the Unity engine's callback for a pack's download state. */
public interface IAssetPackManagerDownloadStatusCallback {
    void onStatusUpdate(String packName, int status, long totalBytes, long downloadedBytes, int transferProgress, int errorCode);
}
