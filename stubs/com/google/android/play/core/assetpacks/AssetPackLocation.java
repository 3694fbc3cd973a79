package com.google.android.play.core.assetpacks;

/** Part of the Play Asset Delivery replacement: where an installed pack's assets are. */
public class AssetPackLocation {
    private final String assetsPath;

    AssetPackLocation(String assetsPath) {
        this.assetsPath = assetsPath;
    }

    public String assetsPath() {
        return assetsPath;
    }
}
