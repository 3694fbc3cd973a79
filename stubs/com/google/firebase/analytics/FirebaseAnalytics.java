package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Plain stand-in for Firebase Analytics: it logs the events and user properties it receives. */
public final class FirebaseAnalytics {
    public static FirebaseAnalytics getInstance(Context context) {
        // A new object on each call, where Firebase hands out one shared instance.
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", "event " + name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        Log.i("FirebaseAnalytics", "user property " + name + "=" + value);
    }
}
