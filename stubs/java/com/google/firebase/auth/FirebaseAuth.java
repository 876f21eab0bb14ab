// Stand-in for Firebase Auth (not on Maven Central): custom-token sign-in checked with stubs.server.TokenSigner.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import stubs.server.TokenSigner;

/** Keeps the signed-in user in memory only; nothing survives the process. */
public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** The signed-in user, or null when signed out. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Checks the token's signature and expiry; the task fails with
     * {@link FirebaseAuthInvalidCredentialsException} when either is wrong.
     */
    public Task<AuthResult> signInWithCustomToken(String token) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        JsonObject claims;
        try {
            claims = TokenSigner.verify(token);
        } catch (RuntimeException e) {
            source.setException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CUSTOM_TOKEN", e.getMessage()));
            return source.getTask();
        }
        JsonElement email = claims.get("email");
        FirebaseUser user = new FirebaseUser(claims.get("uid").getAsString(),
                email == null || email.isJsonNull() ? null : email.getAsString(), null);
        currentUser = user;
        notifyListeners();
        source.setResult(() -> user);
        return source.getTask();
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    /** The listener is called on the main thread once now and after every sign-in and sign-out. */
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        post(listener);
    }

    private void notifyListeners() {
        listeners.forEach(this::post);
    }

    /** Runs the listener on the main thread if it is still registered then. */
    private void post(AuthStateListener listener) {
        mainHandler.post(() -> {
            if (listeners.contains(listener)) {
                listener.onAuthStateChanged(this);
            }
        });
    }

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }
}
