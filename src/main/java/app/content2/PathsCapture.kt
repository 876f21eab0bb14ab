/*
 * Stores each incoming FirestorePaths in AppContext before calling the delegate, so queries that
 * read AppContext.paths see the paths they were just given.
 */
package app.content2

import app.core.AppContext
import com.lansano.rap.em.app.api.entities.FirestorePaths
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class PathsCapture(
    @JvmField val delegate: (FirestorePaths) -> Any,
) : Function<FirestorePaths, ObservableSource<*>> {

    override fun apply(o: FirestorePaths): ObservableSource<*> {

        val v = o

        AppContext.paths = v

        return delegate(v) as ObservableSource<*>
    }
}
