/*
 * Holds the analytics keys and ad unit IDs for the player package as static strings.
 */
package com.unity3d.player;

public class HalaConfig {
    /**
     * The four analytics keys are not final and can be reassigned at runtime; CustomActivity reads
     * APPSFLYER_DEVKEY and APPMETRICA_APIKEY in onCreate, so any change must happen before then.
     */
    public static String ADJUST_TOKEN = "YOUR_ADJUST_APP_TOKEN";
    public static String APPMETRICA_APIKEY = "YOUR_APPMETRICA_API_KEY";
    public static String KOCHAVA_APPGUIID = "YOUR_KOCHAVA_APP_GUID";
    public static String APPSFLYER_DEVKEY = "YOUR_APPSFLYER_DEV_KEY";
    
    public static final String ID_APPLOVIN_INTER = "YOUR_APPLOVIN_INTER_AD_UNIT_ID";
    public static final String ID_APPLOVIN_REWARD = "YOUR_APPLOVIN_REWARD_AD_UNIT_ID";
    public static final String ID_APPLOVIN_OPEN = "";
    public static final String ID_APPLOVIN_BANNER = "YOUR_APPLOVIN_BANNER_AD_UNIT_ID";
    public static final String ID_ADMOB_INTER = "YOUR_ADMOB_INTER_AD_UNIT_ID";
    public static final String ID_ADMOB_REWARD = "YOUR_ADMOB_REWARD_AD_UNIT_ID";
    public static final String ID_ADMOB_OPEN = "";
    public static final String ID_ADMOB_BANNER = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    public static final String ID_YANDEX_INTER = "YOUR_YANDEX_INTER_AD_UNIT_ID";
    public static final String ID_YANDEX_BANNER = "YOUR_YANDEX_BANNER_AD_UNIT_ID";
}
