package com.unity3d.player;

/** Stand-in for the Unity engine's callback for a status query of several packs. */
public interface IAssetPackManagerStatusQueryCallback {
    void onStatusResult(long totalBytes, String[] packNames, int[] statuses, int[] errorCodes);
}
