package testsupport

import android.os.Looper
import app.content2.ContentRepository
import com.google.firebase.auth.FirebaseAuth
import com.lansano.rap.em.app.api.entities.AccessToken
import com.lansano.rap.em.app.core.EmrapApplication
import io.reactivex.rxjava3.core.Observable
import org.robolectric.Shadows.shadowOf
import stubs.server.TokenSigner
import java.util.concurrent.atomic.AtomicReference

/** The app component's repository, with the sample user signed in as the app's login leaves it. */
fun signedInRepository(): ContentRepository {
    val repository = EmrapApplication.component.firestoreServiceProvider.get() as ContentRepository
    shadowOf(Looper.getMainLooper()).idle()
    // The OAuth token of the token exchange, then the Firebase sign-in with the custom token.
    repository.authService.tokenProvider.updateToken(AccessToken("token", "secret"))
    FirebaseAuth.getInstance().signInWithCustomToken(
        TokenSigner.sign("1001", "sam.reader@example.org", System.currentTimeMillis() / 1000 + 600)
    )
    shadowOf(Looper.getMainLooper()).idle()
    return repository
}

/** The first value that [accept] takes, running the main looper while waiting. */
fun <T : Any> Observable<T>.awaitFirst(accept: (T) -> Boolean = { true }): T {
    val found = AtomicReference<T>()
    val failure = AtomicReference<Throwable>()
    val subscription = filter(accept).firstElement().subscribe({ found.set(it) }, { failure.set(it) })
    val end = System.currentTimeMillis() + 10_000
    try {
        while (found.get() == null && failure.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    } finally {
        subscription.dispose()
    }
    failure.get()?.let { throw AssertionError("the stream failed", it) }
    return found.get() ?: throw AssertionError("no value arrived")
}

/** Waits for [completable] to complete, running the main looper meanwhile. */
fun io.reactivex.rxjava3.core.Completable.awaitComplete() {
    toSingleDefault(true).toObservable().awaitFirst()
}

/** Runs the main looper, on this thread, until [done] holds or 10 s pass (what the app's main thread owns is read here). */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        Thread.sleep(10)
    }
}
