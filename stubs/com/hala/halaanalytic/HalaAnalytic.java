package com.hala.halaanalytic;

import android.app.Application;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/** Plain stand-in for the maker's HalaAnalytic library: it logs the session start and its config keys. */
public class HalaAnalytic {
    private final Map<String, String> config;

    private HalaAnalytic(Map<String, String> config) {
        this.config = config;
    }

    public void startSession() {
        Log.i("HalaAnalytic", "session started with " + config.keySet());
    }

    public static class HalaBuilder {
        private final Map<String, String> config = new LinkedHashMap<>();

        public HalaBuilder(Application application) {
        }

        public HalaBuilder addConfig(String key, String value) {
            config.put(key, value);
            return this;
        }

        public HalaAnalytic build() {
            return new HalaAnalytic(config);
        }
    }
}
