/*
 * Hosts the Unity player in an activity that also owns an ad layer, Firebase remote config,
 * Firebase analytics and a HalaAnalytic session, and offers public methods that game code reaches
 * through INSTANCE. onCreate must run first: it sets INSTANCE, stacks the AdManager view over the
 * player view, starts a remote config fetch and creates the analytics object that the event
 * methods use. Ad requests are posted through mHandler, while the canShow queries call AdManager
 * directly. Results go back to Unity as UnitySendMessage calls to the NativeManager object.
 */
package com.unity3d.player;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.hala.halaanalytic.HalaAnalytic;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomActivity extends UnityPlayerActivity {
    /**
     * Assigned at the very start of onCreate and never cleared here, so it refers to the most
     * recently created activity.
     */
    public static CustomActivity INSTANCE;
    
    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private AdManager adManager;
    /**
     * Built with the no-argument constructor during field initialization, so it binds to the
     * looper of the thread that constructs the activity; the switch and show methods post to it so
     * AdManager work runs there whatever thread calls them.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so INSTANCE is already non-null during the parent's
        // setup.
        CustomActivity.INSTANCE = this;
        super.onCreate(savedInstanceState);
        // Wraps the player view in a new RelativeLayout so the ad view can be layered over it.
        RelativeLayout relativeLayout = new RelativeLayout(this);
        setContentView(relativeLayout);
        
        relativeLayout.addView(mUnityPlayer);
        // Gives input focus to the player view rather than to the ad layer added next.
        mUnityPlayer.requestFocus();
        
        adManager = new AdManager(this);
        // Added after the player view, so the RelativeLayout draws the ad layer on top.
        relativeLayout.addView(adManager, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        adManager.setActivity(this);
        
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Fetches within 3600 seconds (one hour) of the last successful fetch are served from the
        // cached values.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().
                setMinimumFetchIntervalInSeconds(3600).build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // Values from res/xml/remote_configs apply to any key the fetch has not supplied.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_configs);
        fetchRemoteConfig();
        
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        new HalaAnalytic.HalaBuilder(this.getApplication())
                .addConfig("af", HalaConfig.APPSFLYER_DEVKEY)
                .addConfig("am", HalaConfig.APPMETRICA_APIKEY)
                .build()
                .startSession();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // adManager is created in onCreate, which always precedes onResume and onPause, so it is
        // non-null in both.
        adManager.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        adManager.onPause();
    }
    
    /**
     * On success, every key the config knows, whether fetched or from the defaults, is sent to
     * Unity through onRemote; a failed fetch sends nothing. The listener is scoped to this
     * activity, so it is dropped if the activity stops before the task completes.
     */
    public void fetchRemoteConfig() {
        mFirebaseRemoteConfig
                .fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            task.getResult();
                            for (String key : mFirebaseRemoteConfig.getAll().keySet())
                            {
                                // Each value is sent in its string form, whatever its type in the
                                // config.
                                onRemote(key, mFirebaseRemoteConfig.getString(key));
                            }
                        }
                    }
                });
    }
    
    /**
     * The call returns before the switch happens; the change runs later on the handler's thread.
     */
    public void switchBannerTo(final int adType) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                adManager.setBannerType(adType);
            }
        });
    }
    
    public void switchInterTo(final int adType) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                adManager.setInterType(adType);
            }
        });
    }
    
    public void switchRewardTo(final int adType) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                adManager.setRewardType(adType);
            }
        });
    }
    
    /**
     * Like the switch methods, each show request is queued on mHandler and does not run on the
     * caller's thread.
     */
    public void showBanner() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                adManager.showBannerAds();
            }
        });
    }
    
    public void showInter() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                adManager.showInterstitial();
            }
        });
    }
    
    public void showReward() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only a successful reward reaches Unity, as NativeManager.onRewardedVideoSuccess
                // with an empty message; closing the video sends nothing.
                adManager.showRewarded(new AdManager.RewardedVideoCallback() {
                    
                    @Override
                    public void onRewardSuccess() {
                        UnityPlayer.UnitySendMessage("NativeManager", "onRewardedVideoSuccess", "");
                    }
                    
                    @Override
                    public void onRewardClosed() {
                    }
                });
            }
        });
    }
    
    /**
     * Unlike the show methods, these queries call AdManager synchronously on the caller's thread
     * so they can return a value.
     */
    public boolean canShowInterstitial() {
        return adManager.canShowInterstitial();
    }
    
    public boolean canShowRewardedVideo() {
        return adManager.canShowRewarded();
    }
    
    /**
     * Example: key level_cap with value 20 reaches Unity as the single message "level_cap|20".
     */
    public void onRemote(String key, String value) {
        UnityPlayer.UnitySendMessage("NativeManager", "onRemoteEvent", key + "|" + value);
    }
    
    public void sendEvent(String eventName) {
        mFirebaseAnalytics.logEvent(eventName, null);
    }
    
    /**
     * params must be a JSON array of objects with key and value fields; for example
     * [{"key":"level","value":"3"}] logs the event with level set to the string "3". A repeated
     * key keeps its last value. Any malformed input, such as a non-array or an entry missing key
     * or value, throws JSONException, which is printed, and the event is not logged at all.
     */
    public void sendEvent(String eventName, String params) {
        try {
            JSONArray array = new JSONArray(params);
            Bundle bundle = new Bundle();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                bundle.putString(object.getString("key"), object.getString("value"));
            }
            mFirebaseAnalytics.logEvent(eventName, bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    public void setUserProperties(String key, String value) {
        mFirebaseAnalytics.setUserProperty(key, value);
    }
}
