package qn

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Hands out the api module's Firebase clients, chosen by kind: 0 Crashlytics, 1 Auth, 2 Cloud
 * Messaging (the component's cloud service [G]: the one Firebase client the app uses that no other
 * provider gives). The module is not used.
 */
class ApiValueFactory(private val module: ApiModule, private val kind: Int) : fp.b_2 {
    override fun get(): Any = when (kind) {
        0 -> FirebaseCrashlytics.getInstance()
        1 -> FirebaseAuth.getInstance()
        else -> FirebaseMessaging.getInstance()
    }
}
