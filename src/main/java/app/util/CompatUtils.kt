package app.util

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import app.content.ContentSetting
import com.lansano.rap.em.app.api.entities.DisplayedName
import com.lansano.rap.em.app.api.entities.User
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/** Rx streams over Room queries, in place of room-rxjava3's RxRoom (not served). */
object CompatUtils {
    /** Runs [query] at once and again after each change of [tables], on the database's query executor. */
    fun <T : Any> createObservable(
        database: RoomDatabase,
        tables: Array<String>,
        query: (SQLiteConnection) -> T
    ): Observable<T> {
        val scheduler = Schedulers.from(database.queryExecutor)
        return Observable.create<Unit> { emitter ->
            val observer = object : InvalidationTracker.Observer(tables) {
                override fun onInvalidated(tables: Set<String>) = emitter.onNext(Unit)
            }
            database.invalidationTracker.addObserver(observer)
            emitter.setCancellable { database.invalidationTracker.removeObserver(observer) }
            emitter.onNext(Unit)
        }.subscribeOn(scheduler).observeOn(scheduler)
            .map { performBlocking(database, true, true, query) }
    }

    /** Runs [write] in a write transaction when subscribed. */
    fun createCompletable(database: RoomDatabase, write: (SQLiteConnection) -> Unit): Completable =
        Completable.fromAction { performBlocking(database, false, true, write) }

    /**
     * [G] One app-config edition or extra as a settings row: its display name and short name, enabled
     * when it is the user's edition or among the user's extras.
     */
    fun toDisplayItem(item: DisplayedName, user: User): ContentSetting =
        ContentSetting(item.displayName, item.shortname, item.shortname == user.edition || item.shortname in user.extras)
}
