// Stand-in for the app's search backend (not a public service): finds chapters in the episodes of firestore.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** Answers GET /v2/search over the chapters of one collection's episodes, 10 items a page. */
final class ChapterSearch {
    private static final int PAGE_SIZE = 10;
    private static final int SNIPPET_CONTEXT = 80;

    private record Hit(long episodeId, JsonObject episode, Instant published, JsonObject chapter) {
    }

    private final List<Hit> chapters = new ArrayList<>();

    /** Reads every chapter of the documents directly under {@code collection} ({"documents": {"coll/id": {..}}}). */
    ChapterSearch(JsonObject firestore, String collection) {
        for (Map.Entry<String, JsonElement> document : firestore.getAsJsonObject("documents").entrySet()) {
            int slash = document.getKey().lastIndexOf('/');
            if (slash < 0 || !document.getKey().substring(0, slash).equals(collection)) {
                continue;
            }
            JsonObject episode = document.getValue().getAsJsonObject();
            String documentId = document.getKey().substring(slash + 1);
            long episodeId = documentId.matches("\\d+") ? Long.parseLong(documentId) : episode.get("id").getAsLong();
            Instant published = timestamp(episode.get("publish_date"));
            for (JsonElement chapter : array(episode, "chapters")) {
                chapters.add(new Hit(episodeId, episode, published, chapter.getAsJsonObject()));
            }
        }
    }

