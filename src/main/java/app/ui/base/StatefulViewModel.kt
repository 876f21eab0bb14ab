package app.ui.base

import io.reactivex.rxjava3.core.Observable as o_2
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject as b_2
import io.reactivex.rxjava3.subjects.ReplaySubject

abstract class StatefulViewModel<T : Any>(value: T) : BaseViewModel() {
    val valueSubject: b_2<T> = b_2.createDefault(value)
    @JvmField
    val replaySubject = ReplaySubject.create<Any>(o_2.bufferSize())
    var value: T = value
        private set
    private val observerDisposables = CompositeDisposable()
    private var cleared: Boolean = false

    /**
     * Store before emitting, so anything reading value while onNext runs already sees the new
     * value.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    fun updateValue(value: T) {
        this.value = value
        valueSubject.onNext(value)
    }

    fun setValue(value: T) = updateValue(value)

    fun observeValue(): o_2<Any> = replaySubject
        .doOnDispose { observerDisposables.dispose() }
}
