/*
 * Combines values from several sources into one value, using one class for both a two-input and an
 * eight-input combiner. The two-input apply picks its pairing by kind: kind 0 pairs an AppConfig
 * with a SystemTheme, and any other kind pairs an Episode with the unwrapped content of an
 * Optional. The eight-input apply ignores kind and builds a SearchState. All inputs arrive as Any
 * and are cast, so a value of the wrong type throws ClassCastException at its cast.
 */
package app.search

import app.downloads.PlayerState
import download.DownloadInfo
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function8
import com.lansano.rap.em.app.api.entities.AccountCallout
import com.lansano.rap.em.app.api.entities.AccountCalloutViews
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.RecentSearches
import com.lansano.rap.em.app.api.entities.SystemTheme
import com.lansano.rap.em.app.api.entities.User
import java.util.Optional

class SearchInputCombiner(private val kind: Int) : BiFunction<Any, Any, Any>,
    Function8<Any, Any, Any, Any, Any, Any, Any, Any, Any> {

    /**
     * Gives kind 3, so the two-input apply takes the Episode branch.
     */
    constructor(viewModel: SearchViewModel) : this(3)

    override fun apply(t: Any, u: Any): Any {
        when (kind) {
            0 -> {
                val config = t as AppConfig
                val theme = u as SystemTheme
                return Pair(config, theme)
            }
            else -> {
                val episode = t as Episode
                val optional = u as Optional<*>
                // An empty Optional becomes a null second element instead of an Optional in the
                // Pair.
                val downloadState = optional.orElse(null)
                return Pair(episode, downloadState)
            }
        }
    }

    /**
     * Inputs must come in this order: user, playlists, playbacks map, callouts, callout views,
     * recent searches, downloads, player state.
     */
    override fun apply(
        t: Any,
        u: Any,
        v: Any,
        w: Any,
        t2: Any,
        u2: Any,
        v2: Any,
        w2: Any
    ): Any {
        val user = t as User
        // Generic casts check only the raw List or Map type, so a wrong element type fails later,
        // where an element is used.
        val playlists = u as List<Playlist>
        val favoritesByMediaId = v as Map<Long, PlayBack>
        val accountCallouts = w as List<AccountCallout>
        val viewedAccountCallouts = t2 as AccountCalloutViews
        val recentSearches = u2 as RecentSearches
        val dls = v2 as List<DownloadInfo>
        val playerState = w2 as PlayerState
        val list = recentSearches.terms
        // The constructor order differs from the input order: playbacks come before player state,
        // and player state before playlists.
        val next = SearchState(user, favoritesByMediaId, playerState, playlists, dls, accountCallouts, viewedAccountCallouts, list)
        return next
    }

    companion object {
        val appConfigWithTheme = SearchInputCombiner(0)
        /**
         * Kinds 1 and 2 both reach the else branch, so these two instances behave alike.
         */
        val episodeWithDownloadState = SearchInputCombiner(1)
        val episodeWithOptionalDownload = SearchInputCombiner(2)
    }
}
