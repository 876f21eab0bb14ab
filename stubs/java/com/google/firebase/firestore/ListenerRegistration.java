// Stand-in for Firestore's ListenerRegistration (Firestore is not on Maven Central): the handle that stops a snapshot listener.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    /** Stops the listener; no event is delivered after this returns. */
    void remove();
}
