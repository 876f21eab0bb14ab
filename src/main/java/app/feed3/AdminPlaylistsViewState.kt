/*
 * Holds the admin playlists screen state, plus the placeholder values shown before real data
 * arrives.
 */
package app.feed3

import com.google.firebase.Timestamp
import com.lansano.rap.em.app.api.entities.AdminPlaylist
import com.lansano.rap.em.app.api.entities.SystemColors
import com.lansano.rap.em.app.api.entities.User
import java.time.Instant
import java.time.temporal.ChronoUnit

data class AdminPlaylistsViewState(
    val systemColors: SystemColors?,
    val isLoading: Boolean,
    val adminPlaylists: List<AdminPlaylist>,
    val user: User,
) {
    override fun toString(): String =
        "ViewState(systemColors=$systemColors, isLoading=$isLoading, adminPlaylists=$adminPlaylists, user=$user)"

    companion object {
        val DEFAULT_COLORS = SystemColors.placeholder

        /**
         * Ten placeholders built once, when the companion is first used: odd positions (1, 3, 5,
         * 7, 9) get a publishDate ten days before that moment, and even ones keep the
         * placeholder's own date.
         */
        val PLACEHOLDER_PLAYLISTS = (1..10).map {
            if (it % 2 == 0) AdminPlaylist.getPlaceholder()
            else AdminPlaylist.getPlaceholder().copy(
                publishDate = with(Instant.now().minus(10, ChronoUnit.DAYS)) {
                    Timestamp(epochSecond, nano)
                },
            )
        }
    }
}
