package app.downloads

import com.lansano.rap.em.app.api.entities.PlayerMedia

/** One group of the player's queue (an episode or playlist) and its media. */
data class PlayerItem(val id: String, val mediaItems: List<PlayerMedia>)
