package app.ui.base

import io.reactivex.rxjava3.core.Observable as o_2
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject as b_2
import io.reactivex.rxjava3.subjects.UnicastSubject

abstract class StatefulViewModel<T : Any>(value: T) : BaseViewModel() {
    val valueSubject: b_2<T> = b_2.createDefault(value)
    /**
     * The screen's one-time events: each reaches one observer once, and those sent while no screen observes wait
     * for the next. An observer's end leaves a new subject for the next one (a unicast subject takes one only).
     */
    @JvmField
    var replaySubject: UnicastSubject<Any> = UnicastSubject.create(o_2.bufferSize())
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
        .doOnDispose { observerDisposables.dispose(); replaySubject = UnicastSubject.create(o_2.bufferSize()) }
}
