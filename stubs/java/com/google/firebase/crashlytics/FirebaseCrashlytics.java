// Stand-in for Firebase Crashlytics (not on Maven Central): keeps logs and exceptions in memory.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

/** Nothing is sent anywhere; what is recorded stays in this process. */
public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    private final List<String> messages = new ArrayList<>();
    private final List<Throwable> exceptions = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public synchronized void log(String message) {
        messages.add(message);
    }

    /** A null throwable is ignored. */
    public synchronized void recordException(Throwable throwable) {
        if (throwable != null) {
            exceptions.add(throwable);
        }
    }
}
