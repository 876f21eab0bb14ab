package app.settings

import android.app.Application
import android.content.SharedPreferences
import androidx.media3.database.DatabaseProvider
import app.strings.StringProvider
import com.google.gson.Gson
import com.lansano.rap.em.app.api.entities.BuildInfo

/**
 * The factories of [AppServiceProvider]'s provisions, chosen by kind: 0 the PreferenceStore,
 * 1 the ErrorMapper, 2 the playback cache, 3 the analytics client. The module is not used.
 */
class StoreFactory(
    private val first: fp.d_2,
    private val second: fp.d_2,
    private val kind: Int
) : fp.b_2 {

    constructor(module: Any, first: fp.d_2, second: fp.d_2, kind: Int) : this(first, second, kind)

    override fun get(): Any = when (kind) {
        0 -> AppServiceProvider.providePreferenceStore(first.get() as SharedPreferences, second.get() as Gson)
        1 -> AppServiceProvider.provideErrorMapper(first.get() as StringProvider, second.get() as Gson)
        2 -> AppServiceProvider.provideSimpleCache(first.get() as Application, second.get() as DatabaseProvider)
        else -> AppServiceProvider.provideClientConfig(first.get() as Application, second.get() as BuildInfo)
    }
}
