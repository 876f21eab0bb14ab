// Stand-in for Firebase Remote Config (not on Maven Central): with no server, a fetch takes the in-app defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Three layers of string values: defaults, fetched (a copy of the defaults taken by {@link #fetch}) and active
 * (the fetched values once {@link #activate} ran). Getters read the active value, else the default.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final List<ConfigUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Kept only: with no server there is nothing to throttle or time out. */
    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Replaces all defaults; values are kept as strings (byte arrays as UTF-8 text). */
    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        Map<String, String> values = new HashMap<>();
        defaults.forEach((key, value) -> values.put(key, value instanceof byte[] bytes
                ? new String(bytes, StandardCharsets.UTF_8) : String.valueOf(value)));
        synchronized (this) {
            this.defaults = values;
        }
        return Tasks.forResult(null);
    }

    /** Takes the current defaults as the fetched values. */
    public Task<Void> fetch() {
        synchronized (this) {
            fetched = new HashMap<>(defaults);
        }
        return Tasks.forResult(null);
    }

    /**
     * Makes the last fetched values active; true when that changed any key. The update listeners then get the
     * changed keys, on the calling thread, before the task is returned.
     */
    public Task<Boolean> activate() {
        Set<String> changed = new HashSet<>();
        synchronized (this) {
            if (fetched == null) {
                return Tasks.forResult(false);
            }
            Set<String> keys = new HashSet<>(active.keySet());
            keys.addAll(fetched.keySet());
            for (String key : keys) {
                if (!Objects.equals(active.get(key), fetched.get(key))) {
                    changed.add(key);
                }
            }
            active = fetched;
            fetched = null;
        }
        if (!changed.isEmpty()) {
            for (ConfigUpdateListener listener : listeners) {
                listener.onUpdate(new ConfigUpdate(changed));
            }
        }
        return Tasks.forResult(!changed.isEmpty());
    }

    public Task<Boolean> fetchAndActivate() {
        fetch();
        return activate();
    }

    /** The active value, else the default, else "". */
    public synchronized String getString(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }

    /** The listener hears of every activate that changes keys, until the registration is removed. */
    public ConfigUpdateListenerRegistration addOnConfigUpdateListener(ConfigUpdateListener listener) {
        listeners.add(Objects.requireNonNull(listener));
        return () -> listeners.remove(listener);
    }
}
