package qn

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Hands out the api module's Firebase clients, chosen by kind: 0 Crashlytics, 1 Auth. The module
 * is not used. Kind 2, the component's cloud service, has no known client: nothing at start
 * reads it, and asking for it throws.
 */
class ApiValueFactory(private val module: ApiModule, private val kind: Int) : fp.b_2 {
    override fun get(): Any = when (kind) {
        0 -> FirebaseCrashlytics.getInstance()
        1 -> FirebaseAuth.getInstance()
        else -> throw UnsupportedOperationException("No client for kind $kind")
    }
}
