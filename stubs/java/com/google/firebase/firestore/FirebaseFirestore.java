// Stand-in for Cloud Firestore (not on Maven Central): an in-memory document store, seeded from the class-path resource /firestore.json, with queries, writes, transactions and snapshot listeners.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiPredicate;
import java.util.function.Supplier;

/**
 * Documents live in memory, keyed by path ("coll/doc", "coll/doc/sub/doc2"), under one lock. Writes are
 * applied synchronously before their Task is returned; Task results and listener events are delivered on
 * the main thread, as the real library does.
 *
 * <p>Seed format of /firestore.json: {"documents": {"coll/doc": {field: value, ...}, ...}} with JSON values;
 * {"__timestamp": "2024-05-01T00:00:00Z"} is a Timestamp, numbers without '.', 'e' or 'E' are Longs (if they
 * fit) and other numbers Doubles.
 */
public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private final Object lock = new Object();
    /** Path to data; stored maps are never modified, writes replace them. */
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    /** Listeners' refresh actions, run after every commit. */
    private final List<Runnable> watches = new ArrayList<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    private FirebaseFirestore() { loadSeed(); }

    /** The one instance; the first call loads the seed. */
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, checkPath(collectionPath, false));
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, checkPath(documentPath, true));
    }

    public WriteBatch batch() { return new WriteBatch(this); }

    /**
     * Runs the function at once on the calling thread while holding the store's lock, so it never meets a
     * concurrent write and is never retried; its writes are applied together when it returns. If it throws,
     * nothing is written and the Task fails with that exception.
     */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        TResult result;
        synchronized (lock) {
            try {
                Transaction transaction = new Transaction(this);
                result = updateFunction.apply(transaction);
                commit(transaction.writes);
            } catch (FirebaseFirestoreException | RuntimeException e) {
                return failed(e);
            }
        }
        return done(result);
    }

    /**
     * Clearing the local cache leaves the server's documents as they are; this store plays the server and keeps
     * no separate cache, so its documents stay.
     */
    public Task<Void> clearPersistence() {
        return done(null);
    }

    DocumentSnapshot snapshot(DocumentReference ref) {
        synchronized (lock) {
            return new DocumentSnapshot(ref, documents.get(ref.getPath()));
        }
    }

    /** The documents directly inside a collection, by path. */
    Map<String, Map<String, Object>> documentsIn(String collectionPath) {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        synchronized (lock) {
            documents.subMap(collectionPath + "/", collectionPath + "0").forEach((path, data) -> {
                if (path.indexOf('/', collectionPath.length() + 1) < 0) {
                    out.put(path, data);
                }
            });
        }
        return out;
    }

    Task<Void> write(List<Write> writes) { return write(writes, null); }

    /** Applies the writes, then returns a Task of the given result (or of the failure). */
    <T> Task<T> write(List<Write> writes, T result) {
        commit(writes);
        return done(result);
    }

    /** Applies all writes in order, at once for the listeners. */
    private void commit(List<Write> writes) {
        synchronized (lock) {
            Map<String, Map<String, Object>> staged = new LinkedHashMap<>();
            for (Write write : writes) {
                staged.put(write.path(), write.apply());
            }
            staged.forEach((path, data) -> documents.compute(path, (k, old) -> data));
            // What the service's backend writes in turn lands with them.
            documents.putAll(Backend.after(documents, staged));
            watches.forEach(Runnable::run);
        }
    }

    /** A Task that succeeds with the result on the main thread. */
    <T> Task<T> done(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        mainThread.post(() -> source.setResult(result));
        return source.getTask();
    }

    private <T> Task<T> failed(Exception e) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        mainThread.post(() -> source.setException(e));
        return source.getTask();
    }

    /** Delivers read's result now and again whenever a write makes it differ (per same). */
    <T> ListenerRegistration listen(Supplier<T> read, BiPredicate<T, T> same, EventListener<T> listener) {
        AtomicReference<T> last = new AtomicReference<>();
        AtomicBoolean removed = new AtomicBoolean();
        Runnable refresh = () -> {
            T now = read.get();
            T before = last.getAndSet(now);
            if (before == null || !same.test(before, now)) {
                mainThread.post(() -> {
                    if (!removed.get()) {
                        listener.onEvent(now, null);
                    }
                });
            }
        };
        synchronized (lock) {
            watches.add(refresh);
            refresh.run();
        }
        return () -> {
            synchronized (lock) {
                watches.remove(refresh);
                removed.set(true);
            }
        };
    }

    /** Normalizes a slash-separated path (empty segments dropped) and checks it names a document or collection. */
    private static String checkPath(String path, boolean document) {
        List<String> segments = Arrays.stream(path.split("/")).filter(segment -> !segment.isEmpty()).toList();
        if (segments.isEmpty() || (segments.size() % 2 == 0) != document) {
            throw new IllegalArgumentException("Invalid " + (document ? "document" : "collection") + " path: " + path);
        }
        return String.join("/", segments);
    }

    @SuppressWarnings("unchecked")
    private void loadSeed() {
        InputStream in = FirebaseFirestore.class.getResourceAsStream("/firestore.json");
        if (in == null) {
            return;
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonElement root = JsonParser.parseReader(reader);
            JsonElement seeded = root.isJsonObject() ? root.getAsJsonObject().get("documents") : null;
            if (seeded == null || !seeded.isJsonObject()) {
                throw new IllegalStateException("/firestore.json must hold a \"documents\" object");
            }
            for (Map.Entry<String, JsonElement> e : seeded.getAsJsonObject().entrySet()) {
                if (!(Values.fromJson(e.getValue()) instanceof Map<?, ?> data)) {
                    throw new IllegalStateException("Seed document '" + e.getKey() + "' is not a JSON object");
                }
                documents.put(checkPath(e.getKey(), true), (Map<String, Object>) data);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read /firestore.json", e);
        }
    }
}
