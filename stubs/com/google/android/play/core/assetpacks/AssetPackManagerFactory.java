package com.google.android.play.core.assetpacks;

import android.content.Context;

/** Part of the Play Asset Delivery replacement: one AssetPackManager for the app. */
public final class AssetPackManagerFactory {
    private static AssetPackManager manager;

    public static synchronized AssetPackManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (manager == null || manager.context != application) {
            manager = new AssetPackManager(application);
        }
        return manager;
    }
}