    /**
     * q matches the title or description_text, ignoring case; episodeTypes is a comma list and faculty a "|" list,
     * as the app joins them (faculty names are "first_name last_name", else "fullname", of the chapter's or its
     * media's faculty); the date bounds are inclusive ISO dates or instants; sortedBy "date" is newest first,
     * anything else puts title matches first.
     */
    JsonObject search(Map<String, String> params) {
        String q = params.getOrDefault("q", "").trim();
        Pattern pattern = Pattern.compile(Pattern.quote(q), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        Set<String> types = commaSet(params.get("episodeTypes"));
        Set<String> faculty = listSet(params.get("faculty"), "\\|");
        Set<String> itemTypes = commaSet(params.get("itemTypes"));
        Instant after = bound(params.get("publishedAfter"), false);
        Instant before = bound(params.get("publishedBefore"), true);
        String page = params.getOrDefault("page", "");
        int pageNumber = page.isBlank() ? 1 : Math.max(1, Integer.parseInt(page.trim()));

        Comparator<Hit> newestFirst = Comparator.comparing(Hit::published,
                Comparator.nullsLast(Comparator.reverseOrder()));
        Comparator<Hit> order = "date".equals(params.get("sortedBy")) ? newestFirst
                : Comparator.comparing((Hit hit) -> !pattern.matcher(string(hit.chapter(), "title")).find())
                        .thenComparing(newestFirst);
        List<Hit> hits = chapters.stream()
                .filter(hit -> itemTypes.isEmpty() || itemTypes.contains("chapter"))
                .filter(hit -> pattern.matcher(string(hit.chapter(), "title")).find()
                        || pattern.matcher(string(hit.chapter(), "description_text")).find())
                .filter(hit -> types.isEmpty() || types.contains(string(hit.episode(), "type").toLowerCase(Locale.ROOT)))
                .filter(hit -> faculty.isEmpty() || facultyNames(hit.chapter()).stream().anyMatch(faculty::contains))
                .filter(hit -> after == null || hit.published() != null && !hit.published().isBefore(after))
                .filter(hit -> before == null || hit.published() != null && !hit.published().isAfter(before))
                .sorted(order)
                .collect(Collectors.toList());

        JsonArray items = new JsonArray();
        hits.stream().skip((long) (pageNumber - 1) * PAGE_SIZE).limit(PAGE_SIZE)
                .forEach(hit -> items.add(item(hit, pattern, !q.isEmpty())));
        JsonObject total = new JsonObject();
        total.addProperty("value", hits.size());
        total.addProperty("relation", "eq");
        JsonObject meta = new JsonObject();
        meta.add("total", total);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        answer.add("meta", meta);
        answer.add("items", items);
        return answer;
    }

    private static JsonObject item(Hit hit, Pattern pattern, boolean highlight) {
        JsonObject chapter = hit.chapter();
        String title = string(chapter, "title");
        JsonObject titleValue = new JsonObject();
        titleValue.addProperty("value", title);
        titleValue.addProperty("highlightedValue", highlight ? emphasize(pattern, title) : title);

        JsonArray snippets = new JsonArray();
        String description = string(chapter, "description_text");
        Matcher matcher = pattern.matcher(description);
        if (highlight && matcher.find()) {
            int from = Math.max(0, matcher.start() - SNIPPET_CONTEXT);
            int to = Math.min(description.length(), matcher.end() + SNIPPET_CONTEXT);
            JsonObject snippet = new JsonObject();
            snippet.addProperty("highlightedValue", emphasize(pattern, description.substring(from, to)));
            snippet.add("timestampMs", null);
            snippets.add(snippet);
        }

        double duration = 0;
        for (JsonElement media : array(chapter, "media")) {
            JsonObject object = media.getAsJsonObject();
            if (object.has("is_primary") && object.get("is_primary").getAsBoolean() && object.has("duration")) {
                duration += object.get("duration").getAsDouble();
            }
        }
        JsonArray artwork = array(chapter, "artwork");

        JsonObject episode = new JsonObject();
        episode.addProperty("episodeType", string(hit.episode(), "type"));
        episode.addProperty("id", hit.episodeId());
        episode.addProperty("title", string(hit.episode(), "title"));
        episode.addProperty("shortname", string(hit.episode(), "shortname"));
        episode.addProperty("publishDate", hit.published() == null ? "" : hit.published().toString());

        JsonObject item = new JsonObject();
        item.addProperty("type", "chapter");
        item.addProperty("isFree", chapter.has("is_free") && chapter.get("is_free").getAsBoolean());
        item.addProperty("shortname", string(chapter, "shortname"));
        item.addProperty("artwork", artwork.isEmpty() ? "" : string(artwork.get(0).getAsJsonObject(), "url"));
        item.addProperty("duration", duration);
        item.addProperty("id", chapter.get("id").getAsLong());
        item.add("title", titleValue);
        item.add("snippets", snippets);
        item.add("episode", episode);
        return item;
    }

    private static String emphasize(Pattern pattern, String text) {
        return pattern.matcher(text).replaceAll(match -> "<em>" + Matcher.quoteReplacement(match.group()) + "</em>");
    }

    /** Lower-cased names of the faculty listed on the chapter and on its media. */
    private static Set<String> facultyNames(JsonObject chapter) {
        List<JsonElement> people = new ArrayList<>();
        array(chapter, "faculty").forEach(people::add);
        for (JsonElement media : array(chapter, "media")) {
            array(media.getAsJsonObject(), "faculty").forEach(people::add);
        }
        Set<String> names = new HashSet<>();
        for (JsonElement person : people) {
            JsonObject object = person.getAsJsonObject();
            String name = (string(object, "first_name") + " " + string(object, "last_name")).trim();
            names.add((name.isEmpty() ? string(object, "fullname") : name).toLowerCase(Locale.ROOT));
        }
        return names;
    }

    private static Set<String> commaSet(String list) {
        return listSet(list, ",");
    }

    private static Set<String> listSet(String list, String separator) {
        return list == null ? Set.of() : Arrays.stream(list.split(separator)).map(String::trim).filter(s -> !s.isEmpty())
                .map(s -> s.toLowerCase(Locale.ROOT)).collect(Collectors.toSet());
    }

    /** Null for an empty bound; a date alone covers its whole UTC day. */
    private static Instant bound(String value, boolean endOfDay) {
        if (value == null || value.isBlank()) {
            return null;
        }
        if (value.trim().length() == 10) {
            LocalDate day = LocalDate.parse(value.trim());
            return endOfDay ? day.plusDays(1).atStartOfDay(ZoneOffset.UTC).toInstant().minusNanos(1)
                    : day.atStartOfDay(ZoneOffset.UTC).toInstant();
        }
        return OffsetDateTime.parse(value.trim()).toInstant();
    }

    /** A firestore.json timestamp {"__timestamp": "<ISO instant>"}, or null. */
    private static Instant timestamp(JsonElement value) {
        if (value == null || !value.isJsonObject() || !value.getAsJsonObject().has("__timestamp")) {
            return null;
        }
        return OffsetDateTime.parse(value.getAsJsonObject().get("__timestamp").getAsString()).toInstant();
    }

    private static JsonArray array(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
