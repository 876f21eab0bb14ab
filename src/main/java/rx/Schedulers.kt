package rx

import app.rx.applySchedulers
import app.util5.SchedulerHolder
import io.reactivex.rxjava3.core.Observable

/** The static form of [app.rx.applySchedulers] that the loader calls: io to subscribe, results on the main thread. */
fun <T : Any> applySchedulers(source: Observable<T>, schedulers: SchedulerHolder): Observable<T> =
    source.applySchedulers(schedulers)
