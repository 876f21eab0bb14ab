package app.rx

import app.util5.SchedulerHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

// Work runs on the holder's io scheduler; results arrive on the main thread.

fun <T : Any> Observable<T>.applySchedulers(schedulers: SchedulerHolder): Observable<T> =
    subscribeOn(schedulers.ioLazy.value).observeOn(AndroidSchedulers.mainThread())

fun <T : Any> Single<T>.applySchedulers(schedulers: SchedulerHolder): Single<T> =
    subscribeOn(schedulers.ioLazy.value).observeOn(AndroidSchedulers.mainThread())

fun Completable.applySchedulers(schedulers: SchedulerHolder): Completable =
    subscribeOn(schedulers.ioLazy.value).observeOn(AndroidSchedulers.mainThread())

/** The static form of [applySchedulers], as `app/playback/EmPlaybackPreparer.kt` calls it. */
@JvmName("applySchedulersTo")
fun <T : Any> applySchedulers(source: Observable<T>, schedulers: SchedulerHolder): Observable<T> =
    source.applySchedulers(schedulers)
