package app.ui.base

import app.core3.BaseViewModel
import rq.b_2
import rq.h_2
import sp.o_2
import tp.a_2

abstract class StatefulViewModel<T>(value: T) : BaseViewModel() {
    private val valueSubject: b_2<T> = b_2.d(value)
    private var replaySubject = h_2<T>(o_2.bufferSize(), null)
    var value: T = value
        private set
    private val disposables = a_2()
    private var cleared: Boolean = false

    /**
     * Store before emitting, so anything reading value while onNext runs already sees the new
     * value.
     */
    override fun onCleared() {
        disposables.d()
    }

    fun updateValue(value: T) {
        this.value = value
        valueSubject.onNext(value)
    }

    fun observeValue(): o_2<T> = replaySubject
        .doOnDispose { disposables.d() }
}
