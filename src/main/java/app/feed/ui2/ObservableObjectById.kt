package app.feed.ui2

import app.content2.CacheFetchMode
import app.content2.ContentRepository
import app.content2.MappingOperation
import app.content2.PagedLoader
import app.core.AppContext
import com.lansano.rap.em.app.api.entities.FirestorePaths
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import io.reactivex.rxjava3.core.Observable

/**
 * Kind 2: the paged episodes of one program type with their loading state, from the loader that
 * the repository keeps for that type.
 */
class ObservableObjectById(
    @JvmField val config: ProgramTypeConfigData,
    @JvmField val repository: ContentRepository,
    @JvmField val mode: CacheFetchMode,
    @JvmField val pageSize: Long,
    @JvmField val kind: Int,
) : (FirestorePaths) -> Any {
    override fun invoke(paths: FirestorePaths): Any {
        val key = "${AppContext.paths?.v1?.simpleFeedItems}/${config.programType}"
        val loader = repository.cache.getOrPut(key) { PagedLoader(repository) } as PagedLoader
        val page = repository.fetchPage(config, mode, pageSize, key, loader)
        return Observable.combineLatest(page.values, page.status, MappingOperation.combineEpisodesWithState)
    }
}
