package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Holds subscriptions, each under the lifecycle event that ends it; observing a lifecycle, it disposes
 * those of each event when the event arrives.
 */
class AutoDisposable : LifecycleEventObserver {
    private val byEvent = HashMap<Lifecycle.Event, CompositeDisposable>()

    fun add(disposable: Disposable, event: Lifecycle.Event) {
        byEvent.getOrPut(event) { CompositeDisposable() }.add(disposable)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        byEvent.remove(event)?.dispose()
    }
}
