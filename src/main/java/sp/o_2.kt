package sp

/** RxJava's Observable under its R8 name, as the video list calls its static combineLatest. */
typealias o_2<T> = io.reactivex.rxjava3.core.Observable<T>
