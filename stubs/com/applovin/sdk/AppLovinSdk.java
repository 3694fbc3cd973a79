package com.applovin.sdk;

import android.content.Context;

import adstandin.AdStandIn;

/** Plain stand-in for the AppLovin MAX SDK: initialisation always completes. */
public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    /**
     * New each call, unlike AppLovin's shared instance.
     */
    public static AppLovinSdk getInstance(Context context) {
        return new AppLovinSdk();
    }

    /**
     * Ignored in this stub.
     */
    public void setMediationProvider(String mediationProvider) {
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AdStandIn.later(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }
}
