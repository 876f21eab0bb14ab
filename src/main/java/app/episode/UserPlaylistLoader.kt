/*
 * Maps the emitted user to a playlist stream. playlistId -1 observes the program type's feed,
 * wrapped as Pair(null, list). Any other id observes that playlist by its decimal string,
 * honouring forceRefresh, through PlaylistMapper kind 3. Both then pass through PlaylistMapper
 * kind 2 with the user, and a null mapper result throws.
 */
package app.episode

import com.lansano.rap.em.app.api.entities.User
import app.feed.PlaylistMapper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class UserPlaylistLoader(private val viewModel: EpisodeViewModel, private val playlistId: Long, private val forceRefresh: Boolean, private val programKey: String) : Function<Any, Observable<*>> {

    override fun apply(o: Any): Observable<*> {
        val user = o as User
        val observable = viewModel.firestoreService.run {
            when {
                playlistId == -1L -> observeByProgramType(programKey)
                    .map(ResultMapper.wrapInViewState)

                else -> observeById(playlistId.toString(), forceRefresh)
                    .map { PlaylistMapper(user, 3).apply(it)!! }
            }
        }
        return (observable
            .map { PlaylistMapper(user, 2).apply(it)!! }
                )
    }


}
