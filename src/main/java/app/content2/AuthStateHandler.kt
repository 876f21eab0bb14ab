/*
 * Pushes the signed-in state to the session manager's stream on every Firebase auth change, and
 * cancels all notifications once signed out.
 */
package app.content2

import com.google.firebase.auth.FirebaseAuth

class AuthStateHandler(val owner: SessionManager) : FirebaseAuth.AuthStateListener {
    override fun onAuthStateChanged(auth: FirebaseAuth) {
        val signedIn = owner.firebaseAuth.currentUser != null
        owner.sessionState.onNext(signedIn)
        if (!signedIn) {
            owner.notificationManager.cancelAll()
        }
    }
}
