/*
 * Adapts a one-argument function to RxJava's Consumer and Function interfaces. accept passes its
 * item to delegate; kind 0 first casts it to Episode, so any other type throws. apply stores the
 * FirestorePaths in AppContext.paths and then returns the delegate's result as an
 * ObservableSource.
 */
package app.episodes

import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FirestorePaths
import app.core.AppContext
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class EpisodeDataAdapter(
    val delegate: (Any?) -> Any?,
    val kind: Int
) : Consumer<Any>, Function<Any, Any> {

    override fun accept(arg0: Any) {
        when (kind) {
            0 -> {
                val episode = arg0 as Episode
                delegate.invoke(episode)
            }
            else -> delegate.invoke(arg0)
        }
    }

    override fun apply(arg0: Any): Any {
        val paths = arg0 as FirestorePaths

        // Keep the resolved paths before delegating
        AppContext.paths = paths
        // The delegate's result must be an ObservableSource<*> or this cast throws.
        return delegate.invoke(paths) as ObservableSource<*>
    }
}
