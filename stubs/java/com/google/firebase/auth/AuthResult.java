// Stand-in for Firebase Auth (not on Maven Central): the result of a successful sign-in.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
