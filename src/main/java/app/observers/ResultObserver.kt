package app.observers

import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable
import timber.log.Timber

/** Kind 0: a save whose result nothing waits for; a failure is logged. */
class ResultObserver(private val kind: Int) : CompletableObserver {
    override fun onSubscribe(d: Disposable) = Unit
    override fun onComplete() = Unit
    override fun onError(e: Throwable) = Timber.e(e)
}
