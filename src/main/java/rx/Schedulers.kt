package rx

import app.rx.applySchedulers
import app.util5.SchedulerHolder
import io.reactivex.rxjava3.core.Observable

/** The static form of [app.rx.applySchedulers] that the loader calls: io to subscribe, results on the main thread. */
fun <T : Any> applySchedulers(source: Observable<T>, schedulers: SchedulerHolder): Observable<T> =
    source.applySchedulers(schedulers)

/** [app.rx.applySchedulers] in its extension form, as the video list calls it. */
@JvmName("applySchedulersExtension")
fun <T : Any> Observable<T>.applySchedulers(schedulers: SchedulerHolder): Observable<T> = applySchedulers(this, schedulers)
