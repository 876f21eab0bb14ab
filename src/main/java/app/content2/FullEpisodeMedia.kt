/*
 * Data class pairing one episode with a list of media, compared by both fields.
 */
package app.content2

import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.Media

data class FullEpisodeMedia(
        val episode: Episode,
        val media: List<Media>
)
