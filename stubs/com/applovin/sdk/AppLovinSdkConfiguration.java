package com.applovin.sdk;

/** Plain stand-in for the AppLovin MAX SDK. */
public class AppLovinSdkConfiguration {
}
