// Stand-in for the service's backend functions that the app's Firestore writes set off (server code, not on Maven Central): a playback written for an account puts its chapter first in that account's history playlist.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The app reads the history playlist and clears it, but never adds to it: the service keeps it. Collections and
 * fields are the app's (firestore_paths in its Remote Config defaults, the entities' property names).
 */
final class Backend {
    /** The history playlist's title as the app reads it: its hidden string 15, undecoded (see the README). */
    private static final String HISTORY_TITLE = "15";

    private Backend() {}

    /** The documents that the service writes after the given writes (null data is a delete), read against the store. */
    @SuppressWarnings("unchecked")
    static Map<String, Map<String, Object>> after(Map<String, Map<String, Object>> documents, Map<String, Map<String, Object>> written) {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        written.forEach((path, playback) -> {
            if (playback == null || !path.startsWith("playbacks/")) {
                return;
            }
            Map<String, Object> chapter = chapterOf(documents.get("episodes/" + playback.get("episode")), playback.get("media"));
            if (chapter == null) {
                return;
            }
            Object account = playback.get("account");
            String historyPath = "playlists/" + account + "-" + HISTORY_TITLE;
            Map<String, Object> history = out.getOrDefault(historyPath, documents.get(historyPath));
            List<Object> chapters = new ArrayList<>(List.of(chapter));
            Map<String, Object> updated = new LinkedHashMap<>();
            if (history == null) {
                updated.put("id", account + "-" + HISTORY_TITLE);
                updated.put("title", HISTORY_TITLE);
                updated.put("is_audio", true);
                updated.put("type", "playlist");
                updated.put("publish_date", Timestamp.now());
                updated.put("artwork", List.of());
                updated.put("description", "");
                updated.put("share_url", "");
                updated.put("account", account);
            } else {
                updated.putAll(history);
                for (Object earlier : (List<Object>) history.get("chapters")) {
                    if (!Objects.equals(((Map<String, Object>) earlier).get("id"), chapter.get("id"))) {
                        chapters.add(earlier);
                    }
                }
            }
            updated.put("chapters", chapters);
            out.put(historyPath, updated);
        });
        return out;
    }

    /** The episode's chapter that holds the media, or null. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> chapterOf(Map<String, Object> episode, Object mediaId) {
        if (episode == null) {
            return null;
        }
        for (Object chapter : (List<Object>) episode.get("chapters")) {
            for (Object media : (List<Object>) ((Map<String, Object>) chapter).get("media")) {
                if (Objects.equals(((Map<String, Object>) media).get("id"), mediaId)) {
                    return (Map<String, Object>) chapter;
                }
            }
        }
        return null;
    }
}
