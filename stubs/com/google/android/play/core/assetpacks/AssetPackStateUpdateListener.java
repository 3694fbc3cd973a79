package com.google.android.play.core.assetpacks;

/** Part of the Play Asset Delivery replacement: it hears each AssetPackState. */
public interface AssetPackStateUpdateListener {
    void onStateUpdate(AssetPackState state);
}
