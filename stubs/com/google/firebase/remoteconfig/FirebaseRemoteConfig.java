package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.provider.FirebaseInitProvider;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Small replacement for Firebase Remote Config. The defaults come from the app's defaults-map XML
 * resource; the values published on the console are those of the properties file named by the
 * system property remoteconfig.file, and a fetch fails when it is unset or can't be read. Within
 * the minimum fetch interval, a fetch takes the values of the last one again.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private long fetchedAt;
    private long minimumFetchIntervalInSeconds = 12 * 60 * 60;

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /** One instance for the app that FirebaseInitProvider was started in. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Context application = FirebaseInitProvider.getApplication();
        if (instance == null || instance.context != application) {
            instance = new FirebaseRemoteConfig(application);
        }
        return instance;
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Returns nothing and applies at once, where Firebase returns a Task.
        minimumFetchIntervalInSeconds = settings.minimumFetchIntervalInSeconds;
    }

    /** Reads entries of the form defaultsMap > entry > key, value. */
    public void setDefaultsAsync(int resourceId) {
        // Parsed at once and returns nothing, where Firebase returns a Task.
        String tag = null;
        String key = null;
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    defaults.put(key, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "defaults not read", e);
        }
    }

    /** The task's result says whether activation changed the active values. */
    public Task<Boolean> fetchAndActivate() {
        Task<Boolean> task = new Task<>();
        try {
            if (fetched == null || System.currentTimeMillis() - fetchedAt >= minimumFetchIntervalInSeconds * 1000) {
                fetched = fetch();
                fetchedAt = System.currentTimeMillis();
            }
            boolean changed = !fetched.equals(active);
            active = fetched;
            task.complete(changed, null);
        } catch (IOException e) {
            // Fails with IllegalStateException, where Firebase fails with a
            // FirebaseRemoteConfigException.
            task.complete(null, new IllegalStateException("fetch failed", e));
        }
        return task;
    }

    private static Map<String, String> fetch() throws IOException {
        String file = System.getProperty("remoteconfig.file");
        if (file == null) {
            throw new FileNotFoundException("remoteconfig.file is not set");
        }
        Properties published = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            published.load(in);
        }
        Map<String, String> values = new HashMap<>();
        for (String key : published.stringPropertyNames()) {
            values.put(key, published.getProperty(key));
        }
        return values;
    }

    public Map<String, String> getAll() {
        // Plain strings, where Firebase maps each key to a FirebaseRemoteConfigValue.
        Map<String, String> all = new HashMap<>(defaults);
        all.putAll(active);
        return all;
    }

    public String getString(String key) {
        return active.containsKey(key) ? active.get(key) : defaults.getOrDefault(key, "");
    }
}
