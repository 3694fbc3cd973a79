package com.google.android.play.core.assetpacks;

/**
 * Part of the Play Asset Delivery replacement: one pack's state, with Play's numbers (status 0
 * unknown, 1 pending, 2 downloading, 3 transferring, 4 completed, 5 failed, 6 canceled, 8 not
 * installed; error -2 pack unavailable).
 */
public class AssetPackState {
    private final String name;
    private final int status;
    private final int errorCode;
    private final long bytesDownloaded;
    private final long totalBytesToDownload;

    AssetPackState(String name, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload) {
        this.name = name;
        this.status = status;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
    }

    public String name() {
        return name;
    }

    public int status() {
        return status;
    }

    public int errorCode() {
        return errorCode;
    }

    public long bytesDownloaded() {
        return bytesDownloaded;
    }

    public long totalBytesToDownload() {
        return totalBytesToDownload;
    }

    /** Moving a downloaded pack into place is done at once, so it is 0 until completed. */
    public int transferProgressPercentage() {
        return status == 4 ? 100 : 0;
    }
}
