package app.episodes

import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FirestorePaths
import config.FirestoreConfig
import hr.k
import app.functional.g_2
import app.functional.o_2

class EpisodeDataAdapter(
    val delegate: k,
    val kind: Int
) : g_2, o_2 {

    override fun accept(arg0: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 casts to Episode first, so any other value throws before the delegate
                // runs.
                val episode = arg0 as Episode
                delegate.invoke(episode)
            }
            else -> delegate.invoke(arg0)
        }
    }

    override fun apply(arg0: Any?): Any {
        val paths = arg0 as FirestorePaths

        // Keep the resolved paths before delegating
        FirestoreConfig.paths = paths
        // The delegate's result must be an sp.e_2 or this cast throws.
        return delegate.invoke(paths) as sp.e_2
    }
}
