package com.google.android.gms.ads;

/** Plain stand-in for the Google Mobile Ads SDK (AdMob). */
public class AdError {
    private final String message;

    public AdError(String message) {
        // Takes only a message; AdMob's AdError also takes a code and a domain.
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
