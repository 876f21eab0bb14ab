// Stand-in for Firebase Remote Config (not on Maven Central): with no server, a fetch takes the in-app defaults.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.regex.Pattern;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Three layers of string values: defaults, fetched (a copy of the defaults taken by {@link #fetch}) and active
 * (the fetched values once {@link #activate} ran). Getters read the active value, else the default.
 */
public class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);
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

    /**
     * Replaces all defaults with the {@code <defaultsMap><entry><key/><value/></entry>...} pairs of an XML
     * resource of the default FirebaseApp's context; an unreadable resource fails the task and keeps the old ones.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, Object> values = new HashMap<>();
        try (XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null && value != null) {
                            values.put(key, value);
                        }
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            return Tasks.forException(new FirebaseRemoteConfigException("Could not read the defaults XML.", e));
        }
        return setDefaultsAsync(values);
    }

    /** Takes the current defaults as the fetched values. */
    public Task<Void> fetch() {
        synchronized (this) {
            fetched = new HashMap<>(defaults);
        }
        return Tasks.forResult(null);
    }

    /** Same as {@link #fetch()}: there is no server whose answers could be throttled. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return fetch();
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

    /** The first of the active value and the default that reads as a boolean ("true", "1", "yes", ...), else false. */
    public boolean getBoolean(String key) {
        return first(key, value -> TRUE.matcher(value).matches() ? Boolean.TRUE
                : FALSE.matcher(value).matches() ? Boolean.FALSE : null, false);
    }

    /** The first of the active value and the default that parses as a long, else 0. */
    public long getLong(String key) {
        return first(key, value -> Long.valueOf(value.trim()), 0L);
    }

    /** The first of the active value and the default that parses as a double, else 0. */
    public double getDouble(String key) {
        return first(key, value -> Double.valueOf(value.trim()), 0.0);
    }

    /** The listener hears of every activate that changes keys, until the registration is removed. */
    public ConfigUpdateListenerRegistration addOnConfigUpdateListener(ConfigUpdateListener listener) {
        listeners.add(Objects.requireNonNull(listener));
        return () -> listeners.remove(listener);
    }

    /** The active value, else the default, read by {@code parse}; one that parses to null or fails is skipped. */
    private synchronized <T> T first(String key, Function<String, T> parse, T fallback) {
        for (Map<String, String> layer : List.of(active, defaults)) {
            try {
                T value = layer.containsKey(key) ? parse.apply(layer.get(key)) : null;
                if (value != null) {
                    return value;
                }
            } catch (NumberFormatException ignored) {
                // try the next layer
            }
        }
        return fallback;
    }
}
