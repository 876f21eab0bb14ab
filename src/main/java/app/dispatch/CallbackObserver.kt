package app.dispatch

import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import java.util.concurrent.atomic.AtomicReference

/**
 * A single's observer that hands its value to [onSuccess] and its error to [onError], and is its own subscription's
 * handle (so a view model's disposables can hold it), written from its call (kind 1, the video tab's load).
 */
class CallbackObserver<T : Any>(
    private val kind: Int,
    private val onSuccess: Consumer<in T>,
    private val onError: Consumer<in Throwable>,
) : AtomicReference<Disposable>(), SingleObserver<T>, Disposable {

    override fun onSubscribe(d: Disposable) {
        DisposableHelper.setOnce(this, d)
    }

    override fun onSuccess(t: T) {
        lazySet(DisposableHelper.DISPOSED)
        onSuccess.accept(t)
    }

    override fun onError(e: Throwable) {
        lazySet(DisposableHelper.DISPOSED)
        onError.accept(e)
    }

    override fun dispose() {
        DisposableHelper.dispose(this)
    }

    override fun isDisposed(): Boolean = get() === DisposableHelper.DISPOSED
}
