// Stand-in for Firebase Remote Config (not on Maven Central): a config error passed to update listeners.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigException extends FirebaseException {
}
