// Stand-in for Firestore's EventListener (Firestore is not on Maven Central): receives snapshots on the main thread.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
