// Stand-in for Firestore's Source (Firestore is not on Maven Central): where a get() reads from; every source reads the in-memory store.
package com.google.firebase.firestore;

public enum Source {
    DEFAULT,
    SERVER,
    CACHE
}
