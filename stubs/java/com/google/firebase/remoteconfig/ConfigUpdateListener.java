// Stand-in for Firebase Remote Config (not on Maven Central): receives the keys each activate changed.
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListener {
    void onUpdate(ConfigUpdate configUpdate);

    void onError(FirebaseRemoteConfigException error);
}
