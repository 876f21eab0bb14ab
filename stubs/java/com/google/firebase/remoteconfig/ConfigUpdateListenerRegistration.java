// Stand-in for Firebase Remote Config (not on Maven Central): handle that unregisters an update listener.
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListenerRegistration {
    void remove();
}
