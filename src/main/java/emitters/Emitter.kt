package emitters

/** The emitter a task's outcome goes to: RxJava's MaybeEmitter (a success then completion, or an error). */
typealias Emitter<T> = io.reactivex.rxjava3.core.MaybeEmitter<T>
