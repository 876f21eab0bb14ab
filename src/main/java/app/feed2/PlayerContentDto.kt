/*
 * Groups an episode's id, title, artwork URL and a mutable list of PlayerMedia.
 */
package app.feed2

import com.lansano.rap.em.app.api.entities.PlayerMedia

data class PlayerContentDto(
        val episodeId: String,
        val episodeTitle: String,
        val episodeArtworkUrl: String,
        val media: ArrayList<PlayerMedia>,
)
